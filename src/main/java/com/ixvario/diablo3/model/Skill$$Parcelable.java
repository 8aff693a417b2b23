/*
 * Moves a Skill through an Android Parcel in this sequence: an identity key, six strings, the
 * chosen rune, then the runes list as a count and that many runes. The six strings are slug, name,
 * icon, categorySlug, description and simpleDescription. Both kinds of rune go through
 * Rune$$Parcelable with the same IdentityCollection as the skill, so keys stay unique across the
 * whole object graph and a repeated Rune instance is written as its key only. read mirrors write
 * step for step, and any change to one must be made to the other.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Skill}. read takes the properties in the order write puts them.
 */
public class Skill$$Parcelable
    implements Parcelable, ParcelWrapper<Skill>
{

    private Skill skill$$0;
    public static final Skill$$Parcelable.Creator$$23 CREATOR = new Skill$$Parcelable.Creator$$23();

    public Skill$$Parcelable(Skill skill$$2)
    {
        skill$$0 = skill$$2;
    }

    public static Skill read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Skill) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            Skill skill$$3 = new Skill();
            identityCollection$$0 .put(int$$1, skill$$3);
            skill$$3 .setSlug(parcel$$2 .readString());
            skill$$3 .setName(parcel$$2 .readString());
            skill$$3 .setIcon(parcel$$2 .readString());
            skill$$3 .setCategorySlug(parcel$$2 .readString());
            skill$$3 .setDescription(parcel$$2 .readString());
            skill$$3 .setSimpleDescription(parcel$$2 .readString());
            // The rune record comes directly after the six strings; reading it with the shared
            // collection continues the key numbering from the skill's.
            skill$$3 .setRune(Rune$$Parcelable.read(parcel$$2, identityCollection$$0));
            // This is the count write put here: -1 for a null list, otherwise the list's size.
            int int$$2 = parcel$$2 .readInt();
            ArrayList<Rune> arrayList$$2;
            // Any negative count restores null, which keeps a missing runes list distinct from an
            // empty one; a count of 0 gives an empty ArrayList.
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<Rune>(int$$2);
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    // With a count of 3, three rune records follow; a rune that is the same object
                    // as one already read comes back as that object, not a copy.
                    arrayList$$2 .add(Rune$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            skill$$3 .setRunes(arrayList$$2);
            return skill$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(skill$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Skill skill$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(skill$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(skill$$1));
            parcel$$1 .writeString(skill$$1 .getSlug());
            parcel$$1 .writeString(skill$$1 .getName());
            parcel$$1 .writeString(skill$$1 .getIcon());
            parcel$$1 .writeString(skill$$1 .getCategorySlug());
            parcel$$1 .writeString(skill$$1 .getDescription());
            parcel$$1 .writeString(skill$$1 .getSimpleDescription());
            // Written before the list, so if the same Rune object also sits in runes, the list
            // entry shrinks to its key.
            Rune$$Parcelable.write(skill$$1 .getRune(), parcel$$1, flags, identityCollection$$1);
            if (skill$$1 .getRunes() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(skill$$1 .getRunes().size());
                for (Rune element$$1 : skill$$1 .getRunes()) {
                    Rune$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
        }
    }

    public Skill getParcel() {
        return skill$$0;
    }

    public static final class Creator$$23
        implements Parcelable.Creator<Skill$$Parcelable>
    {

        public Skill$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Skill$$Parcelable(Skill$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Skill$$Parcelable[] newArray(int size)
        {
            return new Skill$$Parcelable[size] ;
        }

    }

}
