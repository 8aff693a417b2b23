/*
 * Contract for splash-time background work: loading the active profile, seeding subscriptions,
 * starting or removing notification jobs, and cancelling pending loads in onDestroy.
 */
package com.ixvario.diablo3.ui.splash.interactor;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

public interface D3SplashInteractor {

  void loadActiveProfile(OnFinishedListener<Profile> listener);

  void handleSubscriptions();

  void handleFriendNotifications(D3SplashInteractorImpl.OnNotificationCallback callback);

  void handleNewsNotifications(D3SplashInteractorImpl.OnNotificationCallback callback);

  void onDestroy();
}
