package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * The skills a hero has equipped. An empty active slot comes back as a null entry.
 */
@Parcel(Parcel.Serialization.BEAN)
public class HeroSkills {

    @SerializedName(D3ConstantsParser.ACTIVE)
    @Getter
    @Setter
    private List<Skill> activeSkills;

    @SerializedName(D3ConstantsParser.PASSIVE)
    @Getter
    @Setter
    private List<Skill> passiveSkills;

    public HeroSkills() {
    }
}
