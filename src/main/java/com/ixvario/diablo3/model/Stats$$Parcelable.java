/*
 * Moves a Stats through an Android Parcel as an identity key followed by its 32 sheet values, 17
 * as doubles and 15 as ints. read rebuilds it by taking them back in the same sequence. Nothing in
 * the parcel names a value, so read depends entirely on matching write's order and types. An
 * IdentityCollection per pass lets an instance that appears twice be written once and read back as
 * a single object. The wrapper itself is the Parcelable, and getParcel returns the Stats inside
 * it.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link Stats}. read takes the properties in the order write puts them.
 */
public class Stats$$Parcelable
    implements Parcelable, ParcelWrapper<Stats>
{

    private Stats stats$$0;
    public static final Stats$$Parcelable.Creator$$24 CREATOR = new Stats$$Parcelable.Creator$$24();

    public Stats$$Parcelable(Stats stats$$2)
    {
        stats$$0 = stats$$2;
    }

    public static Stats read(Parcel parcel$$2, IdentityCollection identityCollection$$0)
    {
        // The first int of every Stats record is its key, whether or not the full values follow.
        int int$$0 = parcel$$2 .readInt();
        if (identityCollection$$0 .containsKey(int$$0) != false) {
            // A key that is present but still only reserved means an instance is asked for while
            // it is still being built; this read cannot complete and stops with an exception.
            if (identityCollection$$0 .isReserved(int$$0) != false) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Stats) identityCollection$$0 .get(int$$0));
        }
        else {
            int int$$1 = identityCollection$$0 .reserve();
            Stats stats$$3 = new Stats();
            identityCollection$$0 .put(int$$1, stats$$3);
            // The first five values are doubles; the parcel carries no type marks, so reading one
            // of them with readInt would shift every later value.
            stats$$3 .setLife(parcel$$2 .readDouble());
            stats$$3 .setDamage(parcel$$2 .readDouble());
            stats$$3 .setToughness(parcel$$2 .readDouble());
            stats$$3 .setHealing(parcel$$2 .readDouble());
            stats$$3 .setAttackSpeed(parcel$$2 .readDouble());
            // Eleven ints follow: armor, the four main attributes and the six resistances.
            stats$$3 .setArmor(parcel$$2 .readInt());
            stats$$3 .setStrength(parcel$$2 .readInt());
            stats$$3 .setDexterity(parcel$$2 .readInt());
            stats$$3 .setVitality(parcel$$2 .readInt());
            stats$$3 .setIntelligence(parcel$$2 .readInt());
            stats$$3 .setPhysicalResist(parcel$$2 .readInt());
            stats$$3 .setFireResist(parcel$$2 .readInt());
            stats$$3 .setColdResist(parcel$$2 .readInt());
            stats$$3 .setLightningResist(parcel$$2 .readInt());
            stats$$3 .setPoisonResist(parcel$$2 .readInt());
            stats$$3 .setArcaneResist(parcel$$2 .readInt());
            stats$$3 .setCritDamage(parcel$$2 .readDouble());
            stats$$3 .setBlockChance(parcel$$2 .readDouble());
            // Block amount is two ints, min then max, between the critDamage and blockChance
            // doubles and the damageIncrease doubles.
            stats$$3 .setBlockAmountMin(parcel$$2 .readInt());
            stats$$3 .setBlockAmountMax(parcel$$2 .readInt());
            stats$$3 .setDamageIncrease(parcel$$2 .readDouble());
            stats$$3 .setCritChance(parcel$$2 .readDouble());
            stats$$3 .setDamageReduction(parcel$$2 .readDouble());
            stats$$3 .setThorns(parcel$$2 .readDouble());
            stats$$3 .setLifeSteal(parcel$$2 .readDouble());
            stats$$3 .setLifePerKill(parcel$$2 .readDouble());
            stats$$3 .setGoldFind(parcel$$2 .readDouble());
            stats$$3 .setMagicFind(parcel$$2 .readDouble());
            stats$$3 .setLifeOnHit(parcel$$2 .readDouble());
            // The two resource values are ints; heroScore, the last double, closes the record.
            stats$$3 .setPrimaryResource(parcel$$2 .readInt());
            stats$$3 .setSecondaryResource(parcel$$2 .readInt());
            stats$$3 .setHeroScore(parcel$$2 .readDouble());
            return stats$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        // A new collection per writeToParcel call keeps keys from one parcel out of the next;
        // createFromParcel does the same on the reading side.
        write(stats$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Stats stats$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1)
    {
        int int$$9 = identityCollection$$1 .getKey(stats$$1);
        if (int$$9 != -1) {
            parcel$$1 .writeInt(int$$9);
        }
        else {
            parcel$$1 .writeInt(identityCollection$$1 .put(stats$$1));
            // A full record is one 4-byte key, 17 eight-byte doubles and 15 four-byte ints: 4 +
            // 136 + 60 = 200 bytes. An instance seen before takes only its 4-byte key.
            parcel$$1 .writeDouble(stats$$1 .getLife());
            parcel$$1 .writeDouble(stats$$1 .getDamage());
            parcel$$1 .writeDouble(stats$$1 .getToughness());
            parcel$$1 .writeDouble(stats$$1 .getHealing());
            parcel$$1 .writeDouble(stats$$1 .getAttackSpeed());
            parcel$$1 .writeInt(stats$$1 .getArmor());
            parcel$$1 .writeInt(stats$$1 .getStrength());
            parcel$$1 .writeInt(stats$$1 .getDexterity());
            parcel$$1 .writeInt(stats$$1 .getVitality());
            parcel$$1 .writeInt(stats$$1 .getIntelligence());
            parcel$$1 .writeInt(stats$$1 .getPhysicalResist());
            parcel$$1 .writeInt(stats$$1 .getFireResist());
            parcel$$1 .writeInt(stats$$1 .getColdResist());
            parcel$$1 .writeInt(stats$$1 .getLightningResist());
            parcel$$1 .writeInt(stats$$1 .getPoisonResist());
            parcel$$1 .writeInt(stats$$1 .getArcaneResist());
            parcel$$1 .writeDouble(stats$$1 .getCritDamage());
            parcel$$1 .writeDouble(stats$$1 .getBlockChance());
            parcel$$1 .writeInt(stats$$1 .getBlockAmountMin());
            parcel$$1 .writeInt(stats$$1 .getBlockAmountMax());
            parcel$$1 .writeDouble(stats$$1 .getDamageIncrease());
            parcel$$1 .writeDouble(stats$$1 .getCritChance());
            parcel$$1 .writeDouble(stats$$1 .getDamageReduction());
            parcel$$1 .writeDouble(stats$$1 .getThorns());
            parcel$$1 .writeDouble(stats$$1 .getLifeSteal());
            parcel$$1 .writeDouble(stats$$1 .getLifePerKill());
            parcel$$1 .writeDouble(stats$$1 .getGoldFind());
            parcel$$1 .writeDouble(stats$$1 .getMagicFind());
            parcel$$1 .writeDouble(stats$$1 .getLifeOnHit());
            parcel$$1 .writeInt(stats$$1 .getPrimaryResource());
            parcel$$1 .writeInt(stats$$1 .getSecondaryResource());
            // Adding a property means adding one write here and the matching read at the same
            // position in read.
            parcel$$1 .writeDouble(stats$$1 .getHeroScore());
        }
    }

    public Stats getParcel() {
        return stats$$0;
    }

    public static final class Creator$$24
        implements Parcelable.Creator<Stats$$Parcelable>
    {

        public Stats$$Parcelable createFromParcel(Parcel parcel$$3)
        {
            return new Stats$$Parcelable(Stats$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Stats$$Parcelable[] newArray(int size)
        {
            return new Stats$$Parcelable[size] ;
        }

    }

}
