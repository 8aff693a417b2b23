/*
 * Moves an Artisan into a Parcel and back with Parceler's identity scheme. write puts a per-parcel
 * key, then the slug and the level. A repeated reference writes only the key. read decodes the
 * same sequence and returns the instance it already built when it meets a key it has seen.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Artisan}. read takes the properties in the order write puts them.
 */
public class Artisan$$Parcelable
    implements Parcelable, ParcelWrapper<Artisan>
{

    private Artisan artisan$$0;
    public static final Artisan$$Parcelable.Creator$$1 CREATOR = new Artisan$$Parcelable.Creator$$1();

    public Artisan$$Parcelable(Artisan artisan$$2)
    {
        artisan$$0 = artisan$$2;
    }

    public static Artisan read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        // A known key returns the Artisan built earlier. A key that is reserved but not yet filled
        // means a cycle, and that throws.
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Artisan) identityCollection$$0 .get(int$$0));
        }
        else {
            // The instance is stored under a reserved key before its fields are read, so later
            // references to it resolve to this object.
            int int$$1 = identityCollection$$0 .reserve();
            Artisan artisan$$3 = new Artisan();
            identityCollection$$0 .put(int$$1, artisan$$3);
            // Slug and then level must be read in exactly the order write emits them, or every
            // later value in the parcel shifts.
            artisan$$3 .setSlug(parcel$$2 .readString());
            artisan$$3 .setLevel(parcel$$2 .readInt());
            return artisan$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        // A fresh IdentityCollection per top-level write keeps keys local to one parcel.
        write(artisan$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Artisan artisan$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // -1 marks an Artisan not yet written. Any other key means it is already in the parcel, so
        // only the key is written.
        int int$$9 = identityCollection$$1 .getKey(artisan$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(artisan$$1));
            parcel$$1 .writeString(artisan$$1 .getSlug());
            parcel$$1 .writeInt(artisan$$1 .getLevel());
        }
    }

    public Artisan getParcel() {
        return artisan$$0;
    }

    public static final class Creator$$1
        implements Parcelable.Creator<Artisan$$Parcelable>
    {

        public Artisan$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            // Starts its own IdentityCollection, as writeToParcel does.
            return new Artisan$$Parcelable(Artisan$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Artisan$$Parcelable[] newArray(int size)
        {
            return new Artisan$$Parcelable[size] ;
        }

    }

}
