// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

/**
 * Field accessors of the generated proxy; the model implements them on its own fields.
 */
public interface ProfileNotificationRealmProxyInterface {

    boolean realmGet$deadHeroNotificationEnabled();

    boolean realmGet$levelUpHeroNotificationEnabled();

    boolean realmGet$newHeroNotificationEnabled();

    void realmSet$deadHeroNotificationEnabled(boolean deadHeroNotificationEnabled);

    void realmSet$levelUpHeroNotificationEnabled(boolean levelUpHeroNotificationEnabled);

    void realmSet$newHeroNotificationEnabled(boolean newHeroNotificationEnabled);
}
