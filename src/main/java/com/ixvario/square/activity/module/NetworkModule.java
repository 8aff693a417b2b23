package com.ixvario.square.activity.module;

/**
 * Implemented by an activity that wants to hear of connectivity changes while it is resumed.
 */
public interface NetworkModule {

    void onNetworkAvailable(boolean networkAvailable);

    void onWifiAvailable(boolean wifiAvailable);
}
