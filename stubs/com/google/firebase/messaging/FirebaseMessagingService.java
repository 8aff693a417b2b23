// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging).
// No push server is reached. A push is delivered by starting the service with an Intent whose
// action is com.google.firebase.MESSAGING_EVENT; its extras become the RemoteMessage handed to
// onMessageReceived, synchronously, on the calling thread. Extras layout:
//   "from"                  String, the sender (RemoteMessage.getFrom())
//   "gcm.notification.body" String, the notification body (getNotification().getBody());
//                           with no "gcm.notification.*" extra, getNotification() is null.
// Under Robolectric: Robolectric.buildService(Subclass.class, intent).create().startCommand(0, 1).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
