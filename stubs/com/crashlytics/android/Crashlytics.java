// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which no registry here
// serves. Nothing is sent anywhere: a logged exception is written to Log.w. A null is accepted.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
