/*
 * Models a Diablo III account career as Gson reads it from API JSON and as Parceler carries it,
 * with heroes, kills, paragon levels, time played, act progression, artisans and seasonal
 * profiles. The mode getters take season, seasonId and hardcore flags and choose among the stored
 * fields. With season set, paragon level, kills and time played come from the CareerSeason found
 * by id in seasonalProfiles, while the artisan getters use the separate seasonal fields. Missing
 * data turns into 0, null or an empty list rather than an exception.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A Battle.net account's Diablo III career. The getters taking (season, seasonId, hardcore) pick
 * the value of the chosen mode: with season set, the seasonal profile of seasonId is read.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Career {

    @SerializedName(D3ConstantsParser.BATTLE_TAG)
    @Getter
    @Setter
    private String battleTag;

    @SerializedName(D3ConstantsParser.GUILD_NAME)
    @Getter
    @Setter
    private String guildName;

    @SerializedName(D3ConstantsParser.HEROES)
    @Getter
    @Setter
    private List<Hero> heroes;

    @SerializedName(D3ConstantsParser.FALLEN_HEROES)
    @Getter
    @Setter
    private List<Hero> fallenHeroes;

    @SerializedName(D3ConstantsParser.KILLS)
    @Getter
    @Setter
    private Kills kills;

    @SerializedName(D3ConstantsParser.PARAGON_LEVEL)
    @Getter
    @Setter
    private int paragonLevel;

    @SerializedName(D3ConstantsParser.PARAGON_HARDCORE_LEVEL)
    @Getter
    @Setter
    private int paragonLevelHardcore;

    /**
     * Used by getParagonLevel only when season is set and no seasonal profile has the asked id.
     */
    @SerializedName(D3ConstantsParser.PARAGON_SEASON_LEVEL)
    @Getter
    @Setter
    private int paragonLevelSeason;

    @SerializedName(D3ConstantsParser.PARAGON_SEASON_HARDCORE_LEVEL)
    @Getter
    @Setter
    private int paragonLevelSeasonHardcore;

    @SerializedName(D3ConstantsParser.TIME_PLAYED)
    @Getter
    @Setter
    private TimePlayed timePlayed;

    @SerializedName(D3ConstantsParser.PROGRESSION)
    @Getter
    @Setter
    private CareerProgression progression;

    @SerializedName(D3ConstantsParser.HARDCORE_PROGRESSION)
    @Getter
    @Setter
    private CareerProgression hardcoreProgression;

    /**
     * Artisans are stored per mode; the getters below prefer the seasonal one whenever season is
     * set, whatever hardcore says.
     */
    @SerializedName(D3ConstantsParser.BLACKSMITH)
    @Getter
    @Setter
    private Artisan blacksmith;

    @SerializedName(D3ConstantsParser.BLACKSMITH_HARDCORE)
    @Getter
    @Setter
    private Artisan blacksmithHardcore;

    @SerializedName(D3ConstantsParser.BLACKSMITH_SEASON)
    @Getter
    @Setter
    private Artisan blacksmithSeason;

    @SerializedName(D3ConstantsParser.JEWELER)
    @Getter
    @Setter
    private Artisan jeweler;

    @SerializedName(D3ConstantsParser.JEWELER_HARDCORE)
    @Getter
    @Setter
    private Artisan jewelerHardcore;

    @SerializedName(D3ConstantsParser.JEWELER_SEASON)
    @Getter
    @Setter
    private Artisan jewelerSeason;

    @SerializedName(D3ConstantsParser.MYSTIC)
    @Getter
    @Setter
    private Artisan mystic;

    @SerializedName(D3ConstantsParser.MYSTIC_HARDCORE)
    @Getter
    @Setter
    private Artisan mysticHardcore;

    @SerializedName(D3ConstantsParser.MYSTIC_SEASON)
    @Getter
    @Setter
    private Artisan mysticSeason;

    /**
     * Keyed "season0", "season1", ... as the API sends them.
     */
    @SerializedName(D3ConstantsParser.SEASONAL_PROFILES)
    @Getter
    @Setter
    private Map<String, CareerSeason> seasonalProfiles;

    /**
     * The owning profile is linked again with addProfile after parceling, so it is neither
     * parceled nor read from JSON.
     */
    private transient Profile profile;

    /**
     * Only heroes starts as an empty list; fallenHeroes and seasonalProfiles start null, so the
     * code below checks them before use.
     */
    public Career() {
        heroes = new ArrayList<>();
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Links the profile and this career both ways.
     */
    public void addProfile(Profile profile) {
        // A null profile throws a NullPointerException at setCareer after this field has already
        // been set.
        this.profile = profile;
        profile.setCareer(this);
    }

    /**
     * A new list of the living heroes, or of the fallen ones when dead is set, of the chosen
     * season and hardcore modes.
     */
    public List<Hero> getHeroes(boolean season, boolean hardcore, boolean dead) {
        // A fresh list is returned, so callers may change it without touching the career; a null
        // source gives an empty list.
        List<Hero> result = new ArrayList<>();
        List<Hero> source = dead ? fallenHeroes : heroes;
        if (source != null) {
            for (Hero hero : source) {
                // Both flags must match exactly: season=true with hardcore=false keeps only the
                // seasonal non-hardcore heroes.
                if (hero.isSeasonal() == season && hero.isHardcore() == hardcore) {
                    result.add(hero);
                }
            }
        }
        return result;
    }

    /**
     * The seasonal profiles ordered by season id; empty when there are none.
     */
    public List<CareerSeason> getSeasonalCareerList() {
        List<CareerSeason> seasons = new ArrayList<>();
        if (seasonalProfiles != null) {
            seasons.addAll(seasonalProfiles.values());
        }
        // Sorted ascending by season id, so profiles with ids 3, 1 and 2 come back as 1, 2, 3.
        Collections.sort(seasons, new Comparator<CareerSeason>() {
            @Override
            public int compare(CareerSeason lhs, CareerSeason rhs) {
                return lhs.getSeasonId() - rhs.getSeasonId();
            }
        });
        return seasons;
    }

    /**
     * Scans the sorted list, which is built anew on each call, and returns the first profile with
     * that id, or null when there is none.
     */
    private CareerSeason getCareerSeason(int seasonId) {
        for (CareerSeason careerSeason : getSeasonalCareerList()) {
            if (careerSeason.getSeasonId() == seasonId) return careerSeason;
        }
        return null;
    }

    /**
     * Without a seasonal profile for seasonId the current season's paragon level is given.
     */
    public int getParagonLevel(boolean season, int seasonId, boolean hardcore) {
        // For example, with season set, seasonId 5 missing from the profiles and hardcore=true,
        // the result falls back to paragonLevelSeasonHardcore.
        if (season) {
            CareerSeason careerSeason = getCareerSeason(seasonId);
            if (careerSeason != null) return careerSeason.getParagonLevel(hardcore);
            return hardcore ? paragonLevelSeasonHardcore : paragonLevelSeason;
        }
        return hardcore ? paragonLevelHardcore : paragonLevel;
    }

    public int getMonstersKills(boolean season, int seasonId, boolean hardcore) {
        // Unlike paragon level, a missing seasonal profile gives 0 and never falls back to the
        // account-wide kills.
        if (season) {
            CareerSeason careerSeason = getCareerSeason(seasonId);
            return careerSeason == null ? 0 : careerSeason.getMonstersKills(hardcore);
        }
        if (kills == null) return 0;
        return hardcore ? kills.getHardcoreMonsters() : kills.getMonsters();
    }

    public int getElitesKills(boolean season, int seasonId, boolean hardcore) {
        if (season) {
            CareerSeason careerSeason = getCareerSeason(seasonId);
            return careerSeason == null ? 0 : careerSeason.getElitesKills(hardcore);
        }
        // Outside seasons the hardcore flag does not change the elite count.
        return kills == null ? 0 : kills.getElites();
    }

    /**
     * Only hardcore chooses the record; season and seasonId do not change the result, and the
     * chosen field may be null.
     */
    public CareerProgression getProgression(boolean season, int seasonId, boolean hardcore) {
        return hardcore ? hardcoreProgression : progression;
    }

    /**
     * Season takes precedence, so season=true with hardcore=true returns blacksmithSeason, and
     * seasonId is not consulted. The jeweler and mystic getters below follow the same order.
     */
    public Artisan getBlacksmith(boolean season, int seasonId, boolean hardcore) {
        return season ? blacksmithSeason : hardcore ? blacksmithHardcore : blacksmith;
    }

    public Artisan getJeweler(boolean season, int seasonId, boolean hardcore) {
        return season ? jewelerSeason : hardcore ? jewelerHardcore : jeweler;
    }

    public Artisan getMystic(boolean season, int seasonId, boolean hardcore) {
        return season ? mysticSeason : hardcore ? mysticHardcore : mystic;
    }

    /**
     * The highest level among the three artisans of the chosen mode.
     */
    public int getMaxArtisanLevel(boolean season, int seasonId, boolean hardcore) {
        // Null artisans are skipped and the result starts at 0. For example, levels 12, null and
        // 10 give 12, and three nulls give 0.
        int max = 0;
        for (Artisan artisan : new Artisan[]{getBlacksmith(season, seasonId, hardcore),
                getJeweler(season, seasonId, hardcore), getMystic(season, seasonId, hardcore)}) {
            if (artisan != null && artisan.getLevel() > max) max = artisan.getLevel();
        }
        return max;
    }

    /**
     * With season set, a missing profile gives null rather than the account-wide record; the
     * percentage getters turn that null into 0.
     */
    private TimePlayed getTimePlayed(boolean season, int seasonId) {
        if (season) {
            CareerSeason careerSeason = getCareerSeason(seasonId);
            return careerSeason == null ? null : careerSeason.getTimePlayed();
        }
        return timePlayed;
    }

    /**
     * Gives the stored value narrowed to float, or 0 when there is no record. The hardcore flag
     * does not enter the lookup, and the other class getters below work the same way.
     */
    public float getBarbarianTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getBarbarian();
    }

    public float getCrusaderTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getCrusader();
    }

    public float getWizardTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getWizard();
    }

    public float getNecromancerTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getNecromancer();
    }

    public float getDemonHunterTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getDemonHunter();
    }

    public float getMonkTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getMonk();
    }

    public float getWitchDoctorTimePlayedPercentage(boolean season, int seasonId, boolean hardcore) {
        TimePlayed played = getTimePlayed(season, seasonId);
        return played == null ? 0 : (float) played.getWitchDoctor();
    }
}
