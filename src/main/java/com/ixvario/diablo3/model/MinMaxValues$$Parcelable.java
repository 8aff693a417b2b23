/*
 * Carries a MinMaxValues through an Android Parcel as an identity key followed by min and max as
 * doubles, and rebuilds it from the same sequence. An IdentityCollection shared by write and read
 * for one pass gives each instance a key. A second occurrence of the same instance costs only its
 * key and comes back as the identical object. The Creator rebuilds the wrapper from a parcel, and
 * getParcel returns the unwrapped value.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link MinMaxValues}. read takes the properties in the order write puts them.
 */
public class MinMaxValues$$Parcelable
    implements Parcelable, ParcelWrapper<MinMaxValues>
{

    private MinMaxValues minMaxValues$$0;
    public static final MinMaxValues$$Parcelable.Creator$$20 CREATOR = new MinMaxValues$$Parcelable.Creator$$20();

    public MinMaxValues$$Parcelable(MinMaxValues minMaxValues$$2)
    {
        minMaxValues$$0 = minMaxValues$$2;
    }

    public static MinMaxValues read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((MinMaxValues) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            MinMaxValues minMaxValues$$3 = new MinMaxValues();
            identityCollection$$0 .put(int$$1, minMaxValues$$3);
            minMaxValues$$3 .setMin(parcel$$2 .readDouble());
            minMaxValues$$3 .setMax(parcel$$2 .readDouble());
            return minMaxValues$$3;
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(minMaxValues$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MinMaxValues minMaxValues$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // getKey returning -1 is the first-visit case; any other value means this instance was
        // already written in this pass.
        int int$$9 = identityCollection$$1 .getKey(minMaxValues$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(minMaxValues$$1));
            // min then max: both are doubles and nothing checks them, so swapping these writes
            // without swapping the reads would quietly exchange the two values.
            parcel$$1 .writeDouble(minMaxValues$$1 .getMin());
            parcel$$1 .writeDouble(minMaxValues$$1 .getMax());
        }
    }

    public MinMaxValues getParcel() {
        return minMaxValues$$0;
    }

    public static final class Creator$$20
        implements Parcelable.Creator<MinMaxValues$$Parcelable>
    {

        public MinMaxValues$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            // A fresh collection per parcel matches the fresh one writeToParcel starts on the
            // writing side.
            return new MinMaxValues$$Parcelable(MinMaxValues$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public MinMaxValues$$Parcelable[] newArray(int size)
        {
            return new MinMaxValues$$Parcelable[size] ;
        }

    }

}
