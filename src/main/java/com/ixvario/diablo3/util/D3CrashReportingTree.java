/*
 * Installed as a Timber tree, this forwards the Throwable of every log call above DEBUG priority
 * to both Crashlytics and Firebase crash reporting. Messages that name common network exceptions
 * are skipped.
 */
package com.ixvario.diablo3.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

public class D3CrashReportingTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority != Log.VERBOSE && priority != Log.DEBUG) {
            // A null message is still reported. A message containing the unknown-host, connect or
            // socket-timeout exception names is dropped.
            if (message == null || !(message.contains("java.net.UnknownHostException") ||
                    message.contains("java.net.ConnectException") ||
                    message.contains("java.net.SocketTimeoutException"))) {
                Crashlytics.logException(t);
                FirebaseCrash.report(t);
            }
        }
    }
}
