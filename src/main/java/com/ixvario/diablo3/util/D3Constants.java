/*
 * Shared constants: a default locale and region, upper bounds for hero stats, and fixed string
 * keys.
 */
package com.ixvario.diablo3.util;

import java.util.Locale;

public class D3Constants {

    /**
     * The one-argument Locale constructor treats this whole string as the language code; it is not
     * split into language and country.
     */
    public static final Locale DEFAULT_LOCALE = new Locale("en_us");
    public static final String DEFAULT_REGION = "us";

    /**
     * Held as double so that a stat divided by one gives a fractional ratio. Example: 3386931 /
     * MAX_DPS is 0.5.
     */
    public static final double MAX_TOUGHNESS = 230598000;
    public static final double MAX_HEALING = 8037990;
    public static final double MAX_DPS = 6773862;
    public static final double MAX_HEROSCORE = 999999;

    /**
     * Several keys share a value with other constants, such as dead, which equals GA_HERO_DEAD in
     * D3Analytics.
     */
    public static final String APP_PREMIUM = "app_premium";
    public static final String FIRST_TIME = "first_time";
    public static final String VERSION_CODE = "version_code";
    public static final String API_LANGUAGE = "api_language";
    public static final String DEAD = "dead";
    public static final String RANKING_REGION = "ranking_region";
    public static final String GAME_TYPE = "game_type";
    public static final String HARDCORE = "hardcore";
    public static final String SEASON = "season";

    public static final String SEASON_NUMBER = "season_number";

    public static final String VIBRATE = "vibrate";
    public static final String NEWS_NOTIFICATION = "news_notification";
    public static final String FRIEND_NOTIFICATION = "friend_notification";
    public static final String CLASS_TYPE = "class_type";
    public static final String ACCOUNT_EMAIL = "account_email";
    public static final String NOTIFICATIONS_NEWS = "notis_news";
    public static final String ORDER_BY = "order_by";
}
