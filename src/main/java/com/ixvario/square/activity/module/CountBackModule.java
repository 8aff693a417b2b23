package com.ixvario.square.activity.module;

/**
 * Implemented by an activity that takes part in the count-back module.
 */
public interface CountBackModule {

    void onModuleLoaded(CountBackModuleListener module);

    interface CountBackModuleListener {
    }
}
