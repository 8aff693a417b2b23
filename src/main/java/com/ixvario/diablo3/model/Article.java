/*
 * Holds one news item built from a syndication-feed SyndEntry and keyed by a hash of the entry's
 * link. Realm persists only the id, since every other field is marked @Ignore, while Parceler
 * copies all fields through the getters and setters (BEAN mode) and also treats the Realm proxy
 * class as an Article. The two Builder constructors pull title, description, first content block,
 * date and author out of the entry and differ in where source, author and thumbnail come from;
 * create() copies the Builder into a new Article. Helper turns pubdate into a relative "N units
 * ago" string from string resources.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.ixvario.commons.util.DateFormatUtils;
import com.ixvario.commons.util.EncryptUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;

import io.realm.ArticleRealmProxy;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Element;
import org.parceler.Parcel;

@Parcel(
        analyze = Article.class,
        implementations = { ArticleRealmProxy.class },
        value = Parcel.Serialization.BEAN
        )
public class Article extends RealmObject {

    // Primary key set by both Builders from the entry link, so entries with the same link share
    // one key; @Required forbids null.
    @PrimaryKey
    @Required
    private String id;

    // Realm skips this and each following field, so they live only on the object in memory and in
    // its Parcel form, not in the stored row.
    @Ignore
    private String title;
    @Ignore
    private String subtitle;
    @Ignore
    private String content;
    // Milliseconds since the epoch; stays 0 when a Builder finds no usable date.
    @Ignore
    private long pubdate;
    @Ignore
    private String author;
    @Ignore
    private String link;
    @Ignore
    private String thumbnailSource;
    @Ignore
    private String source;

    // No-argument constructor needed by Realm and by the Parcel read(), which then fills the
    // fields through setters.
    public Article() {
        super();
    }

    private Article(Builder builder) {
        super();
        this.id = builder.id;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.content = builder.content;
        this.pubdate = builder.pubdate;
        this.author = builder.author;
        this.link = builder.link;
        this.thumbnailSource = builder.thumbnailSource;
        this.source = builder.source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnailSource() {
        return thumbnailSource;
    }

    public void setThumbnailSource(String thumbnailSource) {
        this.thumbnailSource = thumbnailSource;
    }

    // Shortens for display: an author longer than end characters becomes the substring from start
    // to end plus "..."; a null author, or one at most end characters long, is returned unchanged.
    // For "Horadric Scrollkeeper" (21 characters) with start 0 and end 10 the result is "Horadric
    // S...".
    public String getAuthor(int start, int end) {
        return (getAuthor() != null && getAuthor().length() > end) ? getAuthor().substring(start, end).concat("...") : getAuthor();
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "[" + id + "] " + title;
    }

    public static class Builder {

        private String id;
        private String title;
        private String subtitle;
        private String content;
        private long pubdate;
        private String author;
        private String link;
        private String thumbnailSource;
        private String source;

        public Builder(final String source, final SyndEntry entry) {
            // The id depends on the link alone, not on title, date or which constructor is used.
            this.id = EncryptUtils.hashKey(entry.getLink());
            this.title = entry.getTitle();
            // A missing description or content becomes an empty string rather than null; only the
            // first content item is used, and only when it is a SyndContent.
            this.subtitle = entry.getDescription() != null ? entry.getDescription().getValue() : "";
            this.content = (entry.getContents() != null && !entry.getContents().isEmpty() && entry.getContents().get(0) instanceof SyndContent) ? ((SyndContent) entry.getContents().get(0)).getValue() : "";
            if (entry.getPublishedDate() != null) {
                this.pubdate = entry.getPublishedDate().getTime();
            } else {
                // no published date: fall back to an "updated" element in the foreign markup
                if (entry.getForeignMarkup() != null && entry.getForeignMarkup() instanceof ArrayList) {
                    List<Element> elements = (ArrayList<Element>) entry.getForeignMarkup();
                    for (Element element : elements) {
                        // The loop does not break, so if several "updated" elements parse, the
                        // last one wins; if none parses, pubdate keeps its default of 0.
                        if (element.getName() != null && element.getName().equals("updated") && Utils.hasValue(element.getValue())) {
                            // A trailing "Z" is rewritten as "+0000" so the Z pattern letter,
                            // which reads a numeric offset, can parse it; every "Z" in the value
                            // is replaced, not only the last.
                            Date date = DateFormatUtils.stringToDate(element.getValue().replace("Z", "+0000"), "yyyy-MM-dd'T'HH:mm:ssZ");
                            if (date != null) {
                                this.pubdate = date.getTime();
                            }
                        }
                    }
                }
            }
            this.author = entry.getAuthor();
            this.link = entry.getLink();
            // thumbnailSource stays null in this constructor; source is the caller's label.
            this.source = source;
        }

        /**
         * Same title, text and date extraction as the other constructor, but the subscription
         * supplies author and thumbnail, and source stays null.
         */
        public Builder(final Subscription subscription, final SyndEntry entry) {
            this.id = EncryptUtils.hashKey(entry.getLink());
            this.title = entry.getTitle();
            this.subtitle = entry.getDescription() != null ? entry.getDescription().getValue() : "";
            this.content = (entry.getContents() != null && !entry.getContents().isEmpty() && entry.getContents().get(0) instanceof SyndContent) ? ((SyndContent) entry.getContents().get(0)).getValue() : "";
            if (entry.getPublishedDate() != null) {
                this.pubdate = entry.getPublishedDate().getTime();
            } else {
                // no published date: fall back to an "updated" element in the foreign markup
                if (entry.getForeignMarkup() != null && entry.getForeignMarkup() instanceof ArrayList) {
                    List<Element> elements = (ArrayList<Element>) entry.getForeignMarkup();
                    for (Element element : elements) {
                        if (element.getName() != null && element.getName().equals("updated") && Utils.hasValue(element.getValue())) {
                            Date date = DateFormatUtils.stringToDate(element.getValue().replace("Z", "+0000"), "yyyy-MM-dd'T'HH:mm:ssZ");
                            if (date != null) {
                                this.pubdate = date.getTime();
                            }
                        }
                    }
                }
            }
            // Author is the first of subscription website, entry author and subscription title
            // that Utils.hasValue accepts; the title is used without that check.
            this.author = Utils.hasValue(subscription.getWebsite()) ? subscription.getWebsite() : Utils.hasValue(entry.getAuthor()) ? entry.getAuthor() : subscription.getTitle();
            this.link = entry.getLink();
            this.thumbnailSource = subscription.getThumbnail();
        }

        /**
         * Each call returns a new Article holding the Builder's current fields, so one Builder can
         * create several.
         */
        public Article create() {
            return new Article(this);
        }
    }

    public static class Helper {
        /**
         * Elapsed time is now minus pubdate, checked from the largest unit down, each unit having
         * a plural branch at two or more and a singular one at exactly one, with a 360-day year
         * (31104000000 ms) and a 30-day month. The count is integer-divided and passed as a
         * String, so each resource's placeholder must accept a string. Under one second, or a
         * pubdate in the future, gives an empty string; a pubdate of 0 counts from the epoch.
         */
        public static String getFriendlyDate(Context context, final Article news) {
            String friendlyDate = "";
            Date newsDate = new Date(news.getPubdate());
            Date nowDate = new Date();
            long timeDate = nowDate.getTime() - newsDate.getTime();
            // Example: 400 days is 34560000000 ms, at least one year but under two, so the
            // singular-year branch runs with years = 1.
            if (timeDate >= 31104000000L * 2) {
                int years = (int) (timeDate / 31104000000L);
                friendlyDate = String.format(context.getString(R.string.news_years_ago), Integer.toString(years));
            } else if (timeDate >= 31104000000L) {
                int years = (int) (timeDate / 31104000000L);
                friendlyDate = String.format(context.getString(R.string.news_year_ago), Integer.toString(years));
            } else if (timeDate >= 30 * 86400000L * 2) {
                int months = (int) (timeDate / (30 * 86400000L));
                friendlyDate = String.format(context.getString(R.string.news_months_ago), Integer.toString(months));
            } else if (timeDate >= 30 * 86400000L) {
                int months = (int) (timeDate / (30 * 86400000L));
                friendlyDate = String.format(context.getString(R.string.news_month_ago), Integer.toString(months));
            } else if (timeDate >= 7 * 86400000L * 2) {
                int weeks = (int) (timeDate / (7 * 86400000L));
                friendlyDate = String.format(context.getString(R.string.news_weeks_ago), Integer.toString(weeks));
            } else if (timeDate >= 7 * 86400000L) {
                int weeks = (int) (timeDate / (7 * 86400000L));
                friendlyDate = String.format(context.getString(R.string.news_week_ago), Integer.toString(weeks));
            } else if (timeDate >= 86400000L * 2) {
                int days = (int) (timeDate / 86400000L);
                friendlyDate = String.format(context.getString(R.string.news_days_ago), Integer.toString(days));
            } else if (timeDate >= 86400000L) {
                int days = (int) (timeDate / 86400000L);
                friendlyDate = String.format(context.getString(R.string.news_day_ago), Integer.toString(days));
            } else if (timeDate >= 3600000L * 2) {
                int hours = (int) (timeDate / 3600000L);
                friendlyDate = String.format(context.getString(R.string.news_hours_ago), Integer.toString(hours));
            } else if (timeDate >= 3600000L) {
                int hours = (int) (timeDate / 3600000L);
                friendlyDate = String.format(context.getString(R.string.news_hour_ago), Integer.toString(hours));
            } else if (timeDate >= 60000L * 2) {
                int minutes = (int) (timeDate / 60000L);
                friendlyDate = String.format(context.getString(R.string.news_minutes_ago), Integer.toString(minutes));
            } else if (timeDate >= 60000L) {
                int minutes = (int) (timeDate / 60000L);
                friendlyDate = String.format(context.getString(R.string.news_minute_ago), Integer.toString(minutes));
            } else if (timeDate >= 1000L * 2) {
                int seconds = (int) (timeDate / 1000L);
                friendlyDate = String.format(context.getString(R.string.news_seconds_ago), Integer.toString(seconds));
            } else if (timeDate >= 1000L) {
                int seconds = (int) (timeDate / 1000L);
                friendlyDate = String.format(context.getString(R.string.news_second_ago), Integer.toString(seconds));
            }
            return friendlyDate;
        }
    }
}
