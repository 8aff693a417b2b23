package com.ixvario.diablo3.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A hero or class skill. A hero's active skill carries the rune chosen for it; a class skill lists
 * all its runes. The API wraps both in {skill, rune} or {skill, runes}, which GsonHelper unwraps.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Skill {

    @SerializedName(D3ConstantsParser.SLUG)
    @Getter
    @Setter
    private String slug;

    @SerializedName(D3ConstantsParser.NAME)
    @Getter
    @Setter
    private String name;

    @SerializedName(D3ConstantsParser.ICON)
    @Getter
    @Setter
    private String icon;

    @SerializedName(D3ConstantsParser.CATEGORY_SLUG)
    @Getter
    @Setter
    private String categorySlug;

    @SerializedName(D3ConstantsParser.DESCRIPTION)
    @Getter
    @Setter
    private String description;

    @SerializedName(D3ConstantsParser.SIMPLE_DESCRIPTION)
    @Getter
    @Setter
    private String simpleDescription;

    @SerializedName(D3ConstantsParser.RUNE)
    @Getter
    @Setter
    private Rune rune;

    @SerializedName(D3ConstantsParser.RUNES)
    @Getter
    @Setter
    private List<Rune> runes;

    public Skill() {
    }

    public static class Helper {

        public static String getThumbnail(Context context, Skill skill) {
            return BattlenetAPIImpl.getSkillIconURL(context, skill.getIcon());
        }
    }
}
