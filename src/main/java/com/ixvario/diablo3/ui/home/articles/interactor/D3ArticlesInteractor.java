/*
 * Declares what the articles presenter needs from its data layer: load the saved subscriptions,
 * then load articles for them, each answered through a listener, plus teardown.
 */
package com.ixvario.diablo3.ui.home.articles.interactor;

import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3ArticlesInteractor {

    void onDestroy();

    void loadSubscriptions(OnFinishedListener<List<Subscription>> listener);

    void loadArticles(List<Subscription> subscriptions, OnFinishedListener<List<Article>> listener);

}
