package com.ixvario.square.activity.module;

import com.ixvario.square.activity.module.impl.RaterModuleImpl;

/**
 * Implemented by an activity that takes part in the rating prompt.
 */
public interface RaterModule {

    void onModuleLoaded(RaterModuleListener module);

    void onRaterModuleClick(RaterModuleImpl.RaterOption optionSelected);

    interface RaterModuleListener {
    }
}
