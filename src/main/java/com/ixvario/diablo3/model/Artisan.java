/*
 * Bean holding an artisan's slug and level, mapped from JSON by Gson and made parcelable through
 * Parceler. Lombok supplies the accessors that Artisan$$Parcelable calls.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * Blacksmith, jeweler or mystic of a career.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Artisan {

    /**
     * The JSON key names come from D3ConstantsParser constants.
     */
    @SerializedName(D3ConstantsParser.SLUG)
    @Getter
    @Setter
    private String slug;

    @SerializedName(D3ConstantsParser.LEVEL)
    @Getter
    @Setter
    private int level;

    /**
     * Artisan$$Parcelable.read builds each instance with this no-argument constructor.
     */
    public Artisan() {
    }
}
