/*
 * Holds one Act per act, filled by Gson from the keys that D3ConstantsParser names. It moves
 * between components through HeroProgression$$Parcelable, which writes and reads act1 to act5 in
 * that order.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A hero's progression, act by act.
 */
@Parcel(Parcel.Serialization.BEAN)
public class HeroProgression {

    @SerializedName(D3ConstantsParser.ACT_1)
    @Getter
    @Setter
    private Act act1;

    @SerializedName(D3ConstantsParser.ACT_2)
    @Getter
    @Setter
    private Act act2;

    @SerializedName(D3ConstantsParser.ACT_3)
    @Getter
    @Setter
    private Act act3;

    @SerializedName(D3ConstantsParser.ACT_4)
    @Getter
    @Setter
    private Act act4;

    @SerializedName(D3ConstantsParser.ACT_5)
    @Getter
    @Setter
    private Act act5;

    /**
     * Gson and HeroProgression$$Parcelable.read both build an empty instance through this
     * constructor before the acts are set.
     */
    public HeroProgression() {
    }
}
