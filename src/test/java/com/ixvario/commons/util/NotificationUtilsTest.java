package com.ixvario.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationUtilsTest {

    @Test
    public void notificationOpensTheLauncherWithItsExtras() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("notificationId", 7);

        NotificationUtils.sendNotification(context, extras, 42, android.R.drawable.stat_notify_sync,
                "title", "text", "big text", "ticker", Notification.DEFAULT_ALL);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(42);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        ShadowPendingIntent pendingIntent = shadowOf(notification.contentIntent);
        assertEquals(42, pendingIntent.getRequestCode());
        Intent intent = pendingIntent.getSavedIntent();
        assertEquals("com.ixvario.diablo3.ui.splash.D3SplashActivity", intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("notificationId", 0));
    }
}
