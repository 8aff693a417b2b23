/*
 * Moves an Item.ItemType through an Android Parcel as an identity key followed by id and the
 * two-handed flag. The static write and read hold the encoding and take an IdentityCollection.
 * writeToParcel and createFromParcel create that collection fresh, while enclosing wrappers share
 * theirs, so an ItemType object already written in that parcel is sent again only as its key.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Item.ItemType}. read takes the properties in the order write puts them.
 */
public class Item$ItemType$$Parcelable
    implements Parcelable, ParcelWrapper<Item.ItemType>
{

    private Item.ItemType itemType$$0;
    public static final Item$ItemType$$Parcelable.Creator$$18 CREATOR = new Item$ItemType$$Parcelable.Creator$$18();

    public Item$ItemType$$Parcelable(Item.ItemType itemType$$2)
    {
        itemType$$0 = itemType$$2;
    }

    public static Item.ItemType read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // A known key returns the existing instance. If that key is only reserved, reading throws,
        // because its object is still being built.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Item.ItemType) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            Item.ItemType itemType$$3 = new Item.ItemType();
            // The object is registered before its fields are read, so a reference back to it
            // during this read resolves to the same object.
            identityCollection$$0 .put(int$$1, itemType$$3);
            itemType$$3 .setId(parcel$$2 .readString());
            // Any int other than 1 reads as false. write sends only 1 or 0, so for example true
            // goes out as 1 and comes back true.
            itemType$$3 .setTwoHanded((parcel$$2 .readInt() == 1));
            return itemType$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(itemType$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Item.ItemType itemType$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(itemType$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(itemType$$1));
            parcel$$1 .writeString(itemType$$1 .getId());
            // Parcel stores the boolean as an int, which matches the == 1 test in read. The id
            // string must stay ahead of it, as read expects.
            parcel$$1 .writeInt(itemType$$1 .isTwoHanded()?1 :0);
        }
    }

    public Item.ItemType getParcel() {
        return itemType$$0;
    }

    public static final class Creator$$18
        implements Parcelable.Creator<Item$ItemType$$Parcelable>
    {

        public Item$ItemType$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Item$ItemType$$Parcelable(Item$ItemType$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Item$ItemType$$Parcelable[] newArray(int size)
        {
            return new Item$ItemType$$Parcelable[size] ;
        }

    }

}
