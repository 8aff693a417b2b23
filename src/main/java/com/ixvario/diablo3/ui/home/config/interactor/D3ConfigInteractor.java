/*
 * Declares reading and toggling of three notification settings: vibration, friend and news. Every
 * method reports its result through the callback type nested in D3ConfigInteractorImpl instead of
 * a return value, and onDestroy lets the owner release the interactor.
 */
package com.ixvario.diablo3.ui.home.config.interactor;

public interface D3ConfigInteractor {
    void onDestroy();

    void setVibrateNotificationsActivated(boolean enabled, D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);

    void isVibrateNotificationsActivated(D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);

    void isFriendNotificationsActivated(D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);

    void setFriendNotificationsActivated(boolean enabled, D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);

    void setNewsNotificationsActivated(boolean enabled, D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);

    void isNewsNotificationsActivated(D3ConfigInteractorImpl.OnNotificationCallback onNotificationCallback);
}
