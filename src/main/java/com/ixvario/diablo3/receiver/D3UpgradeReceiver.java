/*
 * Reacts to the package-replaced broadcast. When the replaced package's data string contains this
 * app's package name, it posts one upgrade notification. The notification is built from four
 * string resources and uses notification id 1 and all default alert options.
 */
package com.ixvario.diablo3.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvario.commons.util.NotificationUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;

public class D3UpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action reaching this receiver is ignored, so the package check below
        // runs only for replacements.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
            if (intent.getDataString().contains(Utils.getPackageName(context))) {
                String title = context.getString(R.string.upgrade_text_title);
                String contentTitle = context.getString(R.string.upgrade_text_content_title);
                String contentText = context.getString(R.string.upgrade_text_content);
                String ticker = context.getString(R.string.upgrade_text_ticker);
                NotificationUtils.sendNotification(context, null, 1, R.drawable.ic_notification, title, contentTitle, contentText, ticker, Notification.DEFAULT_ALL);
            }
        }
    }
}
