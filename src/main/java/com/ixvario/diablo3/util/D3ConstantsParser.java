/*
 * Collects the JSON key strings used when reading profile, hero, item, skill, artisan and recipe
 * data, grouped by section comments. Every member is a public static final String, so there is no
 * state, no instance use and no call order to respect. Several keys appear under more than one
 * constant name, and a few keys break the usual camelCase form. The string value, not the constant
 * name, decides which field is matched.
 */
package com.ixvario.diablo3.util;

/**
 * Only holds constants. Each is a compile-time constant String, so the Java compiler copies its
 * value into every class that uses it, and a key changed here takes effect in those classes only
 * after they are recompiled as well.
 */
public class D3ConstantsParser {
    // ===== JSON OBJECTS PARAMS =======
    // DATA
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String SIMPLE_DESCRIPTION = "simpleDescription";
    public static final String TYPE_NAME = "typeName";
    public static final String ICON = "icon";
    public static final String PASSIVE = "passive";
    public static final String ACTIVE = "active";
    public static final String RUNES = "runes";
    public static final String RUNE = "rune";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String TOOLTIP_PARAMS = "tooltipParams";
    public static final String TOOLTIP_URL = "tooltipUrl";
    public static final String QUANTITY = "quantity";
    public static final String ITEM_LEVEL = "itemLevel";
    public static final String REGION = "region";
    public static final String ARTISANS = "artisans";
    public static final String FALLEN_HEROES = "fallenHeroes";
    /**
     * The constant name has no underscore, but the key it holds is the camelCase "heroScore".
     */
    public static final String HEROSCORE = "heroScore";
    public static final String LAST_HERO_PLAYED = "lastHeroPlayed";
    public static final String ITEM = "item";
    public static final String BATTLE_TAG = "battleTag";
    public static final String GUILD_NAME = "guildName";
    /**
     * This key uses a hyphen instead of camelCase, so it must stay "last-updated" character for
     * character to match.
     */
    public static final String LAST_UPDATED = "last-updated";
    /**
     * Holds the same string as PROGRESS in the skills group, so both constants match one key;
     * editing one of them does not change the other.
     */
    public static final String PROGRESSION = "progression";
    public static final String TIME = "time";
    public static final String LEVEL = "level";
    public static final String CLASS = "class";
    public static final String HEROES = "heroes";
    public static final String HARDCORE = "hardcore";
    public static final String GENDER = "gender";
    public static final String KILLER = "killer";
    public static final String FOLLOWERS = "followers";
    public static final String SLUG = "slug";
    public static final String SKILLS = "skills";
    public static final String COMPLETED_QUESTS = "completedQuests";
    public static final String ITEMS = "items";
    public static final String PROFILE = "profile";
    public static final String SEASON_ID = "seasonId";
    public static final String SEASONAL_PROFILES = "seasonalProfiles";
    public static final String ORDER = "order";
    public static final String STEP_MAX = "stepMax";
    public static final String STEP_CURRENT = "stepCurrent";
    public static final String DEAD = "dead";
    public static final String KILLS = "kills";
    /**
     * The KILLS_ prefix exists only in the constant names; the keys themselves are the bare words
     * "monsters" and "elites".
     */
    public static final String KILLS_MONSTERS = "monsters";
    public static final String KILLS_ELITES = "elites";
    public static final String PARAGON_LEVEL = "paragonLevel";
    /**
     * The paragon keys differ only by suffix, and in the combined seasonal hardcore key "Season"
     * comes before "Hardcore".
     */
    public static final String PARAGON_HARDCORE_LEVEL = "paragonLevelHardcore";
    public static final String PARAGON_SEASON_LEVEL = "paragonLevelSeason";
    public static final String PARAGON_SEASON_HARDCORE_LEVEL = "paragonLevelSeasonHardcore";
    /**
     * The key is "hardcoreMonsters", with "hardcore" as a prefix, while the paragon keys above put
     * "Hardcore" at the end.
     */
    public static final String KILLS_HARDCORE_MONSTERS = "hardcoreMonsters";
    /**
     * Five separate keys, "act1" through "act5", numbered from one.
     */
    public static final String ACT_1 = "act1";
    public static final String ACT_2 = "act2";
    public static final String ACT_3 = "act3";
    public static final String ACT_4 = "act4";
    public static final String ACT_5 = "act5";

    // stats class param;
    public static final String STATS = "stats";
    public static final String LIFE = "life";
    public static final String DAMAGE = "damage";
    public static final String TOUGHNESS = "toughness";
    public static final String ATTACK_SPEED = "attackSpeed";
    public static final String ATTACKS_PER_SECOND = "attacksPerSecond";
    public static final String ARMOR = "armor";
    public static final String DEXTERITY = "dexterity";
    public static final String INTELLIGENCE = "intelligence";
    /**
     * The key value is "strength"; code refers to it through the constant name STRENGHT.
     */
    public static final String STRENGHT = "strength";
    public static final String VITALITY = "vitality";
    public static final String BLOCK_CHANCE = "blockChance";
    public static final String BLOCK_AMOUNT_MIN = "blockAmountMin";
    public static final String BLOCK_AMOUNT_MAX = "blockAmountMax";
    public static final String DPS = "dps";
    /**
     * MIN_DAMAGE and MAX_DAMAGE hold the same strings as MIN and MAX further down, so either pair
     * matches the same "min" and "max" keys.
     */
    public static final String MIN_DAMAGE = "min";
    public static final String MAX_DAMAGE = "max";
    public static final String DAMAGE_INCREASE = "damageIncrease";
    public static final String CRIT_CHANCE = "critChance";
    public static final String CRIT_DAMAGE = "critDamage";
    public static final String DAMAGE_REDUCTION = "damageReduction";
    public static final String MAGIC_FIND = "magicFind";
    public static final String GOLD_FIND = "goldFind";
    public static final String LIFE_ON_HIT = "lifeOnHit";
    public static final String LIFE_STEAL = "lifeSteal";
    public static final String LIFE_PER_KILL = "lifePerKill";
    public static final String PRIMARY_RESOURCE = "primaryResource";
    public static final String SECONDARY_RESOURCE = "secondaryResource";
    /**
     * The constant name is plural, but the key is the singular "arcaneResist", in the same form as
     * the other resist keys.
     */
    public static final String ARCANE_RESISTS = "arcaneResist";
    public static final String COLD_RESIST = "coldResist";
    public static final String FIRE_RESIST = "fireResist";
    public static final String LIGHTNING_RESIST = "lightningResist";
    public static final String POISON_RESIST = "poisonResist";
    public static final String PHYSICAL_RESIST = "physicalResist";
    public static final String THORNS = "thorns";
    public static final String HEALING = "healing";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String ATTRIBUTES = "attributes";
    /**
     * A separate key from ATTRIBUTES; the two name different fields and are not interchangeable.
     */
    public static final String ATTRIBUTES_RAW = "attributesRaw";

    // SKILLS
    public static final String TIME_PLAYED = "timePlayed";
    public static final String SKILL = "skill";
    public static final String COMPLETED = "completed";
    /**
     * Same value as PROGRESSION, "progression", so both constants read the same field.
     */
    public static final String PROGRESS = "progression";
    /**
     * The time-played keys are lowercase names. Two of them, "demon-hunter" and "witch-doctor",
     * contain hyphens, so they cannot be built by simply lowercasing a camelCase name.
     */
    public static final String TIME_PLAYED_BARBARIAN = "barbarian";
    public static final String TIME_PLAYED_CRUSADER = "crusader";
    public static final String TIME_PLAYED_DEMONHUNTER = "demon-hunter";
    public static final String TIME_PLAYED_MONK = "monk";
    public static final String TIME_PLAYED_WITCHDOCTOR = "witch-doctor";
    public static final String TIME_PLAYED_WIZARD = "wizard";
    public static final String CHANCE = "chance";

    public static final String GEMS = "gems";

    // Character

    public static final String LEGENDARY_POWERS = "legendaryPowers";

    /**
     * The key "classType" is separate from CLASS, whose key is "class".
     */
    public static final String CLASSTYPE = "classType";
    public static final String MAIN_HAND = "mainHand";
    public static final String OFF_HAND = "offHand";
    public static final String HEAD = "head";
    public static final String TORSO = "torso";
    public static final String FEET = "feet";
    public static final String HANDS = "hands";
    public static final String SHOULDERS = "shoulders";
    public static final String LEGS = "legs";
    public static final String BRACERS = "bracers";
    public static final String SALVAGE = "salvage";
    public static final String RANK = "rank";
    public static final String NECK = "neck";
    public static final String RIGHT_FINGER = "rightFinger";
    public static final String LEFT_FINGER = "leftFinger";
    public static final String WAIST = "waist";
    public static final String FEMALE_PORTRAIT = "femalePortrait";
    public static final String MALE_PORTRAIT = "malePortrait";
    public static final String DISPLAY_COLOR = "displayColor";

    // parameters skill
    public static final String SKILL_CATEGORIES = "skillCategories";

    // item params
    public static final String LOCATION = "location";
    /**
     * The constant name ends in AFFIXEX; the key it holds is "bonusAffixes".
     */
    public static final String BONUS_AFFIXEX = "bonusAffixes";
    public static final String FLAVOR_TEXT = "flavorText";
    /**
     * Each artisan has a base key plus keys with "Hardcore" and "Season" suffixes. The mystic keys
     * in the recipes group follow the same pattern.
     */
    public static final String BLACKSMITH = "blacksmith";
    public static final String BLACKSMITH_HARDCORE = "blacksmithHardcore";
    public static final String BLACKSMITH_SEASON = "blacksmithSeason";
    public static final String JEWELER = "jeweler";
    public static final String JEWELER_HARDCORE = "jewelerHardcore";
    public static final String JEWELER_SEASON = "jewelerSeason";
    /**
     * Here "hardcore" is a prefix, the opposite of the suffix form the artisan keys above use, so
     * these keys cannot all be derived by one rule.
     */
    public static final String HARDCORE_PROGRESSION = "hardcoreProgression";
    public static final String HARDCORE_ARTISANS = "hardcoreArtisans";
    public static final String SEASONAL = "seasonal";

    // Band
    public static final String REQUIRED_LEVEL = "requiredLevel";

    // Recipes
    public static final String INFERNO = "inferno";
    public static final String MYSTIC = "mystic";
    public static final String MYSTIC_HARDCORE = "mysticHardcore";
    public static final String MYSTIC_SEASON = "mysticSeason";
    /**
     * Together with INFERNO above, these are four single-word lowercase keys.
     */
    public static final String HELL = "hell";
    public static final String NIGHTMARE = "nightmare";
    public static final String NORMAL = "normal";
    public static final String CATEGORY_SLUG = "categorySlug";
    public static final String SKILL_CALC_ID = "skillCalcId";
}
