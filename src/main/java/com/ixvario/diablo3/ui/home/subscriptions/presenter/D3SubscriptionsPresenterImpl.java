/*
 * Coordinates the subscriptions screen, forwarding user actions to the interactor and turning its
 * asynchronous results into calls on the attached view. A content load is two chained steps: first
 * the user's stored subscriptions, then Feedly suggestions for the current query. Their results
 * are merged into a suggestions section and a subscriptions section. A lock and the contentLoading
 * flag keep at most one load running at a time. Adding or removing a subscription starts a fresh
 * load once the change is saved, and most callbacks check for a detached view before touching it.
 */
package com.ixvario.diablo3.ui.home.subscriptions.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.subscriptions.interactor.D3SubscriptionsInteractor;
import com.ixvario.diablo3.ui.home.subscriptions.interactor.D3SubscriptionsInteractorImpl;
import com.ixvario.diablo3.ui.home.subscriptions.view.D3SubscriptionsView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class D3SubscriptionsPresenterImpl implements D3SubscriptionsPresenter {

    /**
     * Guards contentLoading, query changes from search, and the merge step at the end of a load.
     */
    private Object mLock = new Object();
    private D3SubscriptionsView mSubscriptionsView;
    private Context mContext;
    private D3SubscriptionsInteractor mSubscriptionsInteractor;
    /**
     * True from the start of a load until either step fails or the suggestions are handled; while
     * it is true, loadContent does nothing.
     */
    private boolean contentLoading;
    /**
     * Query used for suggestions; it starts as the default query from resources and is replaced by
     * search.
     */
    private String mQuery;
    // subscriptions of the load in progress, read once the suggestions arrive
    private List<Subscription> mySubscriptions;

    public D3SubscriptionsPresenterImpl(Context context) {
        mContext = context;
        mSubscriptionsInteractor = new D3SubscriptionsInteractorImpl(context);
        mQuery = mContext.getResources().getString(R.string.feedly_default_query);
    }

    @Override
    public void onTakeView(D3SubscriptionsView subscriptionsView) {
        mSubscriptionsView = subscriptionsView;
    }

    @Override
    public void onDestroy() {
        // Cancels pending interactor work; the view reference is cleared separately by onDetach.
        mSubscriptionsInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        mSubscriptionsView = null;
    }

    @Override
    public void loadContent() {
        synchronized (mLock) {
            // A call made while a load is running returns without starting another, so a refresh
            // requested meanwhile is dropped rather than queued.
            if (!contentLoading) {
                contentLoading = true;
                // Second step: handles the suggestions once the user's subscriptions have been
                // stored in mySubscriptions.
                final OnFinishedListener<List<Subscription>> suggestionsOnFinishedListener =
                        new OnFinishedListener<List<Subscription>>() {

                            @Override
                            public void onPrepare(String message) {
                                if (mSubscriptionsView != null)
                                    mSubscriptionsView.onProgressShow(message);
                            }

                            @Override
                            public void onError(String message) {
                                synchronized (mLock) {
                                    // The flag is reset even when the view is gone, so a later
                                    // loadContent can start again.
                                    contentLoading = false;
                                    if (mSubscriptionsView != null) {
                                        mSubscriptionsView.onProgressHide();
                                    }
                                }
                            }

                            @Override
                            public void onDataLoaded(List<Subscription> suggestionSubscriptions) {
                                synchronized (mLock) {
                                    contentLoading = false;
                                    if (mSubscriptionsView != null) {
                                        // The empty state appears only when both raw lists are
                                        // empty; if every suggestion is filtered out but the user
                                        // has subscriptions, both sections are still drawn.
                                        if (suggestionSubscriptions.isEmpty()
                                                && mySubscriptions.isEmpty()) {
                                            mSubscriptionsView.subscriptionsNotFound();
                                        } else {
                                            // LinkedHashMap keeps insertion order, so suggestions
                                            // are drawn above the user's subscriptions. For
                                            // example, subscriptions [A, B] and suggestions [B, C]
                                            // give suggestions [C] followed by subscriptions [A,
                                            // B].
                                            Map<String, List<Subscription>> items = new LinkedHashMap<>();
                                            items.put(mContext.getResources().getString(R.string.subscriptions_suggestions_label),
                                                    removeSubscriptionsOfMySuggestions(mySubscriptions, suggestionSubscriptions));
                                            items.put(mContext.getResources().getString(R.string.subscriptions_subscriptions_label),
                                                    mySubscriptions);
                                            mSubscriptionsView.drawSubscriptions(items);
                                        }
                                        mSubscriptionsView.onProgressHide();
                                    }
                                }
                            }
                        };
                // First step: loads the user's stored subscriptions, and only on success starts
                // the suggestions search.
                final OnFinishedListener<List<Subscription>> onFinishedListener = new OnFinishedListener<List<Subscription>>() {

                    @Override
                    public void onPrepare(String message) {
                        if (mSubscriptionsView != null)
                            mSubscriptionsView.onProgressShow(message);
                    }

                    @Override
                    public void onError(String message) {
                        synchronized (mLock) {
                            contentLoading = false;
                            if (mSubscriptionsView != null) {
                                mSubscriptionsView.onProgressHide();
                            }
                        }
                    }

                    @Override
                    public void onDataLoaded(List<Subscription> data) {
                        // Stored before the search starts so the suggestions listener can read it.
                        // mQuery is read here, so any query set before this point is the one
                        // searched.
                        mySubscriptions = data;
                        mSubscriptionsInteractor.findSuggestions(mQuery, suggestionsOnFinishedListener);
                    }
                };
                // Callbacks arrive later on the main thread; the lock is held only while starting
                // the load.
                mSubscriptionsInteractor.loadSubscriptions(onFinishedListener);
            }
        }
    }

    @Override
    public void search(String query) {
        synchronized (mLock) {
            // If a load is already running, loadContent starts nothing. The new query is used by
            // that load only if it has not yet requested suggestions; otherwise it waits for the
            // next load.
            mQuery = query;
            loadContent();
        }
    }

    @Override
    public void closeSearch() {

    }

    @Override
    public void addSubscription(Subscription subscription) {
        // New subscriptions are saved with notifications turned on.
        subscription.setNotification(true);
        mSubscriptionsInteractor.saveSubscription(subscription, new OnFinishedListener<Subscription>() {
            @Override
            public void onPrepare(String message) {
                mSubscriptionsView.onProgressShow(message);
            }

            @Override
            public void onError(String message) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(Subscription data) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.subscriptionAdded(data);
                    // Reloads both sections, so the added feed now appears among the user's
                    // subscriptions and is filtered out of suggestions.
                    loadContent();
                }
            }
        });
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        mSubscriptionsInteractor.removeSubscription(subscription, new OnFinishedListener<Subscription>() {
            @Override
            public void onPrepare(String message) {
                mSubscriptionsView.onProgressShow(message);
            }

            @Override
            public void onError(String message) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(Subscription data) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.subscriptionRemoved(data);
                    // Reloads so the removed feed leaves the subscriptions section and can show up
                    // again among suggestions.
                    loadContent();
                }
            }
        });
    }

    @Override
    public void enableNotification(Subscription subscription) {
        // Sets the flag on the given object and saves it; the view is told only after the save
        // succeeds.
        subscription.setNotification(true);
        mSubscriptionsInteractor.saveSubscription(subscription, new OnFinishedListener<Subscription>() {
            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(Subscription data) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.notificationEnabled(data);
                }
            }
        });
    }

    @Override
    public void disableNotification(Subscription subscription) {
        // Same flow as enableNotification, with the flag cleared instead.
        subscription.setNotification(false);
        mSubscriptionsInteractor.saveSubscription(subscription, new OnFinishedListener<Subscription>() {
            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(Subscription data) {
                if (mSubscriptionsView != null) {
                    mSubscriptionsView.notificationDisabled(data);
                }
            }
        });
    }

    /**
     * Keeps the suggestions in their original order, minus any whose feed id matches one of the
     * user's subscriptions and any whose feed id contains "battle.net". Example: subscriptions [A]
     * and suggestions [A, X, a battle.net feed] give [X].
     */
    private List<Subscription> removeSubscriptionsOfMySuggestions(final List<Subscription> mySubscriptions,
                                                                  final List<Subscription> suggestionSubscriptions) {
        final List<Subscription> results = new ArrayList<>();
        for (Subscription subscription : suggestionSubscriptions) {
            if (!existSubscription(mySubscriptions, subscription)) {
                if (!subscription.getFeedId().contains("battle.net")) {
                    results.add(subscription);
                }
            }
        }
        return results;
    }

    /**
     * A linear scan comparing feed ids with equals, so two subscriptions with the same feed id
     * count as the same even if their other fields differ.
     */
    private boolean existSubscription(List<Subscription> mySubscriptions, Subscription subscription) {
        for (Subscription mySubscription : mySubscriptions) {
            if (mySubscription.getFeedId().equals(subscription.getFeedId())) {
                return true;
            }
        }
        return false;
    }

}
