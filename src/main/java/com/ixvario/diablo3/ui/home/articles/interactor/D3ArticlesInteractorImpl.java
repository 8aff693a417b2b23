/*
 * Does the articles screen's background work with RxJava. It reads saved subscriptions, fetches
 * articles for them from the Feedly client, saves each article, and reports results on the Android
 * main thread through OnFinishedListener callbacks. Every stream is added to one
 * CompositeSubscription, so onDestroy can cancel all pending work in a single call.
 */
package com.ixvario.diablo3.ui.home.articles.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.FeedlyAPI;
import com.ixvario.diablo3.api.FeedlyAPIImpl;
import com.ixvario.diablo3.data.ArticleService;
import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.data.factory.ArticleFactoryService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3ArticlesInteractorImpl implements D3ArticlesInteractor {

    private FeedlyAPI mFeedlyAPI;
    private Context mContext;
    private ArticleService mArticleService;
    private SubscriptionService mSubscriptionService;
    /**
     * Collects every running stream so that pending loads can be cancelled together.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public D3ArticlesInteractorImpl(Context context) {
        mContext = context;
        mFeedlyAPI = new FeedlyAPIImpl(context);
        mArticleService = new ArticleFactoryService(context);
        mSubscriptionService = new SubscriptionFactoryService(context);
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every pending load, so no callback reaches a listener after teardown.
        // Unlike unsubscribe, it leaves the composite open, so loads started later are still added
        // and tracked.
        mSubscription.clear();
    }

    @Override
    public void loadSubscriptions(final OnFinishedListener<List<Subscription>> listener) {
        // getAll runs on the io scheduler and delivers on the main thread. On failure the listener
        // gets only the throwable's message, which can be null.
        mSubscription.add(mSubscriptionService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Subscription>>() {
                    @Override
                    public void call(List<Subscription> subscriptions) {
                        listener.onDataLoaded(subscriptions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void loadArticles(List<Subscription> subscriptions, final OnFinishedListener<List<Article>> listener) {
        // onPrepare is called synchronously, before the request starts, so the listener can show
        // progress with this label at once.
        listener.onPrepare(mContext.getString(R.string.news_loading_label));
        // Copying into a HashSet means subscriptions that are equal by equals are sent to the API
        // only once.
        mSubscription.add(mFeedlyAPI.loadArticles(new HashSet<>(subscriptions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<List<Article>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Article> articles) {
                        Timber.d("Articles loaded: %d", articles.size());
                        return Observable.from(articles).concatMap(new Func1<Article, Observable<Article>>() {
                            @Override
                            public Observable<Article> call(Article article) {
                                return mArticleService.save(article)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }).toList();
                    }
                })
                .subscribe(new Action1<List<Article>>() {
                    @Override
                    public void call(List<Article> articles) {
                        Timber.d("Articles saved on history: %d", articles.size());
                        listener.onDataLoaded(articles);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, whether in the fetch or in any single save, ends the
                        // stream. The listener always gets the connection-timeout string, whatever
                        // the real cause was.
                        Timber.e(throwable, "Error has occurred to load feeds %s", throwable.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }
}
