/*
 * Wraps a Quest for an Android Parcel, writing an identity int followed by the name and slug
 * strings, in that order. write and read share the same identity scheme, so an instance met again
 * in one map is written as its identity alone. Act is never written, so after a round trip
 * getAct() returns null.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Quest$$Parcelable
    implements Parcelable, ParcelWrapper<Quest> {

  public static final Creator$$21 CREATOR = new Creator$$21();
  private Quest quest;

  public Quest$$Parcelable(Quest quest) {
    this.quest = quest;
  }

  public static Quest read(Parcel parcel,
      IdentityCollection identityMap) {
    // This is the identity int that write puts first.
    int identity = parcel.readInt();
    Object result;
    // A known identity refers back to an instance already read from this parcel
    if (identityMap.containsKey(identity)) {
      // A reserved slot that is still unfilled means the instance is still being built, so
      // deserialization stops.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      result = identityMap.get(identity);
    } else {
      // Reserving and filling the slot before the fields are read lets later references to this
      // identity resolve to this object.
      int reservation = identityMap.reserve();
      com.ixvario.diablo3.model.Quest quest = new Quest();
      identityMap.put(reservation, quest);
      // Name comes before slug, matching the write order below.
      quest.setName(parcel.readString());
      quest.setSlug(parcel.readString());
      result = quest;
    }
    return (Quest) result;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(quest, parcel, flags, new IdentityCollection());
  }

  public static void write(Quest quest,
      Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means this quest has not yet been written through this map.
    int identity = identityMap.getKey(quest);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The identity from put goes first, then the name and the slug.
      parcel.writeInt(identityMap.put(quest));
      parcel.writeString(quest.getName());
      parcel.writeString(quest.getSlug());
    }
  }

  public Quest getParcel() {
    return quest;
  }

  public static final class Creator$$21 implements Parcelable.Creator<Quest$$Parcelable> {

    public Quest$$Parcelable createFromParcel(Parcel parcel) {
      return new Quest$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    public Quest$$Parcelable[] newArray(int size) {
      return new Quest$$Parcelable[size];
    }
  }
}
