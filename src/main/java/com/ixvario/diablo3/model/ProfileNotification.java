/*
 * Holds three notification toggles as a Realm object that Parceler can parcel in bean mode. The
 * public getters and setters go through the realmGet$ and realmSet$ accessors rather than the
 * fields, so a proxy subclass that overrides those accessors sees every read and write. Every flag
 * starts as true, and isNotificationsEnabled reports whether any of them is on.
 */
package com.ixvario.diablo3.model;

import io.realm.ProfileNotificationRealmProxy;
import io.realm.ProfileNotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * Bean mode copies values through the getters and setters. The Realm proxy class is listed as an
 * implementation and this class as the one to analyze, so proxy instances are handled with this
 * class's properties.
 */
@Parcel(
    value = Parcel.Serialization.BEAN,
    implementations = ProfileNotificationRealmProxy.class,
    analyze = ProfileNotification.class
)
public class ProfileNotification extends RealmObject implements ProfileNotificationRealmProxyInterface {

  private boolean newHeroNotificationEnabled;
  private boolean deadHeroNotificationEnabled;
  private boolean levelUpHeroNotificationEnabled;

  public ProfileNotification() {
    // On a proxy the realmSet$ calls below may be overridden, so the object context is injected
    // before they run.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // All three defaults are true, so a new instance reports isNotificationsEnabled() as true.
    realmSet$newHeroNotificationEnabled(true);
    realmSet$deadHeroNotificationEnabled(true);
    realmSet$levelUpHeroNotificationEnabled(true);
  }

  public boolean isNewHeroNotificationEnabled() {
    return realmGet$newHeroNotificationEnabled();
  }

  public void setNewHeroNotificationEnabled(final boolean newHeroNotificationEnabled) {
    realmSet$newHeroNotificationEnabled(newHeroNotificationEnabled);
  }

  public boolean isDeadHeroNotificationEnabled() {
    return realmGet$deadHeroNotificationEnabled();
  }

  public void setDeadHeroNotificationEnabled(final boolean deadHeroNotificationEnabled) {
    realmSet$deadHeroNotificationEnabled(deadHeroNotificationEnabled);
  }

  public boolean isLevelUpHeroNotificationEnabled() {
    return realmGet$levelUpHeroNotificationEnabled();
  }

  public void setLevelUpHeroNotificationEnabled(final boolean levelUpHeroNotificationEnabled) {
    realmSet$levelUpHeroNotificationEnabled(levelUpHeroNotificationEnabled);
  }

  /**
   * Any single enabled flag gives true. For example, new-hero false, dead-hero true and level-up
   * false returns true. It returns false only when all three are off.
   */
  public boolean isNotificationsEnabled() {
    return realmGet$newHeroNotificationEnabled()
        || realmGet$deadHeroNotificationEnabled()
        || realmGet$levelUpHeroNotificationEnabled();
  }

  /**
   * These plain field accessors serve instances that are not proxies.
   */
  @Override
  public boolean realmGet$deadHeroNotificationEnabled() {
    return deadHeroNotificationEnabled;
  }

  @Override
  public boolean realmGet$levelUpHeroNotificationEnabled() {
    return levelUpHeroNotificationEnabled;
  }

  @Override
  public boolean realmGet$newHeroNotificationEnabled() {
    return newHeroNotificationEnabled;
  }

  @Override
  public void realmSet$deadHeroNotificationEnabled(boolean deadHeroNotificationEnabled) {
    this.deadHeroNotificationEnabled = deadHeroNotificationEnabled;
  }

  @Override
  public void realmSet$levelUpHeroNotificationEnabled(boolean levelUpHeroNotificationEnabled) {
    this.levelUpHeroNotificationEnabled = levelUpHeroNotificationEnabled;
  }

  @Override
  public void realmSet$newHeroNotificationEnabled(boolean newHeroNotificationEnabled) {
    this.newHeroNotificationEnabled = newHeroNotificationEnabled;
  }
}
