/*
 * Flattens a Subscription into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance appearing more than once in one parcel is written in full
 * only once. The wrapper holds the Subscription. writeToParcel starts write with a fresh
 * collection, and CREATOR starts read with a fresh one, so keys only mean something within a
 * single parcel. Write and read must handle the twenty fields in the same order and with the same
 * types, since a Parcel carries no field names.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subscription$$Parcelable implements Parcelable, ParcelWrapper<Subscription>{

  private Subscription subscription;

  public Subscription$$Parcelable(Subscription subscription) {
    this.subscription = subscription;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    write(subscription, parcel, i, new IdentityCollection());
  }

  public static void write(Subscription subscription, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // A key other than -1 means this instance was already written earlier in the same parcel, so
    // only its key goes out and read hands back the shared object.
    int key = identityCollection.getKey(subscription);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityCollection.put(subscription));
      // Fields go out in a fixed order that read mirrors, so adding, removing or moving one here
      // needs the same change in read. The no-argument getFeedUrl is used, so a feed URL not yet
      // resolved through getFeedUrl(Context) stays null.
      parcel.writeString(subscription.getFeedUrl());
      parcel.writeString(subscription.getWebsite());
      // getThumbnail falls back to visualUrl and then iconUrl, so the rebuilt object may hold one
      // of those as its own thumbnail.
      parcel.writeString(subscription.getThumbnail());
      parcel.writeString(subscription.getScheme());
      // Booleans travel as the ints 1 or 0, and read treats only 1 as true.
      parcel.writeInt(subscription.isSaved() ? 1 : 0);
      parcel.writeInt(subscription.getSubscribers());
      parcel.writeString(subscription.getDescription());
      parcel.writeString(subscription.getLanguage());
      parcel.writeFloat(subscription.getVelocity());
      parcel.writeString(subscription.getTitle());
      parcel.writeString(subscription.getVisualUrl());
      parcel.writeString(subscription.getCoverUrl());
      parcel.writeLong(subscription.getLastUpdated());
      parcel.writeDouble(subscription.getScore());
      parcel.writeInt(subscription.isNotification() ? 1 : 0);
      parcel.writeString(subscription.getFeedId());
      parcel.writeInt(subscription.isDefaultSubscription() ? 1 : 0);
      parcel.writeString(subscription.getIconUrl());
      parcel.writeString(subscription.getContentType());
      parcel.writeString(subscription.getPartial());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public Subscription getParcel() {
    return subscription;
  }

  public static final Creator$$34 CREATOR = new Creator$$34();

  public static Subscription read(Parcel parcel, IdentityCollection identityCollection) {
    Subscription subscription;
    int id = parcel.readInt();
    // A known id that is still reserved belongs to an object that is still being built, so going
    // on would loop.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
            + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      subscription = (Subscription) identityCollection.get(id);
    } else {
      // The id is reserved and the new object stored before any field is read, so a later
      // reference to it within the same parcel resolves to this instance.
      int reservedId = identityCollection.reserve();
      subscription = new Subscription();
      identityCollection.put(reservedId, subscription);
      subscription.setFeedUrl(parcel.readString());
      subscription.setWebsite(parcel.readString());
      subscription.setThumbnail(parcel.readString());
      subscription.setScheme(parcel.readString());
      subscription.setSaved(parcel.readInt() == 1);
      subscription.setSubscribers(parcel.readInt());
      subscription.setDescription(parcel.readString());
      subscription.setLanguage(parcel.readString());
      subscription.setVelocity(parcel.readFloat());
      subscription.setTitle(parcel.readString());
      subscription.setVisualUrl(parcel.readString());
      subscription.setCoverUrl(parcel.readString());
      subscription.setLastUpdated(parcel.readLong());
      subscription.setScore(parcel.readDouble());
      subscription.setNotification(parcel.readInt() == 1);
      subscription.setFeedId(parcel.readString());
      subscription.setDefaultSubscription(parcel.readInt() == 1);
      subscription.setIconUrl(parcel.readString());
      subscription.setContentType(parcel.readString());
      subscription.setPartial(parcel.readString());

    }
    return subscription;
  }

  public static final class Creator$$34 implements Creator<Subscription$$Parcelable> {
    @Override public Subscription$$Parcelable createFromParcel(Parcel parcel) {
      return new Subscription$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override public Subscription$$Parcelable[] newArray(int size) {
      return new Subscription$$Parcelable[size];
    }
  }
}
