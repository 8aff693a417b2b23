package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * One act of a hero's progression: whether it is completed and the quests done in it.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Act {

    @SerializedName(D3ConstantsParser.COMPLETED)
    @Getter
    @Setter
    private boolean completed;

    @SerializedName(D3ConstantsParser.COMPLETED_QUESTS)
    @Getter
    @Setter
    private List<Quest> completedQuests;

    public Act() {
    }
}
