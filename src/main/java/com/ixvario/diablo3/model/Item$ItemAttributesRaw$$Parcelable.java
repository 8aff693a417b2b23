/*
 * Moves an Item.ItemAttributesRaw through an Android Parcel. The type carries no properties, so
 * write puts out only an identity key. read either builds an empty instance or returns the one
 * already built for that key. writeToParcel and createFromParcel each begin with a fresh
 * IdentityCollection, while callers that nest this type pass their own, so repeated references
 * share one key.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Item.ItemAttributesRaw}. read takes the properties in the order write puts them.
 */
public class Item$ItemAttributesRaw$$Parcelable
    implements Parcelable, ParcelWrapper<Item.ItemAttributesRaw>
{

    private Item.ItemAttributesRaw itemAttributesRaw$$0;
    public static final Item$ItemAttributesRaw$$Parcelable.Creator$$17 CREATOR = new Item$ItemAttributesRaw$$Parcelable.Creator$$17();

    public Item$ItemAttributesRaw$$Parcelable(Item.ItemAttributesRaw itemAttributesRaw$$2)
    {
        itemAttributesRaw$$0 = itemAttributesRaw$$2;
    }

    public static Item.ItemAttributesRaw read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // A known key returns the instance made earlier in this read. A key that is only reserved
        // means that instance is not finished, so reading stops with an exception.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Item.ItemAttributesRaw) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            Item.ItemAttributesRaw itemAttributesRaw$$3 = new Item.ItemAttributesRaw();
            // With no fields to read, the registered new instance is the whole result, and the
            // parcel has advanced by one int.
            identityCollection$$0 .put(int$$1, itemAttributesRaw$$3);
            return itemAttributesRaw$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(itemAttributesRaw$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Item.ItemAttributesRaw itemAttributesRaw$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // -1 marks an object this collection has not seen. Any other value is its key, which is
        // written alone.
        int int$$9 = identityCollection$$1 .getKey(itemAttributesRaw$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            // put records the object and returns its new key. Nothing follows the key, because the
            // type holds no data.
            parcel$$1 .writeInt(identityCollection$$1 .put(itemAttributesRaw$$1));
        }
    }

    public Item.ItemAttributesRaw getParcel() {
        return itemAttributesRaw$$0;
    }

    public static final class Creator$$17
        implements Parcelable.Creator<Item$ItemAttributesRaw$$Parcelable>
    {

        public Item$ItemAttributesRaw$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Item$ItemAttributesRaw$$Parcelable(Item$ItemAttributesRaw$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Item$ItemAttributesRaw$$Parcelable[] newArray(int size)
        {
            return new Item$ItemAttributesRaw$$Parcelable[size] ;
        }

    }

}
