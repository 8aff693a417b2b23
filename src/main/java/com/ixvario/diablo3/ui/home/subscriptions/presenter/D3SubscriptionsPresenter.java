/*
 * Declares what a subscriptions screen asks of its presenter: attaching and detaching the view,
 * loading or searching content, and adding, removing or toggling notifications.
 */
package com.ixvario.diablo3.ui.home.subscriptions.presenter;

import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.home.subscriptions.view.D3SubscriptionsView;

public interface D3SubscriptionsPresenter {

    void onTakeView(D3SubscriptionsView subscriptionsView);

    void onDestroy();

    /**
     * Drops the view so later results are not shown.
     */
    void onDetach();

    void loadContent();

    void search(String query);

    void closeSearch();

    void addSubscription(Subscription subscription);

    void removeSubscription(Subscription subscription);

    void enableNotification(Subscription subscription);

    void disableNotification(Subscription subscription);

}
