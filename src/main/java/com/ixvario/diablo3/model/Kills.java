package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * Kill counters of a career, a season or a hero. A hero's kills only carry elites.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Kills {

    @SerializedName(D3ConstantsParser.KILLS_MONSTERS)
    @Getter
    @Setter
    private int monsters;

    @SerializedName(D3ConstantsParser.KILLS_ELITES)
    @Getter
    @Setter
    private int elites;

    @SerializedName(D3ConstantsParser.KILLS_HARDCORE_MONSTERS)
    @Getter
    @Setter
    private int hardcoreMonsters;

    public Kills() {
    }
}
