/*
 * Carries a CareerProgression through an Android Parcel as a leading identity key followed by the
 * five act flags. For an instance already seen through the same IdentityCollection, write emits
 * the key alone; otherwise it writes the key and then act1 to act5. read mirrors this, returning
 * the stored instance for a known key and throwing for a key that is still only reserved. The
 * flags go as ints because they are written with writeInt: true as 1 and false as 0.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link CareerProgression}. read takes the properties in the order write puts them.
 */
public class CareerProgression$$Parcelable
    implements Parcelable, ParcelWrapper<CareerProgression>
{

    private CareerProgression careerProgression$$0;
    public static final CareerProgression$$Parcelable.Creator$$4 CREATOR = new CareerProgression$$Parcelable.Creator$$4();

    public CareerProgression$$Parcelable(CareerProgression careerProgression$$2)
    {
        careerProgression$$0 = careerProgression$$2;
    }

    public static CareerProgression read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CareerProgression) identityCollection$$0 .get(int$$0));
        }
        else {
            // The key is reserved and the new instance stored under it before the flags are read,
            // so later records carrying the same key resolve to this object.
            int int$$1 = identityCollection$$0 .reserve();
            CareerProgression careerProgression$$3 = new CareerProgression();
            identityCollection$$0 .put(int$$1, careerProgression$$3);
            // Only exactly 1 reads as true, so any other int, for example 2, becomes false; the
            // five reads must stay in write's order.
            careerProgression$$3 .setAct1((parcel$$2 .readInt() == 1));
            careerProgression$$3 .setAct2((parcel$$2 .readInt() == 1));
            careerProgression$$3 .setAct3((parcel$$2 .readInt() == 1));
            careerProgression$$3 .setAct4((parcel$$2 .readInt() == 1));
            careerProgression$$3 .setAct5((parcel$$2 .readInt() == 1));
            return careerProgression$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    /**
     * A fresh collection is made only for this top-level write; nested callers such as Career's
     * writer pass their own instead.
     */
    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(careerProgression$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CareerProgression careerProgression$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(careerProgression$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(careerProgression$$1));
            // Each flag becomes 1 or 0, so act1 true and act2 false write 1 and then 0.
            parcel$$1 .writeInt(careerProgression$$1 .isAct1()?1 :0);
            parcel$$1 .writeInt(careerProgression$$1 .isAct2()?1 :0);
            parcel$$1 .writeInt(careerProgression$$1 .isAct3()?1 :0);
            parcel$$1 .writeInt(careerProgression$$1 .isAct4()?1 :0);
            parcel$$1 .writeInt(careerProgression$$1 .isAct5()?1 :0);
        }
    }

    public CareerProgression getParcel() {
        return careerProgression$$0;
    }

    public static final class Creator$$4
        implements Parcelable.Creator<CareerProgression$$Parcelable>
    {

        /**
         * Each parcel read starts with an empty collection, so keys from other parcels never
         * apply.
         */
        public CareerProgression$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new CareerProgression$$Parcelable(CareerProgression$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public CareerProgression$$Parcelable[] newArray(int size)
        {
            return new CareerProgression$$Parcelable[size] ;
        }

    }

}
