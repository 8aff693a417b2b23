/*
 * Flattens a Hero into an Android Parcel and rebuilds it field by field, for Parceler's Parcelable
 * wrapper. writeToParcel and the Creator each start a new IdentityCollection and pass it to the
 * static write and read. Those pass it on to the nested Kills, Career, HeroProgression,
 * HeroSkills, Item, Stats and HeroItems writers and readers, so an object met a second time is
 * sent only as its integer key. read must take values in exactly the order write emits them, so
 * any change to one side needs the same change on the other.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Hero$$Parcelable
    implements Parcelable, ParcelWrapper<Hero>
{

    /**
     * The wrapped hero; getParcel returns it as is and writeToParcel serializes it.
     */
    private Hero hero;
    /**
     * Android finds the creator through this static CREATOR field when it rebuilds the wrapper
     * from a Parcel.
     */
    public final static Hero$$Parcelable.Creator$$30 CREATOR = new Hero$$Parcelable.Creator$$30();

    public Hero$$Parcelable(Hero hero) {
        this.hero = hero;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identity keys are shared only within
        // this one parcel.
        Hero$$Parcelable.write(this.hero, parcel, flags, new IdentityCollection());
    }

    public static void write(Hero hero, Parcel parcel, int flags, IdentityCollection identityMap) {
        int seasonalFlag;
        // getKey gives -1 when this hero has not been written yet in this parcel; otherwise only
        // its key is written, so repeated or cyclic references shrink to a single int.
        int identity = identityMap.getKey(hero);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            // put registers the hero and returns its new key, which goes first so read can
            // register the instance before its fields arrive.
            parcel.writeInt(identityMap.put(hero));
            Kills$$Parcelable.write(hero.getKills(), parcel, flags, identityMap);
            Career$$Parcelable.write(hero.getCareer(), parcel, flags, identityMap);
            parcel.writeInt(hero.getGender());
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            if (hero.isSeasonal()) {
                seasonalFlag = 1;
            } else {
                seasonalFlag = 0;
            }
            parcel.writeInt(seasonalFlag);
            parcel.writeInt(hero.getSeasonCreated());
            HeroProgression$$Parcelable.write(hero.getProgression(), parcel, flags, identityMap);
            int deadFlag;
            if (hero.isDead()) {
                deadFlag = 1;
            } else {
                deadFlag = 0;
            }
            parcel.writeInt(deadFlag);
            parcel.writeString(hero.getType());
            HeroSkills$$Parcelable.write(hero.getSkills(), parcel, flags, identityMap);
            parcel.writeLong(hero.getLastUpdated());
            // The three legendary slot getters fill themselves from legendaryPowers when they are
            // unset, so writing can assign those fields on the source hero.
            Item$$Parcelable.write(hero.getLegendaryJewerlyPower(), parcel, flags, identityMap);
            Stats$$Parcelable.write(hero.getStats(), parcel, flags, identityMap);
            // A null list is marked by size -1 so read can give back null rather than an empty
            // list; an empty list writes 0 and no items.
            if (hero.getLegendaryPowers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(hero.getLegendaryPowers().size());
                Iterator<Item> legendaryPowers = hero.getLegendaryPowers().iterator();
                while (legendaryPowers.hasNext()) {
                    Item$$Parcelable.write(legendaryPowers.next(), parcel, flags, identityMap);
                }
            }
            parcel.writeInt(hero.getRank());
            parcel.writeInt(hero.getId());
            parcel.writeInt(hero.getLevel());
            int hardcoreFlag;
            if (hero.isHardcore()) {
                hardcoreFlag = 1;
            } else {
                hardcoreFlag = 0;
            }
            parcel.writeInt(hardcoreFlag);
            // getBattleTag and getRegion may copy values in from the career before they are
            // written.
            parcel.writeString(hero.getBattleTag());
            if (hero.getSourceItemList() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(hero.getSourceItemList().size());
                Iterator<Map.Entry<Item.Type, String>> entries = hero.getSourceItemList().entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Item.Type, String> entry = entries.next();
                    Item.Type key = entry.getKey();
                    String keyName;
                    // Enum keys go by name(), with a null key sent as a null string, so read can
                    // rebuild them through Enum.valueOf.
                    if (key == null) {
                        keyName = null;
                    } else {
                        keyName = key.name();
                    }
                    parcel.writeString(keyName);
                    parcel.writeString(entry.getValue());
                }
            }
            Item$$Parcelable.write(hero.getLegendaryArmorPower(), parcel, flags, identityMap);
            Item$$Parcelable.write(hero.getLegendaryWeaponPower(), parcel, flags, identityMap);
            parcel.writeString(hero.getName());
            parcel.writeString(hero.getRegion());
            parcel.writeInt(hero.getParagonLevel());
            HeroItems$$Parcelable.write(hero.getItems(), parcel, flags, identityMap);
        }
    }

    public Hero getParcel() {
        return this.hero;
    }

    public static Hero read(Parcel parcel, IdentityCollection identityMap) {
        Hero hero;
        int identity = parcel.readInt();
        // A known key means this hero was already read earlier in the parcel, so that same
        // instance is reused instead of reading fields again.
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved means read was re-entered for an instance that is
            // still being built, and that loop cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            hero = (Hero) identityMap.get(identity);
        } else {
            // Registering the empty Hero under its key before any nested read lets a later
            // back-reference to this key resolve to this same instance.
            int reservation = identityMap.reserve();
            hero = new Hero();
            identityMap.put(reservation, hero);
            Kills kills = Kills$$Parcelable.read(parcel, identityMap);
            hero.setKills(kills);
            Career career = Career$$Parcelable.read(parcel, identityMap);
            hero.setCareer(career);
            int gender = parcel.readInt();
            hero.setGender(gender);
            int seasonalFlag = parcel.readInt();
            boolean seasonal;
            if (seasonalFlag == 1) {
                seasonal = true;
            } else {
                seasonal = false;
            }
            hero.setSeasonal(seasonal);
            hero.setSeasonCreated(parcel.readInt());
            HeroProgression progression = HeroProgression$$Parcelable.read(parcel, identityMap);
            hero.setProgression(progression);
            int deadFlag = parcel.readInt();
            boolean dead;
            if (deadFlag == 1) {
                dead = true;
            } else {
                dead = false;
            }
            hero.setDead(dead);
            hero.setType(parcel.readString());
            HeroSkills skills = HeroSkills$$Parcelable.read(parcel, identityMap);
            hero.setSkills(skills);
            hero.setLastUpdated(parcel.readLong());
            Item legendaryJewerlyPower = Item$$Parcelable.read(parcel, identityMap);
            hero.setLegendaryJewerlyPower(legendaryJewerlyPower);
            Stats stats = Stats$$Parcelable.read(parcel, identityMap);
            hero.setStats(stats);
            ArrayList<Item> legendaryPowers;
            int legendaryPowersSize = parcel.readInt();
            // Any negative size, as written for a null list, gives null; a size of 2 reads two
            // Items in order.
            if (legendaryPowersSize < 0) {
                legendaryPowers = null;
            } else {
                legendaryPowers = new ArrayList<>();
                int index = 0;
                while (index < legendaryPowersSize) {
                    Item legendaryPower = Item$$Parcelable.read(parcel, identityMap);
                    legendaryPowers.add(legendaryPower);
                    index += 1;
                }
            }
            hero.setLegendaryPowers(legendaryPowers);
            hero.setRank(parcel.readInt());
            hero.setId(parcel.readInt());
            hero.setLevel(parcel.readInt());
            int hardcoreFlag = parcel.readInt();
            boolean hardcore;
            if (hardcoreFlag == 1) {
                hardcore = true;
            } else {
                hardcore = false;
            }
            hero.setHardcore(hardcore);
            hero.setBattleTag(parcel.readString());
            HashMap<Item.Type, String> sourceItemList;
            int sourceItemListSize = parcel.readInt();
            if (sourceItemListSize < 0) {
                sourceItemList = null;
            } else {
                sourceItemList = new HashMap<>();
                int index = 0;
                while (index < sourceItemListSize) {
                    String keyName = parcel.readString();
                    Item.Type key;
                    if (keyName == null) {
                        key = null;
                    } else {
                        // An unknown constant name makes Enum.valueOf throw
                        // IllegalArgumentException, which ends the read.
                        key = Enum.valueOf(Item.Type.class, keyName);
                    }
                    String value = parcel.readString();
                    sourceItemList.put(key, value);
                    index += 1;
                }
            }
            hero.setSourceItemList(sourceItemList);
            Item legendaryArmorPower = Item$$Parcelable.read(parcel, identityMap);
            hero.setLegendaryArmorPower(legendaryArmorPower);
            Item legendaryWeaponPower = Item$$Parcelable.read(parcel, identityMap);
            hero.setLegendaryWeaponPower(legendaryWeaponPower);
            hero.setName(parcel.readString());
            hero.setRegion(parcel.readString());
            hero.setParagonLevel(parcel.readInt());
            HeroItems items = HeroItems$$Parcelable.read(parcel, identityMap);
            hero.setItems(items);
        }
        return hero;
    }


    public static final class Creator$$30
        implements Parcelable.Creator<Hero$$Parcelable>
    {

        public Hero$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own IdentityCollection, mirroring writeToParcel.
            return new Hero$$Parcelable(Hero$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Hero$$Parcelable[] newArray(int size) {
            return new Hero$$Parcelable[size] ;
        }

    }

}
