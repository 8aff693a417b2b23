/*
 * Holds one season's id, paragon levels, kills and time played as parsed by Gson and parceled as a
 * bean, and answers the per-mode questions behind Career's seasonal lookups.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * One entry of a career's seasonal profiles. The season data has a single time played record and
 * no hardcore elite count, so those getters give the same value for both modes.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CareerSeason {

    @SerializedName(D3ConstantsParser.SEASON_ID)
    @Getter
    @Setter
    private int seasonId;

    @SerializedName(D3ConstantsParser.PARAGON_LEVEL)
    @Getter
    @Setter
    private int paragonLevel;

    @SerializedName(D3ConstantsParser.PARAGON_HARDCORE_LEVEL)
    @Getter
    @Setter
    private int paragonLevelHardcore;

    @SerializedName(D3ConstantsParser.KILLS)
    @Getter
    @Setter
    private Kills kills;

    @SerializedName(D3ConstantsParser.TIME_PLAYED)
    @Getter
    @Setter
    private TimePlayed timePlayed;

    public CareerSeason() {
    }

    /**
     * hardcore=true gives paragonLevelHardcore, otherwise paragonLevel; both are ints, so there is
     * no null case.
     */
    public int getParagonLevel(boolean hardcore) {
        return hardcore ? paragonLevelHardcore : paragonLevel;
    }

    /**
     * Without a Kills record the count is 0; otherwise hardcore chooses between the hardcore and
     * the normal monster kills.
     */
    public int getMonstersKills(boolean hardcore) {
        if (kills == null) return 0;
        return hardcore ? kills.getHardcoreMonsters() : kills.getMonsters();
    }

    public int getElitesKills(boolean hardcore) {
        return kills == null ? 0 : kills.getElites();
    }

    /**
     * Gives the stored value narrowed to float, or 0 when there is no time played record; the same
     * holds for the other classes below.
     */
    public float getBarbarianTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getBarbarian();
    }

    public float getCrusaderTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getCrusader();
    }

    public float getWizardTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getWizard();
    }

    public float getNecromancerTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getNecromancer();
    }

    public float getDemonHunterTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getDemonHunter();
    }

    public float getMonkTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getMonk();
    }

    public float getWitchDoctorTimePlayedPercentage(boolean hardcore) {
        return timePlayed == null ? 0 : (float) timePlayed.getWitchDoctor();
    }
}
