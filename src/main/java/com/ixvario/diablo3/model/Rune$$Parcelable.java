/*
 * Moves a Rune through an Android Parcel as an identity key followed by its name and description
 * strings, and rebuilds it in that order. Skill$$Parcelable calls read and write directly with its
 * own IdentityCollection. A Rune shared by a skill's rune and its runes list is therefore written
 * once and read back as one object. createFromParcel and writeToParcel start a fresh collection
 * when a Rune is parcelled alone.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Rune}. read takes the properties in the order write puts them.
 */
public class Rune$$Parcelable
    implements Parcelable, ParcelWrapper<Rune>
{

    private Rune rune$$0;
    public static final Rune$$Parcelable.Creator$$22 CREATOR = new Rune$$Parcelable.Creator$$22();

    public Rune$$Parcelable(Rune rune$$2)
    {
        rune$$0 = rune$$2;
    }

    public static Rune read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Rune) identityCollection$$0 .get(int$$0));
        }
        else {
            // Keys are handed out in visiting order on both sides, so the key reserved here lines
            // up with the one write assigned, as long as reads follow the writes' order.
            int int$$1 = identityCollection$$0 .reserve();
            Rune rune$$3 = new Rune();
            identityCollection$$0 .put(int$$1, rune$$3);
            rune$$3 .setName(parcel$$2 .readString());
            rune$$3 .setDescription(parcel$$2 .readString());
            return rune$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(rune$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Rune rune$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(rune$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(rune$$1));
            // writeString accepts null and readString then returns null, so a Rune without a name
            // or description survives the round trip.
            parcel$$1 .writeString(rune$$1 .getName());
            parcel$$1 .writeString(rune$$1 .getDescription());
        }
    }

    public Rune getParcel() {
        return rune$$0;
    }

    public static final class Creator$$22
        implements Parcelable.Creator<Rune$$Parcelable>
    {

        public Rune$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Rune$$Parcelable(Rune$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Rune$$Parcelable[] newArray(int size)
        {
            return new Rune$$Parcelable[size] ;
        }

    }

}
