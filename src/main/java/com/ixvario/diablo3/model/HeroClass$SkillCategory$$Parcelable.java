/*
 * Moves a HeroClass.SkillCategory through an Android Parcel using Parceler's identity scheme.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and hand off to the
 * static write and read. Other wrappers call write and read directly with their own shared
 * collection when a SkillCategory sits inside a larger object. Each instance is written as an
 * integer key, followed by slug and then name only the first time that instance is met, and read
 * must take the same fields in the same order.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link HeroClass.SkillCategory}. read takes the properties in the order write puts them.
 */
public class HeroClass$SkillCategory$$Parcelable
    implements Parcelable, ParcelWrapper<HeroClass.SkillCategory>
{

    /**
     * The category that getParcel hands back and writeToParcel serialises.
     */
    private HeroClass.SkillCategory skillCategory$$0;
    public static final HeroClass$SkillCategory$$Parcelable.Creator$$7 CREATOR = new HeroClass$SkillCategory$$Parcelable.Creator$$7();

    public HeroClass$SkillCategory$$Parcelable(HeroClass.SkillCategory skillCategory$$2)
    {
        skillCategory$$0 = skillCategory$$2;
    }

    public static HeroClass.SkillCategory read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // The key comes first. A key already in the collection means this instance was built
        // earlier in the same read, so the existing object is returned instead of a copy.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            // A key that is reserved but not yet filled belongs to an instance still under
            // construction, which cannot be handed out.
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((HeroClass.SkillCategory) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            HeroClass.SkillCategory skillCategory$$3 = new HeroClass.SkillCategory();
            // The empty object is registered before its fields are read, so any nested reference
            // back to it resolves to this same instance.
            identityCollection$$0 .put(int$$1, skillCategory$$3);
            skillCategory$$3 .setSlug(parcel$$2 .readString());
            skillCategory$$3 .setName(parcel$$2 .readString());
            return skillCategory$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(skillCategory$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(HeroClass.SkillCategory skillCategory$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // getKey gives -1 for an object not yet written. For any other result only the key goes
        // out, which matches the early return in read.
        int int$$9 = identityCollection$$1 .getKey(skillCategory$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            // put assigns the new key written here. Slug and name follow in the order read
            // expects, so a new field must be added at the same position in both methods.
            parcel$$1 .writeInt(identityCollection$$1 .put(skillCategory$$1));
            parcel$$1 .writeString(skillCategory$$1 .getSlug());
            parcel$$1 .writeString(skillCategory$$1 .getName());
        }
    }

    public HeroClass.SkillCategory getParcel() {
        return skillCategory$$0;
    }

    public static final class Creator$$7
        implements Parcelable.Creator<HeroClass$SkillCategory$$Parcelable>
    {

        public HeroClass$SkillCategory$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new HeroClass$SkillCategory$$Parcelable(HeroClass$SkillCategory$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public HeroClass$SkillCategory$$Parcelable[] newArray(int size)
        {
            return new HeroClass$SkillCategory$$Parcelable[size] ;
        }

    }

}
