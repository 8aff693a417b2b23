// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK), which no registry here serves. with()
// only keeps the context and kits it is given; no kit is started and nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static Fabric sInstance;

    private final Context mContext;
    private final Kit[] mKits;

    private Fabric(Context context, Kit[] kits) {
        mContext = context;
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        sInstance = new Fabric(context, kits);
        return sInstance;
    }
}
