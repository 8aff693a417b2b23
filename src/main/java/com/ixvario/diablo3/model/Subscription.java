/*
 * Describes one feed subscription stored by Realm and keyed by feedId. It is passed between
 * components through Parceler's BEAN serialization, which also accepts Realm's
 * SubscriptionRealmProxy instances. Lombok supplies most accessors. getFeedUrl(Context) derives
 * the feed URL from feedId on first use and stores it, and getThumbnail falls back to other image
 * fields. The nested Builder fills a few fields and hands itself to the Subscription(Builder)
 * constructor, leaving every other field at its default.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.util.D3Preferences;

import io.realm.RealmObject;
import io.realm.SubscriptionRealmProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN,
        analyze = {Subscription.class},
        implementations = {SubscriptionRealmProxy.class})
public class Subscription extends RealmObject {

    // This is the Realm primary key and is required, so a stored subscription has a non-null,
    // unique feedId.
    @Getter
    @Setter
    @Required
    @PrimaryKey
    private String feedId;

    @Getter
    @Setter
    private double score;

    @Getter
    @Setter
    private int subscribers;

    @Getter
    @Setter
    private long lastUpdated;

    @Getter
    @Setter
    private float velocity;

    @Getter
    @Setter
    private boolean saved;

    @Getter
    private String title;

    @Getter
    private String contentType;

    @Getter
    private String partial;

    @Getter
    private String coverUrl;

    @Getter
    private String visualUrl;

    @Getter
    private String iconUrl;

    @Getter
    private String scheme;

    @Getter
    private String website;

    private String thumbnail;

    @Getter
    private String feedUrl;

    @Getter
    @Setter
    private String description;

    @Getter
    private String language;

    @Getter
    @Setter
    private boolean notification;

    @Getter
    @Setter
    private boolean defaultSubscription;

    public Subscription() {
    }

    // Copies only seven builder fields. feedUrl stays null, so the first getFeedUrl(Context) call
    // derives it from feedId.
    public Subscription(Builder builder) {
        setFeedId(builder.feedId);
        setTitle(builder.title);
        setDescription(builder.description);
        setThumbnail(builder.thumbnail);
        setWebsite(builder.website);
        setDefaultSubscription(builder.defaultSubscription);
        setNotification(builder.notification);
    }

    public String getFeedUrl(Context context) {
        if (feedUrl == null) {
            // Drops the first "feed/" to turn the id into a URL template.
            setFeedUrl(getFeedId().replaceFirst("feed/", ""));
            String language = D3Preferences.getAPILanguage(context);
            if (getFeedUrl().contains("{REGION}")) {
                // The region comes from the API language, with "us" passed as the second argument.
                // "cn" is then swapped for "tw" before {REGION} is filled.
                String region = BattlenetAPIImpl.getRegion(language, "us");
                if (region.equals("cn")) {
                    region = "tw";
                }
                // Braces are regex metacharacters in replaceAll, so they are escaped here and in
                // the {LANG} replacement.
                setFeedUrl(getFeedUrl().replaceAll("\\{REGION\\}", region));
            }
            if (getFeedUrl().contains("{LANG}")) {
                // Only the part before the first underscore is used; for example, a language of
                // en_US fills {LANG} with en.
                String lang = language.split("_")[0];
                setFeedUrl(getFeedUrl().replaceAll("\\{LANG\\}", lang));
            }
        }
        // Once feedUrl is set it is returned as is, so a later change of the language preference
        // does not resolve it again.
        return getFeedUrl();
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPartial(String partial) {
        this.partial = partial;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVisualUrl(String visualUrl) {
        this.visualUrl = visualUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String toString() {
        return feedId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Returns the first of thumbnail, visualUrl and iconUrl that Utils.hasValue accepts, or null
    // if none does.
    public String getThumbnail() {
        return Utils.hasValue(this.thumbnail) ? this.thumbnail : Utils.hasValue(this.visualUrl) ? this.visualUrl : Utils.hasValue(this.iconUrl) ? this.iconUrl : null;
    }

    public static class Builder {

        private String feedId;

        private String title;

        private String description;

        private String website;

        private String thumbnail;

        private boolean defaultSubscription;

        private boolean notification;

        /**
         * Builds the subscription flagged as default, with {REGION} and {LANG} placeholders in
         * feedId for getFeedUrl(Context) to resolve. Fields it does not set, such as website, keep
         * whatever an earlier call on the same builder left.
         */
        public Subscription createDefault() {
            feedId = "feed/http://{REGION}.battle.net/d3/{LANG}/feed/news";
            title = "Diablo® III";
            description = "Join millions of players online and discover the most EPIC gaming experiences… ever!";
            thumbnail = "http://storage.googleapis.com/site-assets/HV9D4Tz5TKqDL7i_czn0cVk_mnF7x-sNaBkzhu2xbRM_svisual-154143d7d94";
            defaultSubscription = true;
            notification = true;
            return create();
        }

        /**
         * Does not set defaultSubscription, so it stays false on a fresh builder. This feedId
         * holds no placeholders, so getFeedUrl(Context) only strips the prefix.
         */
        public Subscription createDefault(String lang) {
            feedId = "feed/http://www.diablofans.com/rss/writ/1-news/";
            title = "News";
            description = "News!";
            website = "http://www.diablofans.com/news";
            thumbnail = "http://storage.googleapis.com/site-assets/nr2-vvzugG-EZmL-_jw7sFz1bHjKgsU5VcfyxzP92Fw_visual-15414004d3b";
            notification = true;
            return create();
        }

        public Subscription create() {
            return new Subscription(this);
        }
    }
}
