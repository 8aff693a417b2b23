/*
 * Flattens a HeroItems into an Android Parcel and rebuilds it by writing an identity key followed
 * by its thirteen equipment slots, each handed to Item$$Parcelable. writeToParcel and the Creator
 * each start a fresh IdentityCollection, and the static write and read methods pass that one
 * collection down through every nested call. As a result, an object met twice within one pass is
 * written once and restored as the same instance. read must consume the slots in exactly the order
 * write emits them.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class HeroItems$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixvario.diablo3.model.HeroItems>
{

    /**
     * The wrapped HeroItems, set by the constructor and returned unchanged by getParcel.
     */
    private com.ixvario.diablo3.model.HeroItems heroItems$$0;
    /**
     * Parcelable needs a public static field with this name that implements Parcelable.Creator,
     * and Parcel reads use it to rebuild the wrapper.
     */
    public final static com.ixvario.diablo3.model.HeroItems$$Parcelable.Creator$$10 CREATOR = new com.ixvario.diablo3.model.HeroItems$$Parcelable.Creator$$10();

    public HeroItems$$Parcelable(com.ixvario.diablo3.model.HeroItems heroItems$$2) {
        heroItems$$0 = heroItems$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write gets a new identity collection, so keys never carry over between
        // separate parcels.
        write(heroItems$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Always emits an int key first, then the slots only if this instance has not yet been written
     * in the same pass.
     */
    public static void write(com.ixvario.diablo3.model.HeroItems heroItems$$1, Parcel parcel$$1,
        int flags$$0, org.parceler.IdentityCollection identityMap$$0)
    {
        // getKey gives -1 when this object has not yet been registered in the current collection.
        int _identity$$0 = identityMap$$0 .getKey(heroItems$$1);
        if ( _identity$$0 != -1 ) {
            // Already written earlier in this pass, so only its key goes out; read resolves that
            // key back to the instance it built the first time.
            parcel$$1 .writeInt(_identity$$0);
        } else {
            // put registers the object and returns the key written ahead of its slots. Calling the
            // slot getters below also stamps each Item with its slot type, so writing a HeroItems
            // changes the Items it holds.
            parcel$$1 .writeInt(identityMap$$0.put(heroItems$$1));
            // Slot order here is the wire format: shoulders, feet, hands, bracers, left finger,
            // torso, neck, head, main hand, legs, waist, right finger, off hand. read must match
            // it exactly, so adding or reordering a slot means changing both methods together.
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getShoulders(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getFeet(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getHands(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getBracers(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getLeftFinger(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getTorso(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getNeck(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getHead(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getMainHand(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getLegs(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getWaist(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getRightFinger(),
                parcel$$1, flags$$0, identityMap$$0);
            com.ixvario.diablo3.model.Item$$Parcelable.write(heroItems$$1.getOffHand(),
                parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        // Nothing in these contents needs special marshalling, so the flags are 0.
        return 0;
    }

    @Override
    public com.ixvario.diablo3.model.HeroItems getParcel() {
        return heroItems$$0;
    }

    /**
     * Reverses write: it reads the key, then either returns the instance already built for it in
     * this pass or creates a new one and fills its slots.
     */
    public static com.ixvario.diablo3.model.HeroItems read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        com.ixvario.diablo3.model.HeroItems heroItems$$3;
        int _identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(_identity$$1)) {
            // A key that is reserved but still unfilled means the object is referenced while it is
            // still being built, so reading cannot continue and throws.
            if (identityMap$$1.isReserved(_identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            heroItems$$3 = ((com.ixvario.diablo3.model.HeroItems) identityMap$$1 .get(_identity$$1));
        } else {
            // The empty instance is reserved and stored before its slots are read. This lets any
            // back-reference among those slots resolve to this object.
            int _token$$0 = identityMap$$1 .reserve();
            heroItems$$3 = new com.ixvario.diablo3.model.HeroItems();
            identityMap$$1 .put(_token$$0, heroItems$$3);
            // Uses the same thirteen-slot order as write. A mismatch would hand each Item to the
            // wrong setter and misalign everything read after it.
            com.ixvario.diablo3.model.Item item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setShoulders(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setFeet(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setHands(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setBracers(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setLeftFinger(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setTorso(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setNeck(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setHead(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setMainHand(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setLegs(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setWaist(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setRightFinger(item$$2);
            item$$2 = com.ixvario.diablo3.model.Item$$Parcelable.read(parcel$$2, identityMap$$1);
            heroItems$$3.setOffHand(item$$2);
        }
        return heroItems$$3;
    }

    public final static class Creator$$10
        implements Parcelable.Creator<com.ixvario.diablo3.model.HeroItems$$Parcelable>
    {


        @Override
        public com.ixvario.diablo3.model.HeroItems$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Starts a fresh collection per parcel, mirroring writeToParcel, so keys from an
            // earlier read never resolve here.
            return new com.ixvario.diablo3.model.HeroItems$$Parcelable(com.ixvario.diablo3.model.HeroItems$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.ixvario.diablo3.model.HeroItems$$Parcelable[] newArray(int size$$2) {
            return new com.ixvario.diablo3.model.HeroItems$$Parcelable[size$$2];
        }

    }

}
