package com.ixvario.diablo3.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.util.D3ConstantsParser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

/**
 * An item as a hero wears it (id, name, icon, colour, tooltip) and, once its data is loaded, with
 * the details. hero, itemType and html are set by the app, so Gson leaves them out.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Item {

    /**
     * The slot an item is worn in.
     */
    public enum Type {
        HEAD, TORSO, FEET, HANDS, SHOULDERS, LEGS, BRACERS, MAINHAND, OFFHAND, WAIST, RIGHTFINGER,
        LEFTFINGER, NECK
    }

    @SerializedName(D3ConstantsParser.ID)
    @Getter
    @Setter
    private String id;

    @SerializedName(D3ConstantsParser.NAME)
    @Getter
    @Setter
    private String name;

    @SerializedName(D3ConstantsParser.ICON)
    @Getter
    @Setter
    private String icon;

    @SerializedName(D3ConstantsParser.DISPLAY_COLOR)
    @Getter
    @Setter
    private String displayColor;

    @SerializedName(D3ConstantsParser.TOOLTIP_PARAMS)
    @Getter
    @Setter
    private String tooltipParams;

    @SerializedName(D3ConstantsParser.REQUIRED_LEVEL)
    @Getter
    @Setter
    private int requiredLevel;

    @SerializedName(D3ConstantsParser.ITEM_LEVEL)
    @Getter
    @Setter
    private int itemLevel;

    @Getter
    @Setter
    private int stackSizeMax;

    @Getter
    @Setter
    private boolean accountBound;

    @SerializedName(D3ConstantsParser.FLAVOR_TEXT)
    @Getter
    @Setter
    private String flavorText;

    @SerializedName(D3ConstantsParser.TYPE_NAME)
    @Getter
    @Setter
    private String typeName;

    @SerializedName(D3ConstantsParser.TYPE)
    @Getter
    @Setter
    private ItemType type;

    @Getter
    @Setter
    private String damageRange;

    /**
     * The API sends armor and dps as {min, max}; GsonHelper turns them into the text shown.
     */
    @SerializedName(D3ConstantsParser.ARMOR)
    @Getter
    @Setter
    private String armor;

    @SerializedName(D3ConstantsParser.DPS)
    @Getter
    @Setter
    private String dps;

    @Getter
    @Setter
    private MinMaxValues minDamage;

    @Getter
    @Setter
    private MinMaxValues maxDamage;

    @SerializedName(D3ConstantsParser.ATTACKS_PER_SECOND)
    @Getter
    @Setter
    private MinMaxValues attacksPerSecond;

    @Getter
    @Setter
    private String attacksPerSecondText;

    @SerializedName(D3ConstantsParser.BLOCK_CHANCE)
    @Getter
    @Setter
    private String blockChance;

    @Getter
    @Setter
    private List<String> slots;

    @SerializedName(D3ConstantsParser.ATTRIBUTES)
    @Getter
    @Setter
    private ItemAttributes attributes;

    @SerializedName(D3ConstantsParser.ATTRIBUTES_RAW)
    @Getter
    @Setter
    private ItemAttributesRaw attributesRaw;

    /**
     * The API wraps each gem as {item, attributes}; GsonHelper keeps the item.
     */
    @SerializedName(D3ConstantsParser.GEMS)
    @Getter
    @Setter
    private List<Item> gems;

    @Getter
    @Setter
    private List<String> setItemsEquipped;

    @SerializedName("isSeasonRequiredToDrop")
    @Getter
    @Setter
    private boolean seasonRequiredToDrop;

    @SerializedName("seasonRequiredToDrop")
    @Getter
    @Setter
    private int seasonRequiredToDropValue;

    @SerializedName(D3ConstantsParser.DESCRIPTION)
    @Getter
    @Setter
    private String description;

    @Getter
    @Setter
    private String elementalType;

    @Getter
    @Setter
    private String augmentation;

    @SerializedName(D3ConstantsParser.BONUS_AFFIXEX)
    @Getter
    @Setter
    private int bonusAffixes;

    @Getter
    @Setter
    private int bonusAffixesMax;

    @Getter
    @Setter
    private Item transmogItem;

    @Getter
    @Setter
    private transient Type itemType;

    @Getter
    @Setter
    private transient Hero hero;

    @Getter
    @Setter
    private transient String html;

    public Item() {
    }

    public String getThumbnail(Context context) {
        return BattlenetAPIImpl.getItemIconURL(context, icon);
    }

    /**
     * The cell behind the icon, coloured by quality; the plain cell while the colour is unknown.
     */
    public int getBackgroundResource() {
        return displayColor == null ? R.drawable.item_cell : getDialogBackgroundResource();
    }

    /**
     * The colour of the item's quality: orange legendary, green set, yellow rare, blue magic,
     * anything else common.
     */
    public int getDialogBackgroundResource() {
        if ("orange".equals(displayColor)) return R.color.item_unique;
        if ("green".equals(displayColor)) return R.color.item_set;
        if ("yellow".equals(displayColor)) return R.color.item_rare;
        if ("blue".equals(displayColor)) return R.color.item_magic;
        return R.color.item_common;
    }

    @Override
    public String toString() {
        return name;
    }

    @Parcel(Parcel.Serialization.BEAN)
    public static class ItemType {

        @SerializedName(D3ConstantsParser.ID)
        @Getter
        @Setter
        private String id;

        @Getter
        @Setter
        private boolean twoHanded;

        public ItemType() {
        }
    }

    @Parcel(Parcel.Serialization.BEAN)
    public static class ItemAttributes {

        @Getter
        @Setter
        private List<Attributes> primary;

        @Getter
        @Setter
        private List<Attributes> secondary;

        @Getter
        @Setter
        private List<Attributes> passive;

        public ItemAttributes() {
        }
    }

    /**
     * The raw attribute map; nothing in the app reads it, so it keeps no entries.
     */
    @Parcel(Parcel.Serialization.BEAN)
    public static class ItemAttributesRaw {

        public ItemAttributesRaw() {
        }
    }
}
