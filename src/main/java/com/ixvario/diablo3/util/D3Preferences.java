/*
 * Reads and writes the app's saved settings through AdvancedPreferences: account email, register
 * history, stored version code, app and API languages, first-run flags, premium, hardcore, dead
 * and season state, ranking filters, and notification switches. Each getter and setter opens its
 * own AdvancedPreferences from the given Context, and each setter calls commit right after put. No
 * state is held here, and calls can come in any order. Every getter supplies a default, so a
 * setting that was never written still returns a value. Language values are lowercased when read,
 * not when written.
 */
package com.ixvario.diablo3.util;

import android.content.Context;

import com.ixvario.commons.util.StringUtils;
import com.ixvario.preferences.AdvancedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Static helpers only. Each key string is written in two places, the getter and the setter, and
 * both must match for a value to round-trip.
 */
public class D3Preferences {

    public static String getEmailAccount(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Returns an empty string until setEmailAccount has stored a value.
        return settings.get("account_email", "");
    }

    public static void setEmailAccount(Context context, String emailAccount) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("account_email", emailAccount);
        settings.commit();
    }

    public static List<String> getRegisterHistory(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // The whole stored string is lowercased before it is split, so entries that differ only by
        // case become one Set element. The Set type does not guarantee that the list order matches
        // the order that was saved.
        Set<String> historySet = StringUtils.commaDelimitedListToSet(settings.get("registerHistory", "").toLowerCase());
        return new ArrayList<String>(historySet);
    }

    public static void setRegisterHistory(Context context, List<String> registerHistory) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Entries are stored with their original case; lowering happens only when they are read
        // back through getRegisterHistory.
        settings.put("registerHistory", StringUtils.collectionToCommaDelimitedString(registerHistory));
        settings.commit();
    }

    public static void setVersionCode(Context context, int versionCode) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("version_code", versionCode);
        settings.commit();
    }

    public static int getVersionCode(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Returns -1 while no version code has been stored.
        return settings.get("version_code", -1);
    }

    public static String getAPPLocale(Context context) {
        // Keeps the part before the first underscore of the lowercased language. For example, a
        // stored "pt_BR" is read as "pt_br" and gives "pt"; a value without an underscore is
        // returned whole.
        return getAPPLanguage(context).split("_")[0];
    }

    public static String getAPPLanguage(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Lowercased on every read, while setAPPLanguage stores the text as given.
        return settings.get("app_language", "").toLowerCase();
    }

    public static void setAPPLanguage(Context context, String language) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("app_language", language);
        settings.commit();
    }

    public static String getAPILocale(Context context) {
        // The same split as getAPPLocale, applied to the API language key.
        return getAPILanguage(context).split("_")[0];
    }

    public static String getAPILanguage(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("api_language", "").toLowerCase();
    }

    public static void setAPILanguage(Context context, String language) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("api_language", language);
        settings.commit();
    }

    public static boolean isFirstTime(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Defaults to true, so reads report a first run until setFirstTime stores false.
        return settings.get("first_time", true);
    }

    public static void setFirstTime(Context context, boolean firstTime) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("first_time", firstTime);
        settings.commit();
    }

    public static boolean isFirstTime(Context context, String tag) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // The key is "first_time" joined directly to the tag, with no separator. Tag "news" gives
        // "first_timenews", and a null tag gives "first_timenull" through Java string
        // concatenation.
        return settings.get("first_time" + tag, true);
    }

    public static void setFirstTime(Context context, boolean firstTime, String tag) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("first_time" + tag, firstTime);
        settings.commit();
    }

    public static boolean isPremium(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("app_premium", false);
    }

    public static void setPremium(Context context, boolean premium) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("app_premium", premium);
        settings.commit();
    }

    public static boolean isHardcore(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("hardcore", false);
    }

    public static void setHardcore(Context context, boolean hardcore) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("hardcore", hardcore);
        settings.commit();
    }

    public static boolean isDead(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("dead", false);
    }

    public static void setDead(Context context, boolean dead) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("dead", dead);
        settings.commit();
    }

    public static boolean isSeason(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // A boolean flag stored under "season". The int season number below uses a separate
        // "season_number" key, so the two setSeason overloads never overwrite each other.
        return settings.get("season", false);
    }

    public static void setSeason(Context context, boolean season) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("season", season);
        settings.commit();
    }

    public static int getSeason(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("season_number", 0);
    }

    public static void setSeason(Context context, int seasonNumber) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("season_number", seasonNumber);
        settings.commit();
    }

    public static int getRankingRegion(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Defaults to 1, unlike the other ranking filters, which default to 0 or false.
        return settings.get("ranking_region", 1);
    }

    public static void setRankingRegion(Context context, int region) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("ranking_region", region);
        settings.commit();
    }

    public static boolean getRankingGameType(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // A boolean stored under "game_type", separate from the "hardcore" key that isHardcore
        // reads.
        return settings.get("game_type", false);
    }

    public static void setRankingGameType(Context context, boolean hardcore) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("game_type", hardcore);
        settings.commit();
    }

    public static int getRankingOrderBy(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("order_by", 0);
    }

    public static void setRankingOrderBy(Context context, int orderBy) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("order_by", orderBy);
        settings.commit();
    }

    public static int getRankingClassType(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("class_type", 0);
    }

    public static void setRankingClassType(Context context, int classType) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("class_type", classType);
        settings.commit();
    }

    public static boolean isVibrate(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("vibrate", false);
    }

    public static void setVibrate(Context context, boolean vibrate) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("vibrate", vibrate);
        settings.commit();
    }

    public static boolean isFriendNotificationEnabled(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        // Friend and news notifications default to on, while vibration defaults to off.
        return settings.get("friend_notification", true);
    }

    public static void setFriendNotificationEnabled(Context context, boolean enabled) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("friend_notification", enabled);
        settings.commit();
    }

    public static boolean isNewsNotificationEnabled(Context context) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        return settings.get("news_notification", true);
    }

    public static void setNewsNotificationEnabled(Context context, boolean enabled) {
        AdvancedPreferences settings = new AdvancedPreferences(context);
        settings.put("news_notification", enabled);
        settings.commit();
    }

}
