/*
 * Wraps a Career so it can travel in an Android Parcel, flattening it with write and rebuilding it
 * with read. Every record starts with an int key from an IdentityCollection. The first time an
 * instance is met, its properties follow the key; any later meeting writes the key alone, and read
 * then returns the instance it already rebuilt. Nested models (heroes, kills, time played,
 * progressions, artisans, seasonal profiles) go through their own wrappers' static read and write
 * with the same collection, so sharing holds across the whole tree. writeToParcel and the CREATOR
 * each start a fresh collection per top-level call.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Career}. read takes the properties in the order write puts them.
 */
public class Career$$Parcelable
    implements Parcelable, ParcelWrapper<Career>
{

    /**
     * The instance given to the constructor or rebuilt by the CREATOR; writeToParcel flattens it
     * and getParcel returns it.
     */
    private Career career$$0;
    /**
     * Android looks up this public static field by name to rebuild wrappers from a parcel, so it
     * must keep this name and type.
     */
    public static final Career$$Parcelable.Creator$$3 CREATOR = new Career$$Parcelable.Creator$$3();

    public Career$$Parcelable(Career career$$2)
    {
        career$$0 = career$$2;
    }

    /**
     * Rebuilds a Career, or returns the one already rebuilt in this pass when the leading key is
     * known to the collection. A key that is known but still only reserved names an instance that
     * is being read inside its own construction, which this path cannot resolve, so it throws.
     */
    public static Career read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Career) identityCollection$$0 .get(int$$0));
        }
        else {
            // The new instance gets a reserved key and is stored under it before any property is
            // read, so nested records that refer back to this Career by key get this same object.
            int int$$1 = identityCollection$$0 .reserve();
            Career career$$3 = new Career();
            identityCollection$$0 .put(int$$1, career$$3);
            career$$3 .setBattleTag(parcel$$2 .readString());
            career$$3 .setGuildName(parcel$$2 .readString());
            // The count -1, written for a null list, comes back as a null list, and 0 comes back
            // as an empty one. For example, a count of 2 is followed by two Hero records read in
            // order.
            int int$$2 = parcel$$2 .readInt();
            ArrayList<Hero> arrayList$$2;
            if (int$$2 <0) {
                arrayList$$2 =(null);
            } else {
                arrayList$$2 = new ArrayList<Hero>(int$$2);
                for (int int$$3 = 0; int$$3 <int$$2; int$$3++) {
                    arrayList$$2 .add(Hero$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            career$$3 .setHeroes(arrayList$$2);
            int int$$5 = parcel$$2 .readInt();
            ArrayList<Hero> arrayList$$5;
            if (int$$5 <0) {
                arrayList$$5 =(null);
            } else {
                arrayList$$5 = new ArrayList<Hero>(int$$5);
                for (int int$$6 = 0; int$$6 <int$$5; int$$6++) {
                    arrayList$$5 .add(Hero$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            career$$3 .setFallenHeroes(arrayList$$5);
            // From here on, each nested record and int must match write's order one for one;
            // reordering either side shifts every later value.
            career$$3 .setKills(Kills$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setParagonLevel(parcel$$2 .readInt());
            career$$3 .setParagonLevelHardcore(parcel$$2 .readInt());
            career$$3 .setParagonLevelSeason(parcel$$2 .readInt());
            career$$3 .setParagonLevelSeasonHardcore(parcel$$2 .readInt());
            career$$3 .setTimePlayed(TimePlayed$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setProgression(CareerProgression$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setHardcoreProgression(CareerProgression$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setBlacksmith(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setBlacksmithHardcore(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setBlacksmithSeason(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setJeweler(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setJewelerHardcore(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setJewelerSeason(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setMystic(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setMysticHardcore(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            career$$3 .setMysticSeason(Artisan$$Parcelable.read(parcel$$2, identityCollection$$0));
            // Seasonal profiles arrive as a count and then pairs, with each key string just before
            // its CareerSeason record.
            int int$$8 = parcel$$2 .readInt();
            HashMap<String, CareerSeason> hashMap$$8;
            if (int$$8 <0) {
                hashMap$$8 =(null);
            } else {
                hashMap$$8 = new HashMap<String, CareerSeason>(int$$8);
                for (int int$$9 = 0; int$$9 <int$$8; int$$9++) {
                    String key$$9 = parcel$$2 .readString();
                    hashMap$$8 .put(key$$9, CareerSeason$$Parcelable.read(parcel$$2, identityCollection$$0));
                }
            }
            career$$3 .setSeasonalProfiles(hashMap$$8);
            return career$$3;
        }
    }

    /**
     * No file descriptors or other special objects are written, so no content flags are reported.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Each top-level write gets a fresh collection, so identity sharing only spans this one call.
     */
    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(career$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes only the key when this Career was already written through the same collection;
     * otherwise put assigns its key and the properties follow. Passing the collection on to nested
     * writers lets an object reached twice, such as a Hero that appears in both lists, be written
     * once.
     */
    public static void write(Career career$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(career$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(career$$1));
            parcel$$1 .writeString(career$$1 .getBattleTag());
            parcel$$1 .writeString(career$$1 .getGuildName());
            // A null list is marked with -1 so read can tell it from an empty one. For example,
            // two heroes write 2 and then the two Hero records.
            if (career$$1 .getHeroes() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(career$$1 .getHeroes().size());
                for (Hero element$$1 : career$$1 .getHeroes()) {
                    Hero$$Parcelable.write(element$$1, parcel$$1, flags, identityCollection$$1);
                }
            }
            if (career$$1 .getFallenHeroes() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(career$$1 .getFallenHeroes().size());
                for (Hero element$$4 : career$$1 .getFallenHeroes()) {
                    Hero$$Parcelable.write(element$$4, parcel$$1, flags, identityCollection$$1);
                }
            }
            Kills$$Parcelable.write(career$$1 .getKills(), parcel$$1, flags, identityCollection$$1);
            parcel$$1 .writeInt(career$$1 .getParagonLevel());
            parcel$$1 .writeInt(career$$1 .getParagonLevelHardcore());
            parcel$$1 .writeInt(career$$1 .getParagonLevelSeason());
            parcel$$1 .writeInt(career$$1 .getParagonLevelSeasonHardcore());
            TimePlayed$$Parcelable.write(career$$1 .getTimePlayed(), parcel$$1, flags, identityCollection$$1);
            CareerProgression$$Parcelable.write(career$$1 .getProgression(), parcel$$1, flags, identityCollection$$1);
            CareerProgression$$Parcelable.write(career$$1 .getHardcoreProgression(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getBlacksmith(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getBlacksmithHardcore(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getBlacksmithSeason(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getJeweler(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getJewelerHardcore(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getJewelerSeason(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getMystic(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getMysticHardcore(), parcel$$1, flags, identityCollection$$1);
            Artisan$$Parcelable.write(career$$1 .getMysticSeason(), parcel$$1, flags, identityCollection$$1);
            // The map's iteration order decides the entry order in the parcel; read puts the
            // entries back into a HashMap, so that order is not kept.
            if (career$$1 .getSeasonalProfiles() == (null)) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(career$$1 .getSeasonalProfiles().size());
                for (Map.Entry<String, CareerSeason> entry$$7 : career$$1 .getSeasonalProfiles().entrySet()) {
                    parcel$$1 .writeString(entry$$7 .getKey());
                    CareerSeason$$Parcelable.write(entry$$7 .getValue(), parcel$$1, flags, identityCollection$$1);
                }
            }
        }
    }

    /**
     * Returns the wrapped Career, which for a wrapper made by the CREATOR is the rebuilt instance.
     */
    public Career getParcel() {
        return career$$0;
    }

    /**
     * Builds wrappers from a parcel with an empty identity collection per top-level read, so keys
     * from other parcels never apply.
     */
    public static final class Creator$$3
        implements Parcelable.Creator<Career$$Parcelable>
    {

        public Career$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Career$$Parcelable(Career$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        /**
         * The returned array holds nulls until the caller fills it, as the Creator contract
         * expects.
         */
        public Career$$Parcelable[] newArray(int size)
        {
            return new Career$$Parcelable[size] ;
        }

    }

}
