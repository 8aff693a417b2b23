/*
 * Moves a HeroClass through an Android Parcel as an identity key, the slug, name and icon strings,
 * a counted list of skill categories, and a nested Skills record. Each SkillCategory and the
 * Skills object go through their own wrappers' static read and write with the same
 * IdentityCollection. An instance reached twice in one pass is therefore written once and read
 * back as one object. read has to consume values in the exact order write emits them, since a
 * change on one side alone shifts every later field.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link HeroClass}. read takes the properties in the order write puts them.
 */
public class HeroClass$$Parcelable
    implements Parcelable, ParcelWrapper<HeroClass>
{

    private HeroClass heroClass$$0;
    /**
     * Android looks up this public static field by name to unparcel wrappers, so it must keep this
     * name.
     */
    public static final HeroClass$$Parcelable.Creator$$6 CREATOR = new HeroClass$$Parcelable.Creator$$6();

    public HeroClass$$Parcelable(HeroClass heroClass$$2)
    {
        heroClass$$0 = heroClass$$2;
    }

    /**
     * Returns the object already rebuilt for a known key, throws when that key is still reserved,
     * and otherwise builds a new HeroClass.
     */
    public static HeroClass read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((HeroClass) identityCollection$$0 .get(int$$0));
        }
        else {
            // The new instance is stored under its reserved key before nested records are read, so
            // a nested record that refers back by key finds it.
            int int$$1 = identityCollection$$0 .reserve();
            HeroClass heroClass$$3 = new HeroClass();
            identityCollection$$0 .put(int$$1, heroClass$$3);
            heroClass$$3 .setSlug(parcel$$2 .readString());
            heroClass$$3 .setName(parcel$$2 .readString());
            heroClass$$3 .setIcon(parcel$$2 .readString());
            // A count of -1 stands for a null list and comes back null, and 0 gives an empty list.
            // For example, 3 is followed by three SkillCategory records.
            int int$$2 = parcel$$2 .readInt();
            ArrayList<HeroClass.SkillCategory> arrayList$$2;
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<HeroClass.SkillCategory>(int$$2);
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    arrayList$$2 .add(HeroClass$SkillCategory$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            heroClass$$3 .setSkillCategories(arrayList$$2);
            heroClass$$3 .setSkills(HeroClass$Skills$$Parcelable.read(parcel$$2, identityCollection$$0));
            return heroClass$$3;
        }
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(heroClass$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A HeroClass already written through this collection costs a single int; otherwise put
     * assigns its key and the fields follow.
     */
    public static void write(HeroClass heroClass$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(heroClass$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(heroClass$$1));
            parcel$$1 .writeString(heroClass$$1 .getSlug());
            parcel$$1 .writeString(heroClass$$1 .getName());
            parcel$$1 .writeString(heroClass$$1 .getIcon());
            // The -1 marker keeps a null list apart from an empty one for read.
            if (heroClass$$1 .getSkillCategories() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(heroClass$$1 .getSkillCategories().size());
                for (HeroClass.SkillCategory element$$1 : heroClass$$1 .getSkillCategories()) {
                    HeroClass$SkillCategory$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
            // Written last, so read takes the Skills record after the categories.
            HeroClass$Skills$$Parcelable.write(heroClass$$1 .getSkills(), parcel$$1, flags, identityCollection$$1);
        }
    }

    public HeroClass getParcel() {
        return heroClass$$0;
    }

    public static final class Creator$$6
        implements Parcelable.Creator<HeroClass$$Parcelable>
    {

        public HeroClass$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new HeroClass$$Parcelable(HeroClass$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        /**
         * Makes a new array of nulls of the asked size, as the Creator contract expects.
         */
        public HeroClass$$Parcelable[] newArray(int size)
        {
            return new HeroClass$$Parcelable[size] ;
        }

    }

}
