/*
 * Turns each incoming Firebase message into a local notification. The notification uses the
 * message's notification body as its text, the app name as title and ticker, and id 0. Its alert
 * options come from the vibrate preference.
 */
package com.ixvario.diablo3.service;

import android.app.Notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvario.commons.util.NotificationUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.util.D3Preferences;

import timber.log.Timber;

public class D3FirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("From: %s", remoteMessage.getFrom());

        String message = remoteMessage.getNotification().getBody();
        Timber.d("Notification Message Body: %s", message);
        NotificationUtils.sendNotification(
                this,
                null,
                0, R.drawable.ic_notification,
                getString(R.string.app_name),
                message,
                message,
                getString(R.string.app_name),
                getNotificationOptions());
    }

    /**
     * The options replace rather than combine. With vibrate on, only DEFAULT_VIBRATE is used, so
     * the default sound and lights are dropped. With it off, DEFAULT_ALL applies, which itself
     * includes vibration.
     */
    private int getNotificationOptions() {
        int options = Notification.DEFAULT_ALL;
        if (D3Preferences.isVibrate(getApplicationContext())) {
            options = Notification.DEFAULT_VIBRATE;
        }
        return options;
    }

}
