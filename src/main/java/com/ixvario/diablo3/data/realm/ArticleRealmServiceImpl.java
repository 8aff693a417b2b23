/*
 * Realm-backed article storage: binds the generic service to the Article model with String ids and
 * adds no behaviour of its own.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.ixvario.diablo3.data.ArticleService;
import com.ixvario.diablo3.model.Article;

public class ArticleRealmServiceImpl extends GenericRealmServiceImpl<Article, String> implements ArticleService {

    public ArticleRealmServiceImpl(Context context) {
        super(context, Article.class);
    }

}
