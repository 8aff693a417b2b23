package com.ixvario.diablo3.model;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A {min, max} pair as the item data sends it, e.g. minDamage or attacksPerSecond.
 */
@Parcel(Parcel.Serialization.BEAN)
public class MinMaxValues {

    @Getter
    @Setter
    private double min;

    @Getter
    @Setter
    private double max;

    public MinMaxValues() {
    }
}
