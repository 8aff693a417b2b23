/*
 * Moves a HeroClass.Skills, with its active and passive Skill lists, through an Android Parcel.
 * writeToParcel and createFromParcel each open a fresh IdentityCollection and call the static
 * write and read. Those methods pass the same collection down to Skill$$Parcelable for every
 * element, so all elements are encoded within one key space. Each list is written as a count and
 * then its elements, with -1 standing for a null list. read mirrors that order, reading active
 * before passive.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link HeroClass.Skills}. read takes the properties in the order write puts them.
 */
public class HeroClass$Skills$$Parcelable
    implements Parcelable, ParcelWrapper<HeroClass.Skills>
{

    private HeroClass.Skills skills$$0;
    public static final HeroClass$Skills$$Parcelable.Creator$$8 CREATOR = new HeroClass$Skills$$Parcelable.Creator$$8();

    public HeroClass$Skills$$Parcelable(HeroClass.Skills skills$$2)
    {
        skills$$0 = skills$$2;
    }

    public static HeroClass.Skills read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // A key already in the collection points at an instance built earlier in this read, and
        // that instance is returned as is. A key that is reserved but unfilled means that instance
        // is still under construction.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((HeroClass.Skills) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            HeroClass.Skills skills$$3 = new HeroClass.Skills();
            // The new object is registered before its lists are read, so a nested reference back
            // to it finds this instance.
            identityCollection$$0 .put(int$$1, skills$$3);
            int int$$2 = parcel$$2 .readInt();
            ArrayList<Skill> arrayList$$2;
            // A negative count marks a list that was null when written. A count of 0 gives an
            // empty list, so null and empty survive the trip as different values.
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<Skill>(int$$2);
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    // Each element is read with the shared collection, so a Skill key already seen
                    // in this read yields the object built for it.
                    arrayList$$2 .add(Skill$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            skills$$3 .setActive(arrayList$$2);
            int int$$5 = parcel$$2 .readInt();
            ArrayList<Skill> arrayList$$5;
            if (int$$5 <0) {
                arrayList$$5 =(null);
            } else {
                arrayList$$5 = new ArrayList<Skill>(int$$5);
                for (int int$$6 = 0; int$$6 <int$$5; int$$6++) {
                    arrayList$$5 .add(Skill$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            skills$$3 .setPassive(arrayList$$5);
            return skills$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(skills$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(HeroClass.Skills skills$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(skills$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(skills$$1));
            // Example: active holding two skills with passive null writes key, 2, skill, skill,
            // -1. read then rebuilds a two-element active list and sets passive to null.
            if (skills$$1 .getActive() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(skills$$1 .getActive().size());
                for (Skill element$$1 : skills$$1 .getActive()) {
                    Skill$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
            if (skills$$1 .getPassive() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(skills$$1 .getPassive().size());
                for (Skill element$$4 : skills$$1 .getPassive()) {
                    Skill$$Parcelable.write(element$$4, parcel$$1, flags, identityCollection$$1);
                }
            }
        }
    }

    public HeroClass.Skills getParcel() {
        return skills$$0;
    }

    public static final class Creator$$8
        implements Parcelable.Creator<HeroClass$Skills$$Parcelable>
    {

        public HeroClass$Skills$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new HeroClass$Skills$$Parcelable(HeroClass$Skills$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public HeroClass$Skills$$Parcelable[] newArray(int size)
        {
            return new HeroClass$Skills$$Parcelable[size] ;
        }

    }

}
