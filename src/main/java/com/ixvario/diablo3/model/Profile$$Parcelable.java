/*
 * Writes a Profile into an Android Parcel and reads it back with the same identity-key scheme as
 * HeroItems$$Parcelable: an int key, then the fields in a fixed order. Career and
 * ProfileNotification are delegated to their own wrappers with the shared IdentityCollection,
 * while strings, ints and booleans go straight into the parcel. The cron property is not part of
 * this layout, so a rebuilt Profile has none.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Profile$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixvario.diablo3.model.Profile>
{

    private com.ixvario.diablo3.model.Profile profile$$0;
    public final static com.ixvario.diablo3.model.Profile$$Parcelable.Creator$$31 CREATOR = new com.ixvario.diablo3.model.Profile$$Parcelable.Creator$$31();

    public Profile$$Parcelable(com.ixvario.diablo3.model.Profile profile$$2) {
        profile$$0 = profile$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(profile$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.ixvario.diablo3.model.Profile profile$$1, Parcel parcel$$1,
        int flags$$0, org.parceler.IdentityCollection identityMap$$0)
    {
        int _identity$$0 = identityMap$$0 .getKey(profile$$1);
        if ( _identity$$0 != -1 ) {
            parcel$$1 .writeInt(_identity$$0);
        } else {
            // Field order is career, battle tag, friend, notification, region, portrait, status,
            // and read consumes them in this exact order.
            parcel$$1 .writeInt(identityMap$$0.put(profile$$1));
            com.ixvario.diablo3.model.Career$$Parcelable.write(profile$$1.getCareer(),
                parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(profile$$1.getBattleTag());
            // Booleans travel as ints, 1 for true and 0 for false.
            parcel$$1 .writeInt((profile$$1.isFriend() ? 1 : 0));
            com.ixvario.diablo3.model.ProfileNotification$$Parcelable.write(profile$$1.getProfileNotification(),
                parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(profile$$1.getRegion());
            parcel$$1 .writeInt(profile$$1.getPortrait());
            parcel$$1 .writeInt((profile$$1.isStatus() ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixvario.diablo3.model.Profile getParcel() {
        return profile$$0;
    }

    /**
     * Rebuilds through the no-argument constructor, so the result is a plain Profile rather than a
     * ProfileRealmProxy.
     */
    public static com.ixvario.diablo3.model.Profile read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        com.ixvario.diablo3.model.Profile profile$$3;
        int _identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(_identity$$1)) {
            if (identityMap$$1.isReserved(_identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            profile$$3 = ((com.ixvario.diablo3.model.Profile) identityMap$$1 .get(_identity$$1));
        } else {
            int _token$$0 = identityMap$$1 .reserve();
            // The constructor already creates a ProfileNotification, which is replaced by the one
            // read a few lines below.
            profile$$3 = new com.ixvario.diablo3.model.Profile();
            identityMap$$1 .put(_token$$0, profile$$3);
            profile$$3.setCareer(com.ixvario.diablo3.model.Career$$Parcelable.read(parcel$$2, identityMap$$1));
            profile$$3.setBattleTag(parcel$$2 .readString());
            // Only exactly 1 reads back as true; any other int gives false.
            profile$$3.setFriend((parcel$$2 .readInt()==1));
            profile$$3.setProfileNotification(com.ixvario.diablo3.model.ProfileNotification$$Parcelable.read(parcel$$2, identityMap$$1));
            profile$$3.setRegion(parcel$$2 .readString());
            profile$$3.setPortrait(parcel$$2 .readInt());
            profile$$3.setStatus((parcel$$2 .readInt()==1));
        }
        return profile$$3;
    }

    public final static class Creator$$31
        implements Parcelable.Creator<com.ixvario.diablo3.model.Profile$$Parcelable>
    {


        @Override
        public com.ixvario.diablo3.model.Profile$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Uses a fresh identity collection per parcel, matching writeToParcel.
            return new com.ixvario.diablo3.model.Profile$$Parcelable(com.ixvario.diablo3.model.Profile$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.ixvario.diablo3.model.Profile$$Parcelable[] newArray(int size$$2) {
            return new com.ixvario.diablo3.model.Profile$$Parcelable[size$$2];
        }

    }

}
