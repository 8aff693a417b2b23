/*
 * Moves an Attributes into a Parcel and back with Parceler's identity scheme. write puts a
 * per-parcel key and then three strings: text, color and affix type. A repeated reference writes
 * only the key. read takes the same sequence and returns the instance it already built when it
 * meets a key it has seen.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Attributes}. read takes the properties in the order write puts them.
 */
public class Attributes$$Parcelable
    implements Parcelable, ParcelWrapper<Attributes>
{

    private Attributes attributes$$0;
    public static final Attributes$$Parcelable.Creator$$2 CREATOR = new Attributes$$Parcelable.Creator$$2();

    public Attributes$$Parcelable(Attributes attributes$$2)
    {
        attributes$$0 = attributes$$2;
    }

    public static Attributes read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        // A known key returns the Attributes built earlier, so shared references stay one object.
        // A key that is reserved but not yet filled signals a cycle, and that throws.
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Attributes) identityCollection$$0 .get(int$$0));
        }
        else {
            // The instance is stored under a reserved key before its strings are read, so later
            // references to it resolve to this object.
            int int$$1 = identityCollection$$0 .reserve();
            Attributes attributes$$3 = new Attributes();
            identityCollection$$0 .put(int$$1, attributes$$3);
            // The three strings must be read in the order text, color, affix type, matching write;
            // swapping any two would set the wrong properties.
            attributes$$3 .setText(parcel$$2 .readString());
            attributes$$3 .setColor(parcel$$2 .readString());
            attributes$$3 .setAffixType(parcel$$2 .readString());
            return attributes$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        // Each top-level write starts a fresh IdentityCollection, so keys only have meaning inside
        // one parcel.
        write(attributes$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Attributes attributes$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // -1 marks Attributes not yet written. Otherwise only the existing key goes out, for
        // example when the same instance appears twice.
        int int$$9 = identityCollection$$1 .getKey(attributes$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            // put registers the instance and returns its new key, which is written before the
            // strings.
            parcel$$1 .writeInt(identityCollection$$1 .put(attributes$$1));
            parcel$$1 .writeString(attributes$$1 .getText());
            parcel$$1 .writeString(attributes$$1 .getColor());
            parcel$$1 .writeString(attributes$$1 .getAffixType());
        }
    }

    public Attributes getParcel() {
        return attributes$$0;
    }

    public static final class Creator$$2
        implements Parcelable.Creator<Attributes$$Parcelable>
    {

        public Attributes$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            // Reading also starts a fresh IdentityCollection, matching the one that writeToParcel
            // used.
            return new Attributes$$Parcelable(Attributes$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Attributes$$Parcelable[] newArray(int size)
        {
            return new Attributes$$Parcelable[size] ;
        }

    }

}
