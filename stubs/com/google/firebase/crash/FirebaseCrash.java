// Stand-in for Firebase Crash Reporting (com.google.firebase:firebase-crash), which no registry here
// serves. Nothing is sent anywhere: a report is written to Log.e. A null throwable is accepted.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report", t);
    }
}
