/*
 * Runs subscription storage operations and feed searches as RxJava observables, doing the work on
 * the IO scheduler and delivering results on the Android main thread. Each operation first calls
 * the listener's onPrepare with a loading message taken from string resources, then reports
 * through onDataLoaded or onError. Every started observable is added to one shared
 * CompositeSubscription, so onDestroy can unsubscribe all pending work at once and stop callbacks
 * from reaching listeners afterwards.
 */
package com.ixvario.diablo3.ui.home.subscriptions.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.FeedlyAPI;
import com.ixvario.diablo3.api.FeedlyAPIImpl;
import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3SubscriptionsInteractorImpl implements D3SubscriptionsInteractor {

    private Context mContext;
    /**
     * Holds every subscription started by this instance; it is cleared in onDestroy so pending
     * callbacks stop reaching listeners.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private FeedlyAPI mFeedlyAPI;
    private SubscriptionService mSubscriptionService;

    /**
     * Builds its own Feedly client and subscription storage from the given context, and keeps the
     * context for reading string resources.
     */
    public D3SubscriptionsInteractorImpl(Context context) {
        mContext = context;
        mFeedlyAPI = new FeedlyAPIImpl(context);
        mSubscriptionService = new SubscriptionFactoryService(context);
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes all pending work but leaves the composite usable, so later calls on
        // this instance can still add new work.
        mSubscription.clear();
    }

    @Override
    public void saveSubscription(final Subscription subscription, final OnFinishedListener<Subscription> listener) {
        // onPrepare runs synchronously on the caller's thread, before the save is scheduled; the
        // result callbacks arrive later on the main thread.
        listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_lite_label)));
        mSubscription.add(mSubscriptionService.save(subscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subscription>() {
                    @Override
                    public void call(Subscription subscription) {
                        Timber.d("Subscription saved %s", subscription.toString());
                        listener.onDataLoaded(subscription);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to save subscription %s", throwable.getMessage());
                        listener.onError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void removeSubscription(final Subscription subscription, final OnFinishedListener<Subscription> listener) {
        listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_lite_label)));
        // Deletion is by feed id. The Boolean result is not inspected, and the listener receives
        // the subscription that was passed in rather than a stored copy.
        mSubscription.add(mSubscriptionService.delete(subscription.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        Timber.d("Subscription deleted %s", subscription.toString());
                        listener.onDataLoaded(subscription);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to delete subscription %s", throwable.getMessage());
                        listener.onError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void loadSubscriptions(final OnFinishedListener<List<Subscription>> listener) {
        listener.onPrepare(String.format(mContext.getString(R.string.subscriptions_loading_suggestion_label)));
        mSubscription.add(mSubscriptionService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Subscription>>() {
                    @Override
                    public void call(List<Subscription> listSubscriptions) {
                        Timber.d("Subscriptions loaded: %d", listSubscriptions.size());
                        listener.onDataLoaded(listSubscriptions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to load subscriptions %s",
                                throwable.getMessage());
                        listener.onError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void findSuggestions(String query, final OnFinishedListener<List<Subscription>> listener) {
        // The query is passed as the format argument of the loading message.
        listener.onPrepare(mContext.getString(R.string.subscriptions_loading_query_label, query));
        mSubscription.add(mFeedlyAPI.search(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Subscription>>() {
                    @Override
                    public void call(List<Subscription> subscriptions) {
                        Timber.d("Suggestions loaded: %d", subscriptions.size());
                        listener.onDataLoaded(subscriptions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to load suggestions %s",
                                throwable.getMessage());
                        // Unlike the other operations, any search failure is reported with a fixed
                        // connection-timeout message instead of the error's own message.
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }

}
