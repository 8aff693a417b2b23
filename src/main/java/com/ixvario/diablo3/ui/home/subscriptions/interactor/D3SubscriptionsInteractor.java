/*
 * Defines asynchronous subscription and feed-search operations, each reporting its progress and
 * outcome through an OnFinishedListener; onDestroy cancels whatever work is still pending.
 */
package com.ixvario.diablo3.ui.home.subscriptions.interactor;

import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3SubscriptionsInteractor {

    void onDestroy();

    void saveSubscription(Subscription subscription, OnFinishedListener<Subscription> listener);

    void removeSubscription(Subscription subscription, OnFinishedListener<Subscription> listener);

    void loadSubscriptions(OnFinishedListener<List<Subscription>> listener);

    void findSuggestions(String query, OnFinishedListener<List<Subscription>> listener);

}
