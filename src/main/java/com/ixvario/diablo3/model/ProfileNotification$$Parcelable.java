/*
 * Wraps a ProfileNotification so that it can travel in an Android Parcel, with its three
 * notification flags written as ints. writeToParcel passes a fresh IdentityCollection to the
 * static write, and the CREATOR's createFromParcel passes a fresh one to the static read. Each
 * instance goes out first as an identity int. An instance already seen in the same map is written
 * only as that int, so read must take the fields in exactly the order write puts them: dead-hero,
 * level-up, new-hero.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileNotification$$Parcelable
    implements Parcelable, ParcelWrapper<ProfileNotification> {

  /**
   * Android's Parcelable contract looks up a public static field with exactly this name to rebuild
   * wrappers from a parcel.
   */
  public static final Creator$$32 CREATOR = new Creator$$32();
  private ProfileNotification profileNotification;

  public ProfileNotification$$Parcelable(ProfileNotification profileNotification) {
    this.profileNotification = profileNotification;
  }

  public static ProfileNotification read(Parcel parcel,
      IdentityCollection identityMap) {
    // This is the identity int that write puts before any fields.
    int identity = parcel.readInt();
    Object result;
    // A known identity refers back to an instance already read from this parcel
    if (identityMap.containsKey(identity)) {
      // A reserved slot that is still unfilled means the instance is still being built, so it
      // cannot be handed back.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      result = identityMap.get(identity);
    } else {
      // The slot is reserved and filled before any field is read, so any later reference to this
      // identity resolves to this same object.
      int reservation = identityMap.reserve();
      com.ixvario.diablo3.model.ProfileNotification profileNotification = new ProfileNotification();
      identityMap.put(reservation, profileNotification);
      // Each flag is true only when the int is exactly 1. The read order must match write.
      profileNotification
          .setDeadHeroNotificationEnabled(parcel.readInt() == 1);
      profileNotification
          .setLevelUpHeroNotificationEnabled(parcel.readInt() == 1);
      profileNotification
          .setNewHeroNotificationEnabled(parcel.readInt() == 1);
      result = profileNotification;
    }
    return (ProfileNotification) result;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh map for each top-level write means identities start over in every parcel.
    write(profileNotification, parcel, flags, new IdentityCollection());
  }

  public static void write(ProfileNotification profileNotification,
      Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means this instance has not yet been written through this map.
    int identity = identityMap.getKey(profileNotification);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put returns the new identity, and it is written ahead of the fields.
      parcel.writeInt(identityMap.put(profileNotification));
      parcel.writeInt(profileNotification.isDeadHeroNotificationEnabled() ? 1 : 0);
      parcel.writeInt(profileNotification.isLevelUpHeroNotificationEnabled() ? 1 : 0);
      parcel.writeInt(profileNotification.isNewHeroNotificationEnabled() ? 1 : 0);
    }
  }

  public ProfileNotification getParcel() {
    return profileNotification;
  }

  public static final class Creator$$32 implements Parcelable.Creator<ProfileNotification$$Parcelable> {

    public ProfileNotification$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh map here mirrors the one writeToParcel uses.
      return new ProfileNotification$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    public ProfileNotification$$Parcelable[] newArray(int size) {
      return new ProfileNotification$$Parcelable[size];
    }
  }
}
