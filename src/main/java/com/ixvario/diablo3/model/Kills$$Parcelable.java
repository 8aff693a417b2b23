/*
 * Flattens a Kills into an Android Parcel and rebuilds it. write puts an identity key, then the
 * monsters, elites and hardcoreMonsters ints, and read takes them back in that sequence. The
 * IdentityCollection passed through both sides gives each instance a key within one parcel pass.
 * An instance met again is therefore written as its key alone and read back as the same object.
 * writeToParcel and the Creator each start a fresh collection, so keys never reach from one parcel
 * into another.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Kills}. read takes the properties in the order write puts them.
 */
public class Kills$$Parcelable
    implements Parcelable, ParcelWrapper<Kills>
{

    /**
     * The wrapped Kills; getParcel hands it back after a round trip.
     */
    private Kills kills$$0;
    public static final Kills$$Parcelable.Creator$$19 CREATOR = new Kills$$Parcelable.Creator$$19();

    public Kills$$Parcelable(Kills kills$$2)
    {
        kills$$0 = kills$$2;
    }

    public static Kills read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        // A key already in the collection means this instance was read earlier in the pass; it is
        // returned as is, and no ints follow that key in the parcel.
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Kills) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            Kills kills$$3 = new Kills();
            // The new instance is filled into its reserved key before any of its ints are read.
            identityCollection$$0 .put(int$$1, kills$$3);
            kills$$3 .setMonsters(parcel$$2 .readInt());
            kills$$3 .setElites(parcel$$2 .readInt());
            kills$$3 .setHardcoreMonsters(parcel$$2 .readInt());
            return kills$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(kills$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Kills kills$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(kills$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(kills$$1));
            parcel$$1 .writeInt(kills$$1 .getMonsters());
            parcel$$1 .writeInt(kills$$1 .getElites());
            parcel$$1 .writeInt(kills$$1 .getHardcoreMonsters());
        }
    }

    public Kills getParcel() {
        return kills$$0;
    }

    public static final class Creator$$19
        implements Parcelable.Creator<Kills$$Parcelable>
    {

        public Kills$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Kills$$Parcelable(Kills$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Kills$$Parcelable[] newArray(int size)
        {
            return new Kills$$Parcelable[size] ;
        }

    }

}
