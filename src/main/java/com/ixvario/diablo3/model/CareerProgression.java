/*
 * Holds five act-completion flags that Gson reads from the API JSON under the keys named in
 * D3ConstantsParser and that Parceler carries as a bean; each flag is false until set.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * Which acts a career has completed, one flag per act.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CareerProgression {

    @SerializedName(D3ConstantsParser.ACT_1)
    @Getter
    @Setter
    private boolean act1;

    @SerializedName(D3ConstantsParser.ACT_2)
    @Getter
    @Setter
    private boolean act2;

    @SerializedName(D3ConstantsParser.ACT_3)
    @Getter
    @Setter
    private boolean act3;

    @SerializedName(D3ConstantsParser.ACT_4)
    @Getter
    @Setter
    private boolean act4;

    @SerializedName(D3ConstantsParser.ACT_5)
    @Getter
    @Setter
    private boolean act5;

    public CareerProgression() {
    }
}
