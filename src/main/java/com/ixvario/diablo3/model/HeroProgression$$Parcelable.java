/*
 * Moves a HeroProgression through an Android Parcel as its five acts. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection and call the static write and read. Those
 * methods pass the same collection on to Act$$Parcelable for act1 to act5 in turn, so the parcel
 * holds the key followed by the five acts. read must take them in exactly that order.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link HeroProgression}. read takes the properties in the order write puts them.
 */
public class HeroProgression$$Parcelable
    implements Parcelable, ParcelWrapper<HeroProgression>
{

    private HeroProgression heroProgression$$0;
    public static final HeroProgression$$Parcelable.Creator$$11 CREATOR = new HeroProgression$$Parcelable.Creator$$11();

    public HeroProgression$$Parcelable(HeroProgression heroProgression$$2)
    {
        heroProgression$$0 = heroProgression$$2;
    }

    public static HeroProgression read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // An already known key returns the instance built earlier in this read. A key that is
        // still only reserved means that instance is partly built, so it cannot be used.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((HeroProgression) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            HeroProgression heroProgression$$3 = new HeroProgression();
            // The empty progression is registered before any act is read, so a reference back to
            // it inside an act resolves to this object.
            identityCollection$$0 .put(int$$1, heroProgression$$3);
            // Acts are set one at a time in write's order. Reordering any line here or in write
            // would shift every later act onto the wrong field.
            heroProgression$$3 .setAct1(Act$$Parcelable.read(parcel$$2, identityCollection$$0));
            heroProgression$$3 .setAct2(Act$$Parcelable.read(parcel$$2, identityCollection$$0));
            heroProgression$$3 .setAct3(Act$$Parcelable.read(parcel$$2, identityCollection$$0));
            heroProgression$$3 .setAct4(Act$$Parcelable.read(parcel$$2, identityCollection$$0));
            heroProgression$$3 .setAct5(Act$$Parcelable.read(parcel$$2, identityCollection$$0));
            return heroProgression$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(heroProgression$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(HeroProgression heroProgression$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(heroProgression$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            // On first sight of this progression, put hands out the key written here, and the acts
            // follow it.
            parcel$$1 .writeInt(identityCollection$$1 .put(heroProgression$$1));
            // Each act is written with this same collection, which lets Act$$Parcelable recognise
            // an Act already placed in this parcel.
            Act$$Parcelable.write(heroProgression$$1 .getAct1(), parcel$$1, flags, identityCollection$$1);
            Act$$Parcelable.write(heroProgression$$1 .getAct2(), parcel$$1, flags, identityCollection$$1);
            Act$$Parcelable.write(heroProgression$$1 .getAct3(), parcel$$1, flags, identityCollection$$1);
            Act$$Parcelable.write(heroProgression$$1 .getAct4(), parcel$$1, flags, identityCollection$$1);
            Act$$Parcelable.write(heroProgression$$1 .getAct5(), parcel$$1, flags, identityCollection$$1);
        }
    }

    public HeroProgression getParcel() {
        return heroProgression$$0;
    }

    public static final class Creator$$11
        implements Parcelable.Creator<HeroProgression$$Parcelable>
    {

        public HeroProgression$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new HeroProgression$$Parcelable(HeroProgression$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public HeroProgression$$Parcelable[] newArray(int size)
        {
            return new HeroProgression$$Parcelable[size] ;
        }

    }

}
