package com.ixvario.square.activity.module.impl;

import com.ixvario.square.activity.module.RaterModule;

/**
 * The rater module handed to a {@link RaterModule} activity.
 */
public class RaterModuleImpl implements RaterModule.RaterModuleListener {

    public enum RaterOption {
        RATE, LATER, NEVER
    }
}
