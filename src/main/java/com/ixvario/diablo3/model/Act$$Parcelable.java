/*
 * Moves an Act into a Parcel and back with Parceler's identity scheme: each object gets an integer
 * key the first time it is written, and a repeated reference writes only that key. write puts the
 * key, then the completed flag as 1 or 0, then the quest count (-1 for null), then each quest
 * through Quest$$Parcelable. read mirrors this order and shares one IdentityCollection with the
 * nested quest reads.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Act}. read takes the properties in the order write puts them.
 */
public class Act$$Parcelable
    implements Parcelable, ParcelWrapper<Act>
{

    private Act act$$0;
    public static final Act$$Parcelable.Creator$$0 CREATOR = new Act$$Parcelable.Creator$$0();

    public Act$$Parcelable(Act act$$2)
    {
        act$$0 = act$$2;
    }

    public static Act read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        // A key that is already known returns the Act built earlier, so shared references come
        // back as one object. A key that is reserved but not yet filled means a cycle, and that
        // throws.
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Act) identityCollection$$0 .get(int$$0));
        }
        else {
            // The new Act is registered under its key before its fields are read, so later
            // references to it in the same parcel resolve to this instance.
            int int$$1 = identityCollection$$0 .reserve();
            Act act$$3 = new Act();
            identityCollection$$0 .put(int$$1, act$$3);
            act$$3 .setCompleted((parcel$$2 .readInt() == 1));
            int int$$2 = parcel$$2 .readInt();
            ArrayList<Quest> arrayList$$2;
            // A count of -1 restores a null list, and 0 gives an empty list. For example, a count
            // of 2 is followed by two quest records.
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<Quest>(int$$2);
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    arrayList$$2 .add(Quest$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            act$$3 .setCompletedQuests(arrayList$$2);
            return act$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        // Each top-level write starts a fresh IdentityCollection, so keys only have meaning inside
        // one parcel.
        write(act$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Act act$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        // getKey gives -1 for an Act not yet written. If the same Act is written a second time,
        // only its key goes out.
        int int$$9 = identityCollection$$1 .getKey(act$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            // put registers the Act and returns its new key, which is written ahead of the fields.
            parcel$$1 .writeInt(identityCollection$$1 .put(act$$1));
            parcel$$1 .writeInt(act$$1 .isCompleted()?1 :0);
            if (act$$1 .getCompletedQuests() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(act$$1 .getCompletedQuests().size());
                for (Quest element$$1 : act$$1 .getCompletedQuests()) {
                    Quest$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
        }
    }

    public Act getParcel() {
        return act$$0;
    }

    public static final class Creator$$0
        implements Parcelable.Creator<Act$$Parcelable>
    {

        public Act$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            // Reading also starts a fresh IdentityCollection, matching the one that writeToParcel
            // used.
            return new Act$$Parcelable(Act$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Act$$Parcelable[] newArray(int size)
        {
            return new Act$$Parcelable[size] ;
        }

    }

}
