/*
 * Lists what the subscriptions presenter can ask of its screen: draw sections of subscriptions
 * keyed by string, report no results, and confirm adds, removals and notification changes.
 * Progress signals come from OnProgressListener.
 */
package com.ixvario.diablo3.ui.home.subscriptions.view;

import com.ixvario.diablo3.model.Subscription;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;
import java.util.Map;

public interface D3SubscriptionsView extends OnProgressListener {

  void drawSubscriptions(Map<String, List<Subscription>> sections);

  void subscriptionAdded(Subscription subscription);

  void subscriptionRemoved(Subscription subscription);

  void notificationEnabled(Subscription subscription);

  void notificationDisabled(Subscription subscription);

  void subscriptionsNotFound();
}
