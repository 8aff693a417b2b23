/*
 * Holds one ranking page as Gson reads it: each Hero carries its rank, level, class, owner Profile
 * and four scores, all keyed by D3ConstantsParser names. The fields have getters but no setters;
 * Gson fills them by reflection.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.List;

import lombok.Getter;

/**
 * A page of the ranking server: the heroes in rank order.
 */
public class Ranking {

    /**
     * Null when the response has no such key; an empty JSON array gives an empty list.
     */
    @SerializedName(D3ConstantsParser.HEROES)
    @Getter
    private List<Hero> heroes;

    public Ranking() {
    }

    /**
     * A ranked hero with its owner's profile and the scores it is ranked by.
     */
    public static class Hero {

        @SerializedName(D3ConstantsParser.ID)
        @Getter
        private int id;

        @SerializedName(D3ConstantsParser.NAME)
        @Getter
        private String name;

        @SerializedName(D3ConstantsParser.LEVEL)
        @Getter
        private int level;

        @SerializedName(D3ConstantsParser.PARAGON_LEVEL)
        @Getter
        private int paragonLevel;

        @SerializedName(D3ConstantsParser.RANK)
        @Getter
        private int rank;

        @SerializedName(D3ConstantsParser.CLASSTYPE)
        @Getter
        private String classType;

        @SerializedName(D3ConstantsParser.PROFILE)
        @Getter
        private Profile profile;

        /**
         * Uses the same DAMAGE, TOUGHNESS, HEALING and HEROSCORE keys as the Stats fields of those
         * names, also as doubles.
         */
        @SerializedName(D3ConstantsParser.DAMAGE)
        @Getter
        private double damage;

        @SerializedName(D3ConstantsParser.TOUGHNESS)
        @Getter
        private double toughness;

        @SerializedName(D3ConstantsParser.HEALING)
        @Getter
        private double healing;

        @SerializedName(D3ConstantsParser.HEROSCORE)
        @Getter
        private double heroScore;

        public Hero() {
        }
    }
}
