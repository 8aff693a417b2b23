/*
 * Serves article storage by forwarding every call unchanged to an ArticleRealmServiceImpl built
 * from the given context. Callers depend only on ArticleService, so the backing implementation is
 * chosen in this one constructor.
 */
package com.ixvario.diablo3.data.factory;

import android.content.Context;

import com.ixvario.diablo3.data.ArticleService;
import com.ixvario.diablo3.data.realm.ArticleRealmServiceImpl;
import com.ixvario.diablo3.model.Article;

import java.util.List;

import rx.Observable;

public class ArticleFactoryService implements ArticleService {

    /**
     * Assigned once in the constructor and never replaced. Each method returns its Observable as
     * it comes, adding no threading or error handling.
     */
    private ArticleService mArticleService;

    public ArticleFactoryService(Context context) {
        mArticleService = new ArticleRealmServiceImpl(context);
    }

    @Override
    public Observable<List<Article>> getAll() {
        return mArticleService.getAll();
    }

    @Override
    public Observable<Article> getById(String id) {
        return mArticleService.getById(id);
    }

    @Override
    public Observable<Article> save(Article article) {
        return mArticleService.save(article);
    }

    @Override
    public Observable<Boolean> delete(String id) {
        return mArticleService.delete(id);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mArticleService.deleteAll();
    }
}
