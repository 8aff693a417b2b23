/*
 * Callbacks the presenter uses to draw articles or show either empty state, on top of the
 * inherited progress show and hide calls.
 */
package com.ixvario.diablo3.ui.home.articles.view;

import com.ixvario.diablo3.model.Article;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3ArticlesView extends OnProgressListener {

    void drawArticles(List<Article> items);

    void articlesNotFound();

    void subscriptionsNotFound();

}
