/*
 * Moves a CareerSeason through an Android Parcel as an identity key, then seasonId, the two
 * paragon levels, and nested Kills and TimePlayed records. An instance met again within one
 * IdentityCollection is written as the key alone and read back as the same object. Career's writer
 * passes its own collection when it writes each seasonal profile, so a Kills or TimePlayed object
 * shared with the career goes into the parcel once.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link CareerSeason}. read takes the properties in the order write puts them.
 */
public class CareerSeason$$Parcelable
    implements Parcelable, ParcelWrapper<CareerSeason>
{

    private CareerSeason careerSeason$$0;
    public static final CareerSeason$$Parcelable.Creator$$5 CREATOR = new CareerSeason$$Parcelable.Creator$$5();

    public CareerSeason$$Parcelable(CareerSeason careerSeason$$2)
    {
        careerSeason$$0 = careerSeason$$2;
    }

    /**
     * Throws when the key is known but still only reserved, since the instance it names is still
     * being built; a known, finished key returns the stored object.
     */
    public static CareerSeason read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CareerSeason) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            CareerSeason careerSeason$$3 = new CareerSeason();
            identityCollection$$0 .put(int$$1, careerSeason$$3);
            // Three ints come first, then the Kills and TimePlayed records, in exactly write's
            // order.
            careerSeason$$3 .setSeasonId(parcel$$2 .readInt());
            careerSeason$$3 .setParagonLevel(parcel$$2 .readInt());
            careerSeason$$3 .setParagonLevelHardcore(parcel$$2 .readInt());
            careerSeason$$3 .setKills(Kills$$Parcelable.read(parcel$$2, identityCollection$$0));
            careerSeason$$3 .setTimePlayed(TimePlayed$$Parcelable.read(parcel$$2, identityCollection$$0));
            return careerSeason$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(careerSeason$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Nested writes reuse the caller's collection; only writeToParcel makes a fresh one.
     */
    public static void write(CareerSeason careerSeason$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(careerSeason$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(careerSeason$$1));
            parcel$$1 .writeInt(careerSeason$$1 .getSeasonId());
            parcel$$1 .writeInt(careerSeason$$1 .getParagonLevel());
            parcel$$1 .writeInt(careerSeason$$1 .getParagonLevelHardcore());
            Kills$$Parcelable.write(careerSeason$$1 .getKills(), parcel$$1, flags, identityCollection$$1);
            TimePlayed$$Parcelable.write(careerSeason$$1 .getTimePlayed(), parcel$$1, flags, identityCollection$$1);
        }
    }

    public CareerSeason getParcel() {
        return careerSeason$$0;
    }

    /**
     * Rebuilds wrappers for Android with an empty identity collection per parcel.
     */
    public static final class Creator$$5
        implements Parcelable.Creator<CareerSeason$$Parcelable>
    {

        public CareerSeason$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new CareerSeason$$Parcelable(CareerSeason$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public CareerSeason$$Parcelable[] newArray(int size)
        {
            return new CareerSeason$$Parcelable[size] ;
        }

    }

}
