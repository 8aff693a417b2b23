/*
 * Describes one hero class as Gson parses it from the keys that D3ConstantsParser names. Parceler
 * carries it between Android components through its getters and setters, and
 * HeroClass$SkillCategory$$Parcelable and HeroClass$Skills$$Parcelable handle the nested types.
 * The is-methods compare slug with constants on Hero, and Skills.getActive picks the active skills
 * of one category out of the full list.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A hero class with its skill categories and every skill it can learn, as the skill builder
 * shows them.
 */
@Parcel(Parcel.Serialization.BEAN)
public class HeroClass {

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

    @SerializedName(D3ConstantsParser.SKILL_CATEGORIES)
    @Getter
    @Setter
    private List<SkillCategory> skillCategories;

    @SerializedName(D3ConstantsParser.SKILLS)
    @Getter
    @Setter
    private Skills skills;

    public HeroClass() {
    }

    public boolean isBarbarian() {
        return Hero.BARBARIAN.equals(slug);
    }

    public boolean isCrusader() {
        return Hero.CRUSADER.equals(slug);
    }

    public boolean isWitchDoctor() {
        return Hero.WITCH_DOCTOR.equals(slug);
    }

    public boolean isMonk() {
        return Hero.MONK.equals(slug);
    }

    /**
     * Only the icon name is stored. BattlenetAPIImpl builds the portrait URL from it, using the
     * given Context.
     */
    public String getThumbnail(Context context) {
        return BattlenetAPIImpl.getPortraitIconURL(context, icon);
    }

    @Override
    public String toString() {
        // Returns the slug, or null when it is unset.
        return slug;
    }

    @Parcel(Parcel.Serialization.BEAN)
    public static class SkillCategory {

        @SerializedName(D3ConstantsParser.SLUG)
        @Getter
        @Setter
        private String slug;

        @SerializedName(D3ConstantsParser.NAME)
        @Getter
        @Setter
        private String name;

        /**
         * Parceler's read builds instances through this no-argument constructor and then fills
         * them with setters.
         */
        public SkillCategory() {
        }
    }

    @Parcel(Parcel.Serialization.BEAN)
    public static class Skills {

        @SerializedName(D3ConstantsParser.ACTIVE)
        @Getter
        @Setter
        private List<Skill> active;

        @SerializedName(D3ConstantsParser.PASSIVE)
        @Getter
        @Setter
        private List<Skill> passive;

        /**
         * HeroClass$Skills$$Parcelable.read creates the object here and sets both lists
         * afterwards.
         */
        public Skills() {
        }

        /**
         * The active skills of one category, in the class's order.
         */
        public List<Skill> getActive(String categorySlug) {
            // Builds a new list on each call, which is empty rather than null when active is null.
            // Callers may change it without touching active.
            List<Skill> skills = new ArrayList<>();
            if (active != null) {
                for (Skill skill : active) {
                    // Null entries are skipped. categorySlug must not be null, since equals is
                    // called on it.
                    if (skill != null && categorySlug.equals(skill.getCategorySlug())) skills.add(skill);
                }
            }
            return skills;
        }
    }
}
