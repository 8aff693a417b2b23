/*
 * Converts an Item to and from an Android Parcel, using a Parceler IdentityCollection to keep
 * object identity. writeToParcel and createFromParcel each start a fresh collection and pass it to
 * the static write and read methods. Those methods walk every field in one fixed order and hand
 * the same collection to the helpers for nested values, and to themselves for the transmog item
 * and gems. Each object is preceded by an integer key, and an object already seen is written as
 * its key alone, so shared or self-referencing objects come back shared rather than copied.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Item}.
 *
 */
public class Item$$Parcelable
    implements Parcelable, ParcelWrapper<Item>
{

    /**
     * The wrapped item: either the one given to the constructor for writing or the one rebuilt by
     * the creator.
     */
    private Item item$$0;

    /**
     * Android looks up this public static CREATOR field to rebuild the wrapper from a parcel, so
     * its name is fixed.
     */
    public static final Item$$Parcelable.Creator$$14 CREATOR = new Item$$Parcelable.Creator$$14();

    public Item$$Parcelable(Item item$$4)
    {
        item$$0 = item$$4;
    }

    /**
     * Reads one Item, or a reference to one already read, and uses the same collection for every
     * nested read so that keys written by write resolve to the same instances.
     */
    public static Item read(Parcel parcel$$12, IdentityCollection identityCollection$$0)
    {
        int int$$2 = parcel$$12 .readInt();
        if (identityCollection$$0 .containsKey(int$$2) != false) {
            // A key that is reserved but not yet filled points at an object still under
            // construction, which cannot be handed out, so reading stops.
            if (identityCollection$$0 .isReserved(int$$2) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Back-reference: the item was read earlier in this parcel, so the same instance is
            // returned and no fields are consumed. For example, an item whose transmog item is
            // itself is written as key k, then its fields, then k again at the transmog slot, and
            // that second k returns the item being built.
            return ((Item) identityCollection$$0 .get(int$$2));
        }
        else {
            // The new item is stored under its key before any field is read, so a nested value
            // that points back at it finds it instead of looping.
            int int$$3 = identityCollection$$0 .reserve();
            Item item$$1 = new Item();
            identityCollection$$0 .put(int$$3, item$$1);
            item$$1 .setFlavorText(parcel$$12 .readString());
            String string$$0 = parcel$$12 .readString();
            // The enum travels as its name, with null meaning no value, and a name missing from
            // Item.Type makes Enum.valueOf throw IllegalArgumentException.
            item$$1 .setItemType((string$$0 == (null) ?(null):Enum.valueOf(Item.Type.class, string$$0)));
            item$$1 .setDamageRange(parcel$$12 .readString());
            item$$1 .setRequiredLevel(parcel$$12 .readInt());
            item$$1 .setMaxDamage(MinMaxValues$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setIcon(parcel$$12 .readString());
            item$$1 .setTypeName(parcel$$12 .readString());
            item$$1 .setDescription(parcel$$12 .readString());
            item$$1 .setHero(Hero$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setType(Item$ItemType$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setAugmentation(parcel$$12 .readString());
            item$$1 .setElementalType(parcel$$12 .readString());
            // Each list is a length followed by that many elements; -1 stands for a null list,
            // while 0 gives an empty list.
            int int$$4 = parcel$$12 .readInt();
            ArrayList<String> arrayList$$0;
            if (int$$4 <0) {
                arrayList$$0 =(null);
            }
            else {
                arrayList$$0 = new ArrayList<String>(int$$4);
                for (int int$$5 = 0; int$$5 <int$$4; int$$5++) {
                    arrayList$$0 .add(parcel$$12 .readString());
                }
            }
            item$$1 .setSetItemsEquipped(arrayList$$0);
            item$$1 .setSeasonRequiredToDropValue(parcel$$12 .readInt());
            item$$1 .setHtml(parcel$$12 .readString());
            item$$1 .setId(parcel$$12 .readString());
            item$$1 .setTooltipParams(parcel$$12 .readString());
            item$$1 .setMinDamage(MinMaxValues$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setBlockChance(parcel$$12 .readString());
            item$$1 .setAttacksPerSecondText(parcel$$12 .readString());
            // Booleans are stored as 1 or 0, and any other value reads as false.
            item$$1 .setAccountBound((parcel$$12 .readInt() == 1));
            item$$1 .setBonusAffixes(parcel$$12 .readInt());
            item$$1 .setDps(parcel$$12 .readString());
            item$$1 .setTransmogItem(Item$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setSeasonRequiredToDrop((parcel$$12 .readInt() == 1));
            int int$$6 = parcel$$12 .readInt();
            ArrayList<String> arrayList$$1;
            if (int$$6 <0) {
                arrayList$$1 =(null);
            }
            else {
                arrayList$$1 = new ArrayList<String>(int$$6);
                for (int int$$7 = 0; int$$7 <int$$6; int$$7++) {
                    arrayList$$1 .add(parcel$$12 .readString());
                }
            }
            item$$1 .setSlots(arrayList$$1);
            item$$1 .setArmor(parcel$$12 .readString());
            item$$1 .setStackSizeMax(parcel$$12 .readInt());
            int int$$8 = parcel$$12 .readInt();
            ArrayList<Item> arrayList$$2;
            if (int$$8 <0) {
                arrayList$$2 =(null);
            }
            else {
                arrayList$$2 = new ArrayList<Item>(int$$8);
                for (int int$$9 = 0; int$$9 <int$$8; int$$9++) {
                    arrayList$$2 .add(Item$$Parcelable.read(parcel$$12, identityCollection$$0));
                }
            }
            item$$1 .setGems(arrayList$$2);
            item$$1 .setName(parcel$$12 .readString());
            item$$1 .setBonusAffixesMax(parcel$$12 .readInt());
            item$$1 .setAttributes(Item$ItemAttributes$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setDisplayColor(parcel$$12 .readString());
            item$$1 .setAttacksPerSecond(MinMaxValues$$Parcelable.read(parcel$$12, identityCollection$$0));
            item$$1 .setItemLevel(parcel$$12 .readInt());
            item$$1 .setAttributesRaw(Item$ItemAttributesRaw$$Parcelable.read(parcel$$12, identityCollection$$0));
            // Fields are set in exactly the order write emitted them, so adding, removing or
            // reordering a field on only one side shifts every later read onto the wrong data.
            return item$$1;
        }
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Each top-level write starts a new identity collection, so keys are meaningful only within
     * this one parcel and must be read back with a fresh collection, as createFromParcel does.
     */
    public void writeToParcel(Parcel parcel$$13, int flags)
    {
        write(item$$0, parcel$$13, flags, new IdentityCollection());
    }

    public static void write(Item item$$2, Parcel parcel$$14, int flags, IdentityCollection identityCollection$$1)
    {
        // getKey gives -1 for an object not yet written; otherwise only the existing key is
        // written, and read returns the instance it has already built.
        int int$$10 = identityCollection$$1 .getKey(item$$2);
        if (int$$10 != -1) {
            parcel$$14 .writeInt(int$$10);
        }
        else {
            // put registers the item and returns its new key before any field is written, so a
            // field that leads back to this item is written as a key instead of recursing forever.
            parcel$$14 .writeInt(identityCollection$$1 .put(item$$2));
            parcel$$14 .writeString(item$$2 .getFlavorText());
            Item.Type type$$0 = item$$2 .getItemType();
            // Storing the enum by name means reordering Item.Type constants leaves parcels
            // readable, but renaming a constant breaks reading.
            parcel$$14 .writeString(((type$$0 == (null))?(null):type$$0 .name()));
            parcel$$14 .writeString(item$$2 .getDamageRange());
            parcel$$14 .writeInt(item$$2 .getRequiredLevel());
            MinMaxValues$$Parcelable.write(item$$2 .getMaxDamage(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeString(item$$2 .getIcon());
            parcel$$14 .writeString(item$$2 .getTypeName());
            parcel$$14 .writeString(item$$2 .getDescription());
            Hero$$Parcelable.write(item$$2 .getHero(), parcel$$14, flags, identityCollection$$1);
            Item$ItemType$$Parcelable.write(item$$2 .getType(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeString(item$$2 .getAugmentation());
            parcel$$14 .writeString(item$$2 .getElementalType());
            // A null list is marked with -1 so read can tell it from an empty list, which writes
            // 0; for example, slots [a, b] writes 2, a, b.
            if (item$$2 .getSetItemsEquipped() == (null)) {
                parcel$$14 .writeInt(-1);
            }
            else {
                parcel$$14 .writeInt(item$$2 .getSetItemsEquipped().size());
                for (String string$$1 : item$$2 .getSetItemsEquipped()) {
                    parcel$$14 .writeString(string$$1);
                }
            }
            parcel$$14 .writeInt(item$$2 .getSeasonRequiredToDropValue());
            parcel$$14 .writeString(item$$2 .getHtml());
            parcel$$14 .writeString(item$$2 .getId());
            parcel$$14 .writeString(item$$2 .getTooltipParams());
            // minDamage and maxDamage share one collection, so if both hold the same MinMaxValues
            // instance it is written once, and the second occurrence is just its key.
            MinMaxValues$$Parcelable.write(item$$2 .getMinDamage(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeString(item$$2 .getBlockChance());
            parcel$$14 .writeString(item$$2 .getAttacksPerSecondText());
            parcel$$14 .writeInt(item$$2 .isAccountBound()?1 :0);
            parcel$$14 .writeInt(item$$2 .getBonusAffixes());
            parcel$$14 .writeString(item$$2 .getDps());
            write(item$$2 .getTransmogItem(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeInt(item$$2 .isSeasonRequiredToDrop()?1 :0);
            if (item$$2 .getSlots() == (null)) {
                parcel$$14 .writeInt(-1);
            }
            else {
                parcel$$14 .writeInt(item$$2 .getSlots().size());
                for (String string$$2 : item$$2 .getSlots()) {
                    parcel$$14 .writeString(string$$2);
                }
            }
            parcel$$14 .writeString(item$$2 .getArmor());
            parcel$$14 .writeInt(item$$2 .getStackSizeMax());
            if (item$$2 .getGems() == (null)) {
                parcel$$14 .writeInt(-1);
            }
            else {
                parcel$$14 .writeInt(item$$2 .getGems().size());
                for (Item item$$3 : item$$2 .getGems()) {
                    // Each gem is written as a full Item, or only as its key if it already
                    // appeared earlier in this parcel.
                    write(item$$3, parcel$$14, flags, identityCollection$$1);
                }
            }
            parcel$$14 .writeString(item$$2 .getName());
            parcel$$14 .writeInt(item$$2 .getBonusAffixesMax());
            Item$ItemAttributes$$Parcelable.write(item$$2 .getAttributes(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeString(item$$2 .getDisplayColor());
            MinMaxValues$$Parcelable.write(item$$2 .getAttacksPerSecond(), parcel$$14, flags, identityCollection$$1);
            parcel$$14 .writeInt(item$$2 .getItemLevel());
            Item$ItemAttributesRaw$$Parcelable.write(item$$2 .getAttributesRaw(), parcel$$14, flags, identityCollection$$1);
        }
    }

    public Item getParcel() {
        return item$$0;
    }

    public static final class Creator$$14
        implements Parcelable.Creator<Item$$Parcelable>
    {

        /**
         * Rebuilds the wrapper with a fresh identity collection, matching writeToParcel, so keys
         * resolve only against objects from this parcel.
         */
        public Item$$Parcelable createFromParcel(Parcel parcel$$10)
        {
            return new Item$$Parcelable(Item$$Parcelable.read(parcel$$10, new IdentityCollection()));
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        public Item$$Parcelable[] newArray(int size)
        {
            return new Item$$Parcelable[size] ;
        }

    }

}
