/*
 * Stores a player's battle tag, region, friend and status flags, portrait number,
 * ProfileNotification and cron as a Realm object keyed by battle tag, and is parceled through
 * Profile$$Parcelable. Every public getter and setter routes through a realmGet$/realmSet$ method
 * instead of touching a field, so an overriding subclass sees every access. Career is kept out of
 * Realm through @Ignore but still travels in the parcel. Builder makes a new profile from tag,
 * region and friend flag, and Helper normalises region names and composes battle tags before
 * storing them.
 */
package com.ixvario.diablo3.model;

import com.ixvario.commons.util.StringUtils;
import com.ixvario.cron.model.Cron;

import io.realm.ProfileRealmProxy;
import io.realm.ProfileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel(
    value = Parcel.Serialization.BEAN,
    analyze = {Profile.class},
    implementations = {ProfileRealmProxy.class}
)
public class Profile extends RealmObject implements ProfileRealmProxyInterface {

    // As primary key and required field, each stored profile needs a non-null battle tag that no
    // other stored profile shares.
    @PrimaryKey
    @Required
    private String battleTag;
    private Cron cron;
    private boolean friend;
    private int portrait;
    private ProfileNotification profileNotification;
    private String region;
    private boolean status;

    // Excluded from Realm storage, so a profile loaded from Realm has no career until setCareer is
    // called.
    @Ignore
    private Career career;

    // Each new Profile starts with its own empty ProfileNotification, so getProfileNotification is
    // non-null until something sets it to null.
    public Profile() {
        // Context injection runs only when this instance is a proxy subclass.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$profileNotification(new ProfileNotification());
    }

    // Fields that Builder does not set (portrait, status, cron, career) keep their defaults of 0,
    // false, null and null.
    public Profile(Builder builder) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$profileNotification(new ProfileNotification());
        realmSet$battleTag(builder.battleTag);
        realmSet$region(builder.region);
        realmSet$friend(builder.friend);
    }

    public void setBattleTag(String battleTag) {
        realmSet$battleTag(battleTag);
    }

    public String getBattleTag() {
        return realmGet$battleTag();
    }

    public String getRegion() {
        return realmGet$region();
    }

    public void setRegion(String region) {
        realmSet$region(region);
    }

    public boolean isFriend() {
        return realmGet$friend();
    }

    public void setFriend(boolean friend) {
        realmSet$friend(friend);
    }

    public boolean isStatus() {
        return realmGet$status();
    }

    public void setStatus(boolean status) {
        realmSet$status(status);
    }

    public int getPortrait() {
        return realmGet$portrait();
    }

    public void setPortrait(int portrait) {
        realmSet$portrait(portrait);
    }

    public ProfileNotification getProfileNotification() {
        return realmGet$profileNotification();
    }

    public void setProfileNotification(ProfileNotification profileNotification) {
        realmSet$profileNotification(profileNotification);
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    // Returns the battle tag, which is null if it was never set.
    @Override
    public String toString() {
        return realmGet$battleTag();
    }

    public Cron getCron() {
        return realmGet$cron();
    }

    // @Transient makes Parceler skip the cron property, which is why it is absent from the parcel
    // layout.
    @Transient
    public void setCron(Cron cron) {
        realmSet$cron(cron);
    }

    // Realm field accessors, overridden by the managed proxy
    @Override
    public String realmGet$battleTag() {
        return battleTag;
    }

    @Override
    public Cron realmGet$cron() {
        return cron;
    }

    @Override
    public boolean realmGet$friend() {
        return friend;
    }

    @Override
    public int realmGet$portrait() {
        return portrait;
    }

    @Override
    public ProfileNotification realmGet$profileNotification() {
        return profileNotification;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public boolean realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$battleTag(String battleTag) {
        this.battleTag = battleTag;
    }

    @Override
    public void realmSet$cron(Cron cron) {
        this.cron = cron;
    }

    @Override
    public void realmSet$friend(boolean friend) {
        this.friend = friend;
    }

    @Override
    public void realmSet$portrait(int portrait) {
        this.portrait = portrait;
    }

    @Override
    public void realmSet$profileNotification(ProfileNotification profileNotification) {
        this.profileNotification = profileNotification;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    @Override
    public void realmSet$status(boolean status) {
        this.status = status;
    }

    // Collects battle tag, region and friend flag. create can be called repeatedly and gives a new
    // Profile each time with the builder's current values.
    public static class Builder {

        private String battleTag;
        private String region;
        private boolean friend;

        public Builder battleTag(String battleTag) {
            this.battleTag = battleTag;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder friend(boolean friend) {
            this.friend = friend;
            return this;
        }

        public Profile create() {
            return new Profile(this);
        }

    }

    public static class Helper {

        /**
         * Maps the upper-case names EUROPE, AMERICA, TAIWAN, KOREA and CHINESE to eu, us, tw, kr
         * and cn. Any other value, such as "eu" or "Europe", is stored unchanged, and a null
         * region throws NullPointerException on the first equals.
         */
        public static void setRegion(Profile profile, String region) {
            if (region.equals("EUROPE")) {
                profile.setRegion("eu");
            } else if (region.equals("AMERICA")) {
                profile.setRegion("us");
            } else if (region.equals("TAIWAN")) {
                profile.setRegion("tw");
            } else if (region.equals("KOREA")) {
                profile.setRegion("kr");
            } else if (region.equals("CHINESE")) {
                profile.setRegion("cn");
            } else {
                profile.setRegion(region);
            }
        }

        /**
         * Joins tag and number with a hyphen before the whitespace pass, so "Name" and "1234" give
         * "Name-1234". Through string concatenation, a null argument becomes the text "null".
         */
        public static void setBattleTag(Profile profile, String tag, String number) {
            profile.setBattleTag(StringUtils.trimAllWhitespace(tag + "-" + number));
        }

    }
}
