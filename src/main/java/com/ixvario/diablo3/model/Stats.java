/*
 * Holds a hero's sheet values as Gson reads them from the keys named in D3ConstantsParser.
 * Parceler moves them through a Parcel by way of the getters and setters Lombok adds. Seventeen
 * fields are doubles and fifteen are ints. Stats$$Parcelable reads and writes every field by
 * position, so a field added here, or a changed type, must also be added or changed there.
 */
package com.ixvario.diablo3.model;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.util.D3ConstantsParser;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * A hero's sheet values. heroScore is not in the hero data; it comes from the ranking server.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Stats {

    /**
     * A key missing from the JSON leaves its field at 0, as does a Stats built by the no-argument
     * constructor.
     */
    @SerializedName(D3ConstantsParser.LIFE)
    @Getter
    @Setter
    private double life;

    @SerializedName(D3ConstantsParser.DAMAGE)
    @Getter
    @Setter
    private double damage;

    @SerializedName(D3ConstantsParser.TOUGHNESS)
    @Getter
    @Setter
    private double toughness;

    @SerializedName(D3ConstantsParser.HEALING)
    @Getter
    @Setter
    private double healing;

    @SerializedName(D3ConstantsParser.ATTACK_SPEED)
    @Getter
    @Setter
    private double attackSpeed;

    /**
     * Gson rejects a fractional number for an int field such as this one, so the int fields hold
     * only while the API sends whole numbers for them.
     */
    @SerializedName(D3ConstantsParser.ARMOR)
    @Getter
    @Setter
    private int armor;

    @SerializedName(D3ConstantsParser.STRENGHT)
    @Getter
    @Setter
    private int strength;

    @SerializedName(D3ConstantsParser.DEXTERITY)
    @Getter
    @Setter
    private int dexterity;

    @SerializedName(D3ConstantsParser.VITALITY)
    @Getter
    @Setter
    private int vitality;

    @SerializedName(D3ConstantsParser.INTELLIGENCE)
    @Getter
    @Setter
    private int intelligence;

    @SerializedName(D3ConstantsParser.PHYSICAL_RESIST)
    @Getter
    @Setter
    private int physicalResist;

    @SerializedName(D3ConstantsParser.FIRE_RESIST)
    @Getter
    @Setter
    private int fireResist;

    @SerializedName(D3ConstantsParser.COLD_RESIST)
    @Getter
    @Setter
    private int coldResist;

    @SerializedName(D3ConstantsParser.LIGHTNING_RESIST)
    @Getter
    @Setter
    private int lightningResist;

    @SerializedName(D3ConstantsParser.POISON_RESIST)
    @Getter
    @Setter
    private int poisonResist;

    @SerializedName(D3ConstantsParser.ARCANE_RESISTS)
    @Getter
    @Setter
    private int arcaneResist;

    @SerializedName(D3ConstantsParser.CRIT_DAMAGE)
    @Getter
    @Setter
    private double critDamage;

    @SerializedName(D3ConstantsParser.BLOCK_CHANCE)
    @Getter
    @Setter
    private double blockChance;

    /**
     * blockAmountMin and blockAmountMax are separate int keys, not a MinMaxValues pair.
     */
    @SerializedName(D3ConstantsParser.BLOCK_AMOUNT_MIN)
    @Getter
    @Setter
    private int blockAmountMin;

    @SerializedName(D3ConstantsParser.BLOCK_AMOUNT_MAX)
    @Getter
    @Setter
    private int blockAmountMax;

    @SerializedName(D3ConstantsParser.DAMAGE_INCREASE)
    @Getter
    @Setter
    private double damageIncrease;

    @SerializedName(D3ConstantsParser.CRIT_CHANCE)
    @Getter
    @Setter
    private double critChance;

    @SerializedName(D3ConstantsParser.DAMAGE_REDUCTION)
    @Getter
    @Setter
    private double damageReduction;

    @SerializedName(D3ConstantsParser.THORNS)
    @Getter
    @Setter
    private double thorns;

    @SerializedName(D3ConstantsParser.LIFE_STEAL)
    @Getter
    @Setter
    private double lifeSteal;

    @SerializedName(D3ConstantsParser.LIFE_PER_KILL)
    @Getter
    @Setter
    private double lifePerKill;

    @SerializedName(D3ConstantsParser.GOLD_FIND)
    @Getter
    @Setter
    private double goldFind;

    @SerializedName(D3ConstantsParser.MAGIC_FIND)
    @Getter
    @Setter
    private double magicFind;

    @SerializedName(D3ConstantsParser.LIFE_ON_HIT)
    @Getter
    @Setter
    private double lifeOnHit;

    @SerializedName(D3ConstantsParser.PRIMARY_RESOURCE)
    @Getter
    @Setter
    private int primaryResource;

    @SerializedName(D3ConstantsParser.SECONDARY_RESOURCE)
    @Getter
    @Setter
    private int secondaryResource;

    /**
     * Uses the HEROSCORE key that Ranking.Hero also uses.
     */
    @SerializedName(D3ConstantsParser.HEROSCORE)
    @Getter
    @Setter
    private double heroScore;

    /**
     * Gson and Parceler both build a Stats through this constructor before setting its fields.
     */
    public Stats() {
    }
}
