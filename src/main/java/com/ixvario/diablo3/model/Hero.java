/*
 * Holds one game hero as a Realm model that Gson fills from JSON and Parceler copies through
 * Parcels. The scalar fields, such as id, name, class, level, flags, region and battle tag, are
 * read and written only through the realmGet$/realmSet$ accessors. The @Ignore fields, such as
 * kills, skills, items, stats and career, live only in memory and Realm does not store them.
 * Several getters derive a value on first use: region and battle tag from the career, and three
 * legendary slots from positions in legendaryPowers. Builder turns a ranking entry into a Hero,
 * and Helper maps the class string to checks and display labels.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.R;

import io.realm.HeroRealmProxy;
import io.realm.HeroRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * BEAN serialization has Parceler go through the getters and setters, so the deriving getters
 * below run during parcelling; HeroRealmProxy is listed so a proxy instance is wrapped with the
 * same code.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = HeroRealmProxy.class, analyze = Hero.class)
public class Hero extends RealmObject implements HeroRealmProxyInterface {

    /**
     * Lowercase class keys as stored in type; Builder maps the uppercase underscore forms onto
     * these.
     */
    public static final String BARBARIAN = "barbarian";
    public static final String MONK = "monk";
    public static final String NECROMANCER = "necromancer";
    public static final String WIZARD = "wizard";
    public static final String WITCH_DOCTOR = "witch-doctor";
    public static final String DEMON_HUNTER = "demon-hunter";
    public static final String CRUSADER = "crusader";
    /**
     * Realm primary key; toString prints it after the name.
     */
    @PrimaryKey
    private int id;
    private String name;
    /**
     * Gson reads the JSON key "class" into this field, since class is a reserved word in Java.
     */
    @SerializedName("class")
    private String type;
    private int gender;
    private int level;
    @Ignore
    private Kills kills;
    private int paragonLevel;
    private boolean hardcore;
    /**
     * Filled from the hyphenated JSON key and carried through the parcel as a long.
     */
    @SerializedName("last-updated")
    private long lastUpdated;
    private boolean dead;
    private boolean seasonal;
    private int seasonCreated;
    @Ignore
    private HeroSkills skills;
    @Ignore
    private HeroItems items;
    @Ignore
    private List<Item> legendaryPowers;
    @Ignore
    private Stats stats;
    @Ignore
    private HeroProgression progression;
    private int rank;
    @Ignore
    private Career career;
    private String region;
    /**
     * Stays null until set or until getBattleTag copies it from the career.
     */
    private String battleTag;
    @Ignore
    private Map<Item.Type, String> sourceItemList;

    /**
     * Starting with an empty list lets the slot getters check its size without an earlier set; a
     * parcelled null list still replaces it with null.
     */
    public Hero() {
        legendaryPowers = new ArrayList<>();
    }

    /**
     * Copies only the identity, ranking and summary fields from the builder; gender, flags,
     * skills, items and progression keep their defaults.
     */
    public Hero(Builder builder) {
        realmSet$id(builder.id);
        realmSet$name(builder.name);
        realmSet$type(builder.type);
        realmSet$level(builder.level);
        realmSet$paragonLevel(builder.paragonLevel);
        realmSet$rank(builder.rank);
        // Stats and career are not Realm-backed, so they are assigned to the fields directly.
        this.stats = builder.stats;
        this.career = builder.career;
        legendaryPowers = new ArrayList<>();
    }

    public Map<Item.Type, String> getSourceItemList() {
        return sourceItemList;
    }

    public void setSourceItemList(Map<Item.Type, String> sourceItemList) {
        this.sourceItemList = sourceItemList;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }


    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }


    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }


    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }


    public Kills getKills() {
        return kills;
    }

    public void setKills(Kills kills) {
        this.kills = kills;
    }


    public int getParagonLevel() {
        return realmGet$paragonLevel();
    }

    public void setParagonLevel(int paragonLevel) {
        realmSet$paragonLevel(paragonLevel);
    }


    public boolean isHardcore() {
        return realmGet$hardcore();
    }

    public void setHardcore(boolean hardcore) {
        realmSet$hardcore(hardcore);
    }


    public long getLastUpdated() {
        return realmGet$lastUpdated();
    }

    public void setLastUpdated(long lastUpdated) {
        realmSet$lastUpdated(lastUpdated);
    }


    public boolean isDead() {
        return realmGet$dead();
    }

    public void setDead(boolean dead) {
        realmSet$dead(dead);
    }


    public boolean isSeasonal() {
        return realmGet$seasonal();
    }

    public void setSeasonal(boolean seasonal) {
        realmSet$seasonal(seasonal);
    }


    public int getSeasonCreated() {
        return realmGet$seasonCreated();
    }

    public void setSeasonCreated(int seasonCreated) {
        realmSet$seasonCreated(seasonCreated);
    }


    public HeroSkills getSkills() {
        return skills;
    }

    public void setSkills(HeroSkills skills) {
        this.skills = skills;
    }


    public HeroItems getItems() {
        return items;
    }

    public void setItems(HeroItems items) {
        this.items = items;
    }


    public List<Item> getLegendaryPowers() {
        return legendaryPowers;
    }

    public void setLegendaryPowers(List<Item> legendaryPowers) {
        this.legendaryPowers = legendaryPowers;
    }

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public HeroProgression getProgression() {
        return progression;
    }

    public void setProgression(HeroProgression progression) {
        this.progression = progression;
    }

    public int getRank() {
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    /**
     * Fills region once from the career's profile while it is null and stores the result, so later
     * calls return the stored value even if the career changes; with no career or profile it
     * returns null.
     */
    public String getRegion() {
        if (realmGet$region() == null
                && getCareer() != null
                && getCareer().getProfile() != null) {
            realmSet$region(getCareer().getProfile().getRegion());
        }
        return realmGet$region();
    }

    public void setRegion(String region) {
        realmSet$region(region);
    }

    /**
     * Same one-time fill as getRegion, taking the battle tag from the career itself.
     */
    public String getBattleTag() {
        if (realmGet$battleTag() == null
                && getCareer() != null) {
            realmSet$battleTag(getCareer().getBattleTag());
        }
        return realmGet$battleTag();
    }

    public void setBattleTag(String battleTag) {
        realmSet$battleTag(battleTag);
    }

    public void setLegendaryWeaponPower(Item item) {
        legendaryWeaponPower = item;
    }

    /**
     * Slot 0 of legendaryPowers backs the weapon power, slot 1 the armor and slot 2 the jewelry,
     * each copied only while that slot is null; with a two-item list the weapon and armor fill but
     * the jewelry stays null.
     */
    public Item getLegendaryWeaponPower() {
        if (legendaryWeaponPower == null
                && legendaryPowers != null
                && legendaryPowers.size() > 0) {
            legendaryWeaponPower = legendaryPowers.get(0);
        }
        return legendaryWeaponPower;
    }

    /**
     * Memory only; holds either an explicit set or the item copied from legendaryPowers.
     */
    @Ignore
    private Item legendaryWeaponPower;

    public void setLegendaryArmorPower(Item item) {
        legendaryArmorPower = item;
    }

    public Item getLegendaryArmorPower() {
        if (legendaryArmorPower == null
                && legendaryPowers != null
                && legendaryPowers.size() > 1) {
            legendaryArmorPower = legendaryPowers.get(1);
        }
        return legendaryArmorPower;
    }

    @Ignore
    private Item legendaryArmorPower;


    public void setLegendaryJewerlyPower(Item item) {
        legendaryJewerlyPower = item;
    }

    public Item getLegendaryJewerlyPower() {
        if (legendaryJewerlyPower == null
                && legendaryPowers != null
                && legendaryPowers.size() > 2) {
            legendaryJewerlyPower = legendaryPowers.get(2);
        }
        return legendaryJewerlyPower;
    }

    @Ignore
    private Item legendaryJewerlyPower;

    @Override
    public String toString() {
        // Name, then a space, then the id; a fresh Hero prints as "null 0".
        return realmGet$name() + " " + realmGet$id();
    }

    /**
     * Gathers the fields a ranking entry supplies and turns them into a Hero through create.
     */
    public static class Builder {

        private int id;
        private String name;
        private String type;
        private int level;
        private int paragonLevel;
        private Stats stats;
        private Career career;
        private int rank;

        public Builder() {
        }

        /**
         * Copies the ranking hero's scalar fields, normalizes its class name, and wraps its
         * profile and score numbers in a new Career and Stats.
         */
        public Builder(final Ranking.Hero hero) {

            this.id = hero.getId();
            this.name = hero.getName();
            this.level = hero.getLevel();
            this.paragonLevel = hero.getParagonLevel();
            this.rank = hero.getRank();

            // Each branch accepts the uppercase underscore form or the lowercase key and stores
            // the lowercase key, so WITCH_DOCTOR and witch-doctor both become witch-doctor; any
            // other string is kept as it is.
            if (hero.getClassType().equals("BARBARIAN")
                    || hero.getClassType().equals(BARBARIAN)) {
                this.type = BARBARIAN;
            } else if (hero.getClassType().equals("WIZARD") || hero.getClassType().equals(WIZARD)) {
                this.type = WIZARD;
            } else if (hero.getClassType().equals("MONK") || hero.getClassType().equals(MONK)) {
                this.type = MONK;
            } else if (hero.getClassType().equals("WITCH_DOCTOR")
                    || hero.getClassType().equals(WITCH_DOCTOR)) {
                this.type = WITCH_DOCTOR;
            } else if (hero.getClassType().equals("DEMON_HUNTER")
                    || hero.getClassType().equals(DEMON_HUNTER)) {
                this.type = DEMON_HUNTER;
            } else if (hero.getClassType().equals("CRUSADER")
                    || hero.getClassType().equals(CRUSADER)) {
                this.type = CRUSADER;
            } else if (hero.getClassType().equals("NECROMANCER")
                    || hero.getClassType().equals(NECROMANCER)) {
                this.type = NECROMANCER;
            } else {
                this.type = hero.getClassType();
            }

            // Without a profile the career stays null, so getRegion and getBattleTag on the new
            // Hero have nothing to derive from.
            Profile profile = hero.getProfile();
            if (profile != null) {
                this.career = new Career();
                this.career.setBattleTag(profile.getBattleTag());
                this.career.addProfile(profile);
                Profile.Helper.setRegion(profile, profile.getRegion());
            }

            // A Stats is always created, carrying damage, healing, hero score and toughness from
            // the ranking entry.
            this.stats = new Stats();
            this.stats.setDamage(hero.getDamage());
            this.stats.setHealing(hero.getHealing());
            this.stats.setHeroScore(hero.getHeroScore());
            this.stats.setToughness(hero.getToughness());
        }

        public Hero create() {
            return new Hero(this);
        }
    }

    public static class Helper {

        /**
         * These checks compare the stored type with the lowercase keys only, so a type still in
         * uppercase form does not match.
         */
        public static boolean isBarbarian(final Hero hero) {
            return hero.realmGet$type().equals(BARBARIAN);
        }

        public static boolean isCrusader(final Hero hero) {
            return hero.realmGet$type().equals(CRUSADER);
        }

        public static boolean isDemonHunter(final Hero hero) {
            return hero.realmGet$type().equals(DEMON_HUNTER);
        }

        public static boolean isMonk(final Hero hero) {
            return hero.realmGet$type().equals(MONK);
        }

        public static boolean isWitchDoctor(final Hero hero) {
            return hero.realmGet$type().equals(WITCH_DOCTOR);
        }

        public static boolean isWizard(final Hero hero) {
            return hero.realmGet$type().equals(WIZARD);
        }

        /**
         * Maps either spelling of the class to its localized label; an unrecognized class string
         * gets an empty string.
         */
        public static String getClassType(final Context context, final Hero hero) {
            if (hero.realmGet$type().equals("BARBARIAN") || hero.realmGet$type().equals(BARBARIAN)) {
                return context.getResources().getString(R.string.career_classes_barbarian_label);
            } else if (hero.realmGet$type().equals("WIZARD") || hero.realmGet$type().equals(WIZARD)) {
                return context.getResources().getString(R.string.career_classes_wizard_label);
            } else if (hero.realmGet$type().equals("NECROMANCER") || hero.realmGet$type().equals(NECROMANCER)) {
                return context.getResources().getString(R.string.career_classes_necromancer_label);
            } else if (hero.realmGet$type().equals("MONK") || hero.realmGet$type().equals(MONK)) {
                return context.getResources().getString(R.string.career_classes_monk_label);
            } else if (hero.realmGet$type().equals("WITCH_DOCTOR") || hero.realmGet$type().equals(WITCH_DOCTOR)) {
                return context.getResources().getString(R.string.career_classes_withdoctor_label);
            } else if (hero.realmGet$type().equals("DEMON_HUNTER") || hero.realmGet$type().equals(DEMON_HUNTER)) {
                return context.getResources().getString(R.string.career_classes_demonhunter_label);
            } else if (hero.realmGet$type().equals("CRUSADER") || hero.realmGet$type().equals(CRUSADER)) {
                return context.getResources().getString(R.string.career_classes_crusader_label);
            }
            return "";
        }
    }

    // region realm getters/setter

    @Override
    public int realmGet$id() {
        // Plain field access; any subclass that overrides these methods changes where every scalar
        // getter and setter above reads and writes.
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public int realmGet$paragonLevel() {
        return paragonLevel;
    }

    @Override
    public void realmSet$paragonLevel(int paragonLevel) {
        this.paragonLevel = paragonLevel;
    }

    @Override
    public boolean realmGet$hardcore() {
        return hardcore;
    }

    @Override
    public void realmSet$hardcore(boolean hardcore) {
        this.hardcore = hardcore;
    }

    @Override
    public long realmGet$lastUpdated() {
        return lastUpdated;
    }

    @Override
    public void realmSet$lastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public boolean realmGet$dead() {
        return dead;
    }

    @Override
    public void realmSet$dead(boolean dead) {
        this.dead = dead;
    }

    @Override
    public boolean realmGet$seasonal() {
        return seasonal;
    }

    @Override
    public void realmSet$seasonal(boolean seasonal) {
        this.seasonal = seasonal;
    }

    @Override
    public int realmGet$seasonCreated() {
        return seasonCreated;
    }

    @Override
    public void realmSet$seasonCreated(int seasonCreated) {
        this.seasonCreated = seasonCreated;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    @Override
    public String realmGet$battleTag() {
        return battleTag;
    }

    @Override
    public void realmSet$battleTag(String battleTag) {
        this.battleTag = battleTag;
    }

    // endregion
}
