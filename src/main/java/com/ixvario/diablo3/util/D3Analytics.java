/*
 * Static helpers that log app events to Firebase Analytics and echo each one to the debug log.
 * Cron helpers map a CronType and a stage (started, finished, received, enabled, disabled) to one
 * fixed event name with no parameters. Article and hero notifications send a Bundle of item id,
 * category and name. Share, contact, follow and rate each send a single named event. No state is
 * kept; each call fetches the FirebaseAnalytics instance for the given context.
 */
package com.ixvario.diablo3.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvario.diablo3.R;

import timber.log.Timber;

public class D3Analytics {

    /**
     * Selects the event family a cron helper logs. Every cron switch has a case for both values,
     * so a new value logs nothing until cases are added, while the debug line still prints.
     */
    public enum CronType {
        NEWS,
        FRIEND;
    }

    /**
     * Event names and parameter values sent to Firebase; changing a value changes the name
     * recorded for new events.
     */
    public static final String GA_ARTICLE = "article";
    public static final String GA_ARTICLE_NOTIFICATION = "article_notification";
    public static final String GA_HERO = "hero";
    public static final String GA_HERO_NEW = "new";
    public static final String GA_HERO_LVL = "level";
    public static final String GA_HERO_PARAGON_LVL = "paragon";
    public static final String GA_HERO_DEAD = "dead";
    /**
     * Used as the event name for hero notifications in trackHeroNotification.
     */
    public static final String GA_FRIEND_NOFITICATION = "friend_notification";
    public static final String GA_RATE = "rate";
    public static final String GA_CONTACT = "contact";
    public static final String GA_FOLLOW_TWITTER = "follow_twitter";

    /**
     * Cron event names, one per CronType and stage; each cron helper picks among them by switch.
     */
    public static final String GA_CRON_FRIEND_STARTED = "cron_friend_started";
    public static final String GA_CRON_FRIEND_FINISHED = "cron_friend_finished";
    public static final String GA_CRON_FRIEND_RECEIVED = "cron_friend_received";
    public static final String GA_CRON_FRIEND_ENABLED = "cron_friend_enabled";
    public static final String GA_CRON_FRIEND_DISABLED = "cron_friend_disabled";
    public static final String GA_CRON_NEWS_STARTED = "cron_news_started";
    public static final String GA_CRON_NEWS_FINISHED = "cron_news_finished";
    public static final String GA_CRON_NEWS_RECEIVED = "cron_news_received";
    public static final String GA_CRON_NEWS_ENABLED = "cron_news_enabled";
    public static final String GA_CRON_NEWS_DISABLED = "cron_news_disabled";

    public static void trackCronStarted(Context context, CronType cronType) {
        // Switching on a null cronType throws NullPointerException before anything is logged.
        switch (cronType) {
            case NEWS:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_NEWS_STARTED, null);
                break;
            case FRIEND:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_FRIEND_STARTED, null);
                break;
        }
        // Printed after the switch for either type.
        Timber.d("track Cron %s started!", cronType.toString());
    }

    public static void trackCronFinished(Context context, CronType cronType) {
        switch (cronType) {
            case NEWS:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_NEWS_FINISHED, null);
                break;
            case FRIEND:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_FRIEND_FINISHED, null);
                break;
        }
        Timber.d("track Cron %s finished!", cronType.toString());
    }

    public static void trackCronReceived(Context context, CronType cronType) {
        switch (cronType) {
            case NEWS:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_NEWS_RECEIVED, null);
                break;
            case FRIEND:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_FRIEND_RECEIVED, null);
                break;
        }
        Timber.d("track Cron %s received!", cronType.toString());
    }

    public static void trackCronEnabled(Context context, CronType cronType) {
        switch (cronType) {
            case NEWS:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_NEWS_ENABLED, null);
                break;
            case FRIEND:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_FRIEND_ENABLED, null);
                break;
        }
        Timber.d("track Cron %s enabled!", cronType.toString());
    }

    public static void trackCronDisabled(Context context, CronType cronType) {
        switch (cronType) {
            case NEWS:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_NEWS_DISABLED, null);
                break;
            case FRIEND:
                FirebaseAnalytics.getInstance(context).logEvent(GA_CRON_FRIEND_DISABLED, null);
                break;
        }
        Timber.d("track Cron %s disabled!", cronType.toString());
    }

    public static void trackArticleNotification(Context context, String feedName, String articleName) {
        Bundle params = new Bundle();
        // ITEM_ID is always the article constant, the feed goes in as the category and the article
        // title as the name. Example: feed news and title patch give category news and name patch.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, GA_ARTICLE);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, feedName);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, articleName);
        FirebaseAnalytics.getInstance(context).logEvent(GA_ARTICLE_NOTIFICATION, params);
        Timber.d("track article notification!");
    }

    /**
     * type is compared against notification view id resources, not against a separate enum.
     */
    public static void trackHeroNotification(Context context, int type, String battleTag, String heroName) {
        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.ITEM_ID, GA_HERO);

        // An id outside the four cases leaves ITEM_CATEGORY unset, but the event is still logged.
        switch (type) {
            case R.id.notification_hero_is_dead:
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, GA_HERO_DEAD);
                break;
            case R.id.notification_new_hero:
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, GA_HERO_NEW);
                break;
            case R.id.notification_new_hero_lvl:
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, GA_HERO_LVL);
                break;
            case R.id.notification_paragon_profile_lvl:
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, GA_HERO_PARAGON_LVL);
                break;
        }

        // Example: battle tag A#1 and hero B give the item name A#1_B. A null part appears as the
        // text null through string concatenation.
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, battleTag + "_" + heroName);
        FirebaseAnalytics.getInstance(context).logEvent(GA_FRIEND_NOFITICATION, params);
        Timber.d("track hero notification!");
    }

    public static void trackShare(Context context) {
        // Uses Firebase's predefined share event instead of a custom name.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, null);
        Timber.d("track share!");
    }

    public static void trackContact(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(GA_CONTACT, null);
        Timber.d("track contact!");
    }

    public static void trackFollowTwitter(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(GA_FOLLOW_TWITTER, null);
        Timber.d("track follow twitter!");
    }

    public static void trackRate(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(GA_RATE, null);
        Timber.d("track rate!");
    }

}
