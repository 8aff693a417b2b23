/*
 * Writes a TimePlayed into an Android Parcel and rebuilds it. Parceler's IdentityCollection lets a
 * repeated instance be written once and referenced by key afterwards. writeToParcel and CREATOR
 * each start a new collection, so keys are local to one parcel. Write and read must list the seven
 * doubles and the class name in the same order.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TimePlayed$$Parcelable implements Parcelable, ParcelWrapper<TimePlayed> {

  private TimePlayed timePlayed;

  public TimePlayed$$Parcelable(TimePlayed timePlayed) {
    this.timePlayed = timePlayed;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    write(timePlayed, parcel, i, new IdentityCollection());
  }

  public static void write(TimePlayed timePlayed, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int key = identityCollection.getKey(timePlayed);
    // A key of -1 means the instance has not yet been written in this parcel. Any other key is
    // written on its own.
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityCollection.put(timePlayed));
      // Values are taken through the getters, which convert them to percentages first, so the
      // parcel carries percentages. classMostTimePlayed follows them, so a read instance keeps
      // both and does not compute them again.
      parcel.writeDouble(timePlayed.getBarbarian());
      parcel.writeDouble(timePlayed.getNecromancer());
      parcel.writeDouble(timePlayed.getWitchDoctor());
      parcel.writeDouble(timePlayed.getWizard());
      parcel.writeDouble(timePlayed.getMonk());
      parcel.writeDouble(timePlayed.getCrusader());
      parcel.writeDouble(timePlayed.getDemonHunter());
      // The no-argument Lombok getter is used here. It returns the value that the earlier getter
      // calls have already computed.
      parcel.writeString(timePlayed.getClassMostTimePlayed());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public TimePlayed getParcel() {
    return timePlayed;
  }

  public static final Creator$$28 CREATOR = new Creator$$28();

  public static TimePlayed read(Parcel parcel, IdentityCollection identityCollection) {
    TimePlayed timePlayed;
    int id = parcel.readInt();
    if (identityCollection.containsKey(id)) {
      // A reserved id points at an object that is still being filled in, so following the
      // reference would form a loop.
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
            + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      timePlayed = (TimePlayed) identityCollection.get(id);
    } else {
      int reservedId = identityCollection.reserve();
      timePlayed = new TimePlayed();
      // Registering the object before its fields are read lets a nested reference to this id
      // resolve to the same object.
      identityCollection.put(reservedId, timePlayed);
      timePlayed.setBarbarian(parcel.readDouble());
      timePlayed.setNecromancer(parcel.readDouble());
      timePlayed.setWitchDoctor(parcel.readDouble());
      timePlayed.setWizard(parcel.readDouble());
      timePlayed.setMonk(parcel.readDouble());
      timePlayed.setCrusader(parcel.readDouble());
      timePlayed.setDemonHunter(parcel.readDouble());
      // Read last, after the setters have stored the percentages as they are.
      timePlayed.setClassMostTimePlayed(parcel.readString());
    }
    return timePlayed;
  }

  public static final class Creator$$28 implements Creator<TimePlayed$$Parcelable> {
    @Override public TimePlayed$$Parcelable createFromParcel(Parcel parcel) {
      return new TimePlayed$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override public TimePlayed$$Parcelable[] newArray(int size) {
      return new TimePlayed$$Parcelable[size];
    }
  }
}
