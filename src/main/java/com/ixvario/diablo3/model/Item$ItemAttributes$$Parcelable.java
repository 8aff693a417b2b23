/*
 * Converts an Item.ItemAttributes to and from an Android Parcel through the Parceler runtime,
 * writing its secondary, passive and primary attribute lists in that order. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection, and write and read pass it down to
 * Attributes$$Parcelable for every element. As a result, an Attributes object that appears more
 * than once is written once and comes back as one shared instance. When these methods are reached
 * from Item$$Parcelable, they use the item's collection, so keys are shared across the whole item.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Item.ItemAttributes}.
 *
 */
public class Item$ItemAttributes$$Parcelable
    implements Parcelable, ParcelWrapper<Item.ItemAttributes>
{

    /**
     * The wrapped attributes, either given for writing or rebuilt by the creator.
     */
    private Item.ItemAttributes itemAttributes$$0;

    /**
     * Public static CREATOR that Android uses to rebuild the wrapper, so its name is fixed.
     */
    public static final Item$ItemAttributes$$Parcelable.Creator$$16 CREATOR = new Item$ItemAttributes$$Parcelable.Creator$$16();

    public Item$ItemAttributes$$Parcelable(Item.ItemAttributes itemAttributes$$3)
    {
        itemAttributes$$0 = itemAttributes$$3;
    }

    /**
     * Reads an ItemAttributes, or a reference to one already read, and registers the new object
     * under its key before its lists are read so that nested back-references resolve to this
     * instance.
     */
    public static Item.ItemAttributes read(Parcel parcel$$9, IdentityCollection identityCollection$$0)
    {
        int int$$1 = parcel$$9 .readInt();
        if (identityCollection$$0 .containsKey(int$$1) != false) {
            // A reserved but unfilled key means the object is still being built and cannot be
            // returned, so reading fails.
            if (identityCollection$$0 .isReserved(int$$1) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Item.ItemAttributes) identityCollection$$0 .get(int$$1));
        }
        else {
            int int$$2 = identityCollection$$0 .reserve();
            Item.ItemAttributes itemAttributes$$1 = new Item.ItemAttributes();
            identityCollection$$0 .put(int$$2, itemAttributes$$1);
            // Length -1 means a null list and 0 an empty one; the lists are read as secondary,
            // passive, primary, the same order write uses.
            int int$$3 = parcel$$9 .readInt();
            ArrayList<Attributes> arrayList$$0;
            if (int$$3 <0) {
                arrayList$$0 =(null);
            }
            else {
                arrayList$$0 = new ArrayList<Attributes>(int$$3);
                for (int int$$4 = 0; int$$4 <int$$3; int$$4++) {
                    // Elements share the collection, so an Attributes already read anywhere in
                    // this parcel, including in another list, comes back as the same instance.
                    arrayList$$0 .add(Attributes$$Parcelable.read(parcel$$9, identityCollection$$0));
                }
            }
            itemAttributes$$1 .setSecondary(arrayList$$0);
            int int$$5 = parcel$$9 .readInt();
            ArrayList<Attributes> arrayList$$1;
            if (int$$5 <0) {
                arrayList$$1 =(null);
            }
            else {
                arrayList$$1 = new ArrayList<Attributes>(int$$5);
                for (int int$$6 = 0; int$$6 <int$$5; int$$6++) {
                    arrayList$$1 .add(Attributes$$Parcelable.read(parcel$$9, identityCollection$$0));
                }
            }
            itemAttributes$$1 .setPassive(arrayList$$1);
            int int$$7 = parcel$$9 .readInt();
            ArrayList<Attributes> arrayList$$2;
            if (int$$7 <0) {
                arrayList$$2 =(null);
            }
            else {
                arrayList$$2 = new ArrayList<Attributes>(int$$7);
                for (int int$$8 = 0; int$$8 <int$$7; int$$8++) {
                    arrayList$$2 .add(Attributes$$Parcelable.read(parcel$$9, identityCollection$$0));
                }
            }
            itemAttributes$$1 .setPrimary(arrayList$$2);
            return itemAttributes$$1;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$10, int flags)
    {
        // Uses a fresh collection for each top-level write, so its keys only match a read that
        // also starts fresh.
        write(itemAttributes$$0, parcel$$10, flags, new IdentityCollection());
    }

    public static void write(Item.ItemAttributes itemAttributes$$2, Parcel parcel$$11, int flags, IdentityCollection identityCollection$$1)
    {
        // -1 means this object has not been written yet; otherwise only its existing key goes out.
        int int$$9 = identityCollection$$1 .getKey(itemAttributes$$2);
        if (int$$9 != -1) {
            parcel$$11 .writeInt(int$$9);
        }
        else {
            // Registers the object before its lists so that back-references to it are written as
            // keys.
            parcel$$11 .writeInt(identityCollection$$1 .put(itemAttributes$$2));
            // For example, a secondary list holding two entries writes 2 and then each entry,
            // while a null list writes -1 and nothing more.
            if (itemAttributes$$2 .getSecondary() == (null)) {
                parcel$$11 .writeInt(-1);
            }
            else {
                parcel$$11 .writeInt(itemAttributes$$2 .getSecondary().size());
                for (Attributes attributes$$0 : itemAttributes$$2 .getSecondary()) {
                    Attributes$$Parcelable.write(attributes$$0, parcel$$11, flags, identityCollection$$1);
                }
            }
            if (itemAttributes$$2 .getPassive() == (null)) {
                parcel$$11 .writeInt(-1);
            }
            else {
                parcel$$11 .writeInt(itemAttributes$$2 .getPassive().size());
                for (Attributes attributes$$1 : itemAttributes$$2 .getPassive()) {
                    Attributes$$Parcelable.write(attributes$$1, parcel$$11, flags, identityCollection$$1);
                }
            }
            if (itemAttributes$$2 .getPrimary() == (null)) {
                parcel$$11 .writeInt(-1);
            }
            else {
                parcel$$11 .writeInt(itemAttributes$$2 .getPrimary().size());
                // Primary comes last, so read must also consume it last.
                for (Attributes attributes$$2 : itemAttributes$$2 .getPrimary()) {
                    Attributes$$Parcelable.write(attributes$$2, parcel$$11, flags, identityCollection$$1);
                }
            }
        }
    }

    public Item.ItemAttributes getParcel() {
        return itemAttributes$$0;
    }

    public static final class Creator$$16
        implements Parcelable.Creator<Item$ItemAttributes$$Parcelable>
    {

        public Item$ItemAttributes$$Parcelable createFromParcel(Parcel parcel$$7)
        {
            // Uses a fresh collection, matching writeToParcel.
            return new Item$ItemAttributes$$Parcelable(Item$ItemAttributes$$Parcelable.read(parcel$$7, new IdentityCollection()));
        }

        public Item$ItemAttributes$$Parcelable[] newArray(int size)
        {
            // Returns an array of nulls of the requested size.
            return new Item$ItemAttributes$$Parcelable[size] ;
        }

    }

}
