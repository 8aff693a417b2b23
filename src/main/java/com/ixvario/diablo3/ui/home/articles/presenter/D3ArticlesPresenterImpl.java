/*
 * Drives the articles screen in two steps. loadContent asks the interactor for saved
 * subscriptions, and only a non-empty list leads loadNews to ask for their articles. Each result
 * is forwarded to the current view, which hides progress and then shows either the articles or a
 * not-found state. onTakeView sets the view reference and onDetach clears it, so every callback
 * checks for null and drops results that arrive while no view is bound. onDestroy cancels the
 * interactor's pending work.
 */
package com.ixvario.diablo3.ui.home.articles.presenter;

import android.content.Context;

import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.articles.interactor.D3ArticlesInteractor;
import com.ixvario.diablo3.ui.home.articles.interactor.D3ArticlesInteractorImpl;
import com.ixvario.diablo3.ui.home.articles.view.D3ArticlesView;

import java.util.List;

public class D3ArticlesPresenterImpl implements D3ArticlesPresenter {

    private Context mContext;
    /**
     * Null from construction until onTakeView, and again after onDetach.
     */
    private D3ArticlesView mArticlesView;
    private D3ArticlesInteractor mArticlesInteractor;

    public D3ArticlesPresenterImpl(final Context context) {
        mContext = context;
        mArticlesInteractor = new D3ArticlesInteractorImpl(context);
    }

    @Override
    public void onTakeView(D3ArticlesView newsView) {
        mArticlesView = newsView;
    }

    @Override
    public void onDestroy() {
        mArticlesInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        mArticlesView = null;
    }

    @Override
    public void loadContent() {
        mArticlesInteractor.loadSubscriptions(new OnFinishedListener<List<Subscription>>() {
            @Override
            public void onPrepare(String msg) {
                if (mArticlesView != null) {
                    mArticlesView.onProgressShow(msg);
                }
            }

            @Override
            public void onError(String msg) {
                // An error while loading subscriptions is shown the same way as an empty
                // subscription list; the message itself is ignored.
                if (mArticlesView != null) {
                    mArticlesView.onProgressHide();
                    mArticlesView.subscriptionsNotFound();
                }
            }

            @Override
            public void onDataLoaded(List<Subscription> subscriptions) {
                if (mArticlesView != null) {
                    mArticlesView.onProgressHide();

                    // An empty subscription list ends the flow here: no article request is made,
                    // and the view shows the no-subscriptions text.
                    if (subscriptions.isEmpty()) {
                        if (mArticlesView != null) {
                            mArticlesView.subscriptionsNotFound();
                        }
                    } else {
                        loadNews(subscriptions);
                    }
                }
            }
        });
    }

    /**
     * The progress shown by the interactor's onPrepare stays on screen until onError or
     * onDataLoaded hides it.
     */
    private void loadNews(List<Subscription> subscriptions) {
        mArticlesInteractor.loadArticles(subscriptions, new OnFinishedListener<List<Article>>() {
            @Override
            public void onError(String msg) {
                if (mArticlesView != null) {
                    mArticlesView.onProgressHide();
                    mArticlesView.articlesNotFound();
                }
            }

            @Override
            public void onPrepare(String msg) {
                if (mArticlesView != null) {
                    mArticlesView.onProgressShow(msg);
                }
            }

            @Override
            public void onDataLoaded(List<Article> data) {
                if (mArticlesView != null) {
                    mArticlesView.onProgressHide();

                    // An empty article result clears the list and shows the not-found text instead
                    // of drawing nothing.
                    if (data.isEmpty()) {
                        if (mArticlesView != null) {
                            mArticlesView.articlesNotFound();
                        }
                    } else if (mArticlesView != null) {
                        mArticlesView.drawArticles(data);
                    }
                }
            }
        });
    }
}
