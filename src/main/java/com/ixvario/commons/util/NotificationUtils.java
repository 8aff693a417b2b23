/*
 * Posts a notification that opens the app's launcher activity when tapped. The launch intent
 * carries the given extras and is wrapped in a PendingIntent whose request code is the
 * notification id. On Android O and later a channel named after the app is created first. The
 * builder then sets the text, big-text style, ticker and defaults before posting under the same
 * id.
 */
package com.ixvario.commons.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class NotificationUtils {

    /**
     * Posts notification id. Tapping it opens the app's launcher activity with the extras; the id
     * is also the request code, so each id keeps its own extras.
     */
    public static void sendNotification(Context context, Bundle extras, int id, int smallIcon, String title,
                                        String text, String bigText, String ticker, int defaults) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent with the same
        // request code. From M on, the PendingIntent is also made immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every notification from this method shares one channel, whose id is the package name
            // and whose name is the app label.
            String channelId = context.getPackageName();
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // setAutoCancel removes the notification once it is tapped.
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(bigText))
                .setTicker(ticker)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Posting again with the same id replaces the notification already shown under that id.
        manager.notify(id, builder.build());
    }

}
