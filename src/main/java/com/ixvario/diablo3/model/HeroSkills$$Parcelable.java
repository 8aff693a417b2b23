/*
 * Moves a HeroSkills through an Android Parcel: a key for the object, then activeSkills and
 * passiveSkills, each as a count followed by its Skill elements. writeToParcel and
 * createFromParcel start a fresh IdentityCollection and hand it to the static write and read.
 * Those methods pass it down to Skill$$Parcelable so every element shares one key space. read
 * consumes values in exactly the order write produces them, so any new property must go at
 * matching positions in both.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link HeroSkills}. read takes the properties in the order write puts them.
 */
public class HeroSkills$$Parcelable
    implements Parcelable, ParcelWrapper<HeroSkills>
{

    private HeroSkills heroSkills$$0;
    public static final HeroSkills$$Parcelable.Creator$$12 CREATOR = new HeroSkills$$Parcelable.Creator$$12();

    public HeroSkills$$Parcelable(HeroSkills heroSkills$$2)
    {
        heroSkills$$0 = heroSkills$$2;
    }

    public static HeroSkills read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // The leading key decides the path. A known, filled key returns the earlier instance. A
        // known but reserved key aborts, because that object is still being built. An unknown key
        // builds a new object.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((HeroSkills) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            HeroSkills heroSkills$$3 = new HeroSkills();
            // The key is filled before the lists are read, so a Skill that refers back here gets
            // this instance.
            identityCollection$$0 .put(int$$1, heroSkills$$3);
            int int$$2 = parcel$$2 .readInt();
            ArrayList<Skill> arrayList$$2;
            // A -1 from write means the list was null. A count of 0 still gives an empty
            // ArrayList, which keeps null and empty apart.
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<Skill>(int$$2);
                // The count is taken as the number of Skill records that follow. Any mismatch with
                // write would misalign the passiveSkills data after it.
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    arrayList$$2 .add(Skill$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            heroSkills$$3 .setActiveSkills(arrayList$$2);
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
            heroSkills$$3 .setPassiveSkills(arrayList$$5);
            return heroSkills$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(heroSkills$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(HeroSkills heroSkills$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(heroSkills$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(heroSkills$$1));
            // Example: three activeSkills and an empty passiveSkills write key, 3, three Skill
            // records, 0. read then rebuilds a three-element active list and an empty passive
            // list.
            if (heroSkills$$1 .getActiveSkills() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(heroSkills$$1 .getActiveSkills().size());
                for (Skill element$$1 : heroSkills$$1 .getActiveSkills()) {
                    Skill$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
            if (heroSkills$$1 .getPassiveSkills() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(heroSkills$$1 .getPassiveSkills().size());
                for (Skill element$$4 : heroSkills$$1 .getPassiveSkills()) {
                    Skill$$Parcelable.write(element$$4, parcel$$1, flags, identityCollection$$1);
                }
            }
        }
    }

    public HeroSkills getParcel() {
        return heroSkills$$0;
    }

    public static final class Creator$$12
        implements Parcelable.Creator<HeroSkills$$Parcelable>
    {

        public HeroSkills$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new HeroSkills$$Parcelable(HeroSkills$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public HeroSkills$$Parcelable[] newArray(int size)
        {
            return new HeroSkills$$Parcelable[size] ;
        }

    }

}
