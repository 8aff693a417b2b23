/*
 * Reads profiles, friends, feed subscriptions and skill builds out of an old SQLite database and
 * copies them into Realm when Android reports a schema upgrade. onUpgrade first loads each
 * category through the private readers. These map columns by position and return null or an empty
 * list if a query fails. It then writes each category to the default Realm in its own transaction.
 * Nothing is created in onCreate, so the migration only runs for an existing database file whose
 * stored version is below DATABASE_VERSION, on the first open through this helper.
 */
package com.ixvario.diablo3.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.model.Subscription;

import io.realm.Realm;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * @deprecated Data Base with RealmSQL
 */
@Deprecated
public class D3OpenHelper extends SQLiteOpenHelper {

  /**
   * File name of the legacy database; opening under any other name gives a new empty file, so
   * onUpgrade would never see the old tables.
   */
  public static final String BD_NAME = "com_esthar_sserver";
  /**
   * Raising this above the version stored in an existing file is what makes SQLiteOpenHelper call
   * onUpgrade on the next open; a stored version higher than this makes the default downgrade
   * handling fail the open.
   */
  private static final int DATABASE_VERSION = 47;

  public D3OpenHelper(Context context) {
    super(context, BD_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // No tables are created, so a freshly created file holds nothing to migrate and any later
    // upgrade of it finds every query failing, which the readers log and turn into null or empty
    // results.
    Timber.d("[onCreate]");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Timber.d("[onUpgrade] oldVersion: %d newVersion: %d ", oldVersion, newVersion);

    // All reading happens before Realm is touched, so every SQLite cursor is already closed when
    // the first Realm transaction begins.
    Profile activeProfile = getActiveProfile(db);
    if (activeProfile != null) {
      Timber.d("Active profile found: %s", activeProfile.toString());
    }

    List<Profile> profiles = getOtherProfiles(db);
    for (Profile profile : profiles) {
      Timber.d("Profile found: %s", profile.toString());
    }

    List<Profile> friends = getFriends(db);
    for (Profile friend : friends) {
      Timber.d("Friend found: %s", friend.toString());
    }

    List<Subscription> subscriptions = getSubscriptions(db);
    for (Subscription subscription : subscriptions) {
      Timber.d("Subscription found: %s", subscription.toString());
    }

    List<SkillBuild> skillBuilders = getSkillBuilders(db);
    for (SkillBuild skillBuild : skillBuilders) {
      Timber.d("SkillBuild found: %s", skillBuild.toString());
    }

    Timber.d("[onUpgrade] Try to migrate database to Realm...");

    Realm mRealm = Realm.getDefaultInstance();

    // Each category gets its own transaction, and a duplicate primary key only skips that one
    // object: if a later profile has the same key as one already copied, it is logged and dropped
    // while the rest of its batch is still written.
    mRealm.beginTransaction();
    if (activeProfile != null) {
      try {
        mRealm.copyToRealm(activeProfile);
      } catch (RealmPrimaryKeyConstraintException e) {
        Timber.e(e, e.getMessage());
      }
    }
    mRealm.commitTransaction();

    mRealm.beginTransaction();
    for (Profile profile : profiles) {
      try {
        mRealm.copyToRealm(profile);
      } catch (RealmPrimaryKeyConstraintException e) {
        Timber.e(e, e.getMessage());
      }
    }
    mRealm.commitTransaction();

    mRealm.beginTransaction();
    for (Profile profile : friends) {
      // Each migrated friend is linked to the Cron object with id 1; if none exists yet, findFirst
      // returns null and the friend is stored without a Cron.
      profile.setCron(mRealm.where(Cron.class).equalTo("id", 1).findFirst());
      try {
        mRealm.copyToRealm(profile);
      } catch (RealmPrimaryKeyConstraintException e) {
        Timber.e(e, e.getMessage());
      }
    }
    mRealm.commitTransaction();

    mRealm.beginTransaction();
    for (Subscription subscription : subscriptions) {
      try {
        mRealm.copyToRealm(subscription);
      } catch (RealmPrimaryKeyConstraintException e) {
        Timber.e(e, e.getMessage());
      }
    }
    mRealm.commitTransaction();

    mRealm.beginTransaction();
    for (SkillBuild skillBuild : skillBuilders) {
      try {
        mRealm.copyToRealm(skillBuild);
      } catch (RealmPrimaryKeyConstraintException e) {
        Timber.e(e, e.getMessage());
      }
    }
    mRealm.commitTransaction();
    // Closed once after the last commit, balancing the single getDefaultInstance call above.
    mRealm.close();

    Timber.d("[onUpgrade] Migration finished!");
  }

  /**
   * Takes only the first row whose profile_status is 1; any further active rows are ignored and
   * reach neither list, since getOtherProfiles only asks for status 0.
   */
  private Profile getActiveProfile(SQLiteDatabase db) {
    Profile profile = null;
    try {
      final Cursor c = db
          .query("profile", null, "profile_status=?", new String[] { "1" },
              null, null, null);
      if (c != null) {
        if (c.moveToFirst()) {
          profile = new Profile();
          // Columns are read by position (battle tag, region, status, portrait), so the old table
          // must keep that order; each '#' becomes '-', e.g. Name#1234 is stored as Name-1234.
          profile.setBattleTag(c.getString(0).replaceAll("#", "-"));
          profile.setRegion(c.getString(1));
          profile.setStatus(c.getInt(2) == 1);
          profile.setPortrait(c.getInt(3));
        }
        c.close();
      }
    } catch (SQLiteException e) {
      Timber.e(e, e.getMessage());
    }
    return profile;
  }

  /**
   * Collects every row with profile_status 0; rows holding any status other than 0 or 1 are not
   * migrated at all.
   */
  private List<Profile> getOtherProfiles(SQLiteDatabase db) {
    List<Profile> profiles = new ArrayList<>();
    try {
      final Cursor c = db
          .query("profile", null, "profile_status=?", new String[] { "0" },
              null, null, null);
      if (c != null) {
        if (c.moveToFirst()) {
          do {
            Profile profile = new Profile();
            profile.setBattleTag(c.getString(0).replaceAll("#", "-"));
            profile.setRegion(c.getString(1));
            profile.setStatus(c.getInt(2) == 1);
            profile.setPortrait(c.getInt(3));
            profiles.add(profile);
          } while (c.moveToNext());
        }
        c.close();
      }
    } catch (SQLiteException e) {
      Timber.e(e, e.getMessage());
    }
    return profiles;
  }

  private List<Profile> getFriends(SQLiteDatabase db) {
    List<Profile> profiles = new ArrayList<>();
    try {
      final Cursor c = db
          .query("friend", null, null, null,
              null, null, null);
      if (c != null) {
        if (c.moveToFirst()) {
          do {
            Profile profile = new Profile();
            profile.setBattleTag(c.getString(0).replaceAll("#", "-"));
            profile.setRegion(c.getString(1));
            profile.setStatus(c.getInt(2) == 1);
            profile.setPortrait(c.getInt(3));
            // Column 4 is a bit mask: 1 new hero, 2 dead hero, 4 level up. Only values 0 to 7 are
            // matched, so 5 enables new-hero and level-up but not dead-hero, while 9 enables
            // nothing.
            int notifications = c.getInt(4);
            profile.getProfileNotification()
                .setNewHeroNotificationEnabled(
                    notifications == 1 || notifications == 3 || notifications == 5
                        || notifications == 7);
            profile.getProfileNotification()
                .setLevelUpHeroNotificationEnabled(
                    notifications == 4 || notifications == 5 || notifications == 6
                        || notifications == 7);
            profile.getProfileNotification()
                .setDeadHeroNotificationEnabled(
                    notifications == 2 || notifications == 3 || notifications == 6
                        || notifications == 7);
            // Only rows from the friend table get this flag; profiles from the profile table are
            // migrated without it.
            profile.setFriend(true);
            profiles.add(profile);
          } while (c.moveToNext());
        }
        c.close();
      }
    } catch (SQLiteException e) {
      Timber.e(e, e.getMessage());
    }
    return profiles;
  }

  private List<Subscription> getSubscriptions(SQLiteDatabase db) {
    List<Subscription> subscriptions = new ArrayList<>();
    try {
      final Cursor c = db
          .query("subscription", null, null, null, null,
              null, null);
      if (c != null) {
        if (c.moveToFirst()) {
          do {
            Subscription subscription = new Subscription();
            subscription.setFeedId(c.getString(0));
            subscription.setWebsite(c.getString(1));
            subscription.setDescription(c.getString(2));
            subscription.setThumbnail(c.getString(3));
            subscription.setNotification(c.getInt(4) == 1);
            subscription.setLastUpdated(c.getLong(5));
            // Older tables may lack a seventh column; the column count check turns such rows into
            // non-default subscriptions instead of reading past the last column.
            subscription
                .setDefaultSubscription(c.getColumnCount() > 6 && c.getInt(6) == 1);
            // Every subscription read here is flagged saved, since each one comes from stored
            // rows.
            subscription.setSaved(true);
            subscriptions.add(subscription);
          } while (c.moveToNext());
        }
        c.close();
      }
    } catch (SQLiteException e) {
      Timber.e(e, e.getMessage());
    }
    return subscriptions;
  }

  private List<SkillBuild> getSkillBuilders(SQLiteDatabase db) {
    List<SkillBuild> skillBuilders = new ArrayList<>();
    try {
      final Cursor c = db
          .query("skill_build", null, null, null,
              null, null, null);
      if (c != null) {
        if (c.moveToFirst()) {
          do {
            SkillBuild skillBuild = new SkillBuild();
            // Keeps the old row id rather than assigning a new one, so each build carries the same
            // id into Realm.
            skillBuild.setId(c.getLong(0));
            skillBuild.setName(c.getString(1));
            skillBuild.setType(c.getString(2));
            skillBuild.setPortrait(c.getString(3));
            skillBuild.setActiveJson(c.getString(4));
            skillBuild.setPassiveJson(c.getString(5));
            skillBuilders.add(skillBuild);
          } while (c.moveToNext());
        }
        c.close();
      }
    } catch (SQLiteException e) {
      Timber.e(e, e.getMessage());
    }
    return skillBuilders;
  }

}
