/*
 * Name and description of a rune, filled by Gson from the NAME and DESCRIPTION keys and carried
 * through a Parcel by Rune$$Parcelable.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A rune of an active skill.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Rune {

    @SerializedName(D3ConstantsParser.NAME)
    @Getter
    @Setter
    private String name;

    @SerializedName(D3ConstantsParser.DESCRIPTION)
    @Getter
    @Setter
    private String description;

    public Rune() {
    }
}
