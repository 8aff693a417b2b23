package com.ixvario.diablo3.model;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * One line of an item's primary, secondary or passive attribute lists.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Attributes {

    @Getter
    @Setter
    private String text;

    @Getter
    @Setter
    private String color;

    @Getter
    @Setter
    private String affixType;

    public Attributes() {
    }
}
