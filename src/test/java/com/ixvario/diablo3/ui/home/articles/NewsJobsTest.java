/*
 * Robolectric tests of the news flows: the splash seeding default subscriptions, the news list
 * merging every subscribed feed, the article screen's fitted HTML and its intents, the
 * subscriptions search screen, and the background cron check that stores new articles and notifies
 * them. Feed bodies and the Feedly search answer are put on the HostsRule. requested() counts
 * fetches through the URL list of the FeedlyHttpClient response cache, while stored() and
 * ArticleFactoryService read back what the app persisted. A custom runner adjusts the sandbox
 * class loader so that feed entries parse with their markup.
 */
package com.ixvario.diablo3.ui.home.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvario.commons.util.EncryptUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.cron.CronHandler;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.http.FeedlyHttpClient;
import com.ixvario.diablo3.data.factory.ArticleFactoryService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.service.D3CronProcedureService;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleFragment;
import com.ixvario.diablo3.ui.home.articles.adapter.D3ArticlesAdapter;
import com.ixvario.diablo3.ui.home.articles.view.D3ArticlesFragment;
import com.ixvario.diablo3.ui.home.subscriptions.adapter.D3SubscriptionsAdapter;
import com.ixvario.diablo3.ui.home.subscriptions.view.D3SubscriptionsFragment;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import timber.log.Timber;

/**
 * News jobs J2, J16-J18 and J24, through the splash, the drawer and the cron service, on feeds
 * served by the hosts stand-in.
 */
@RunWith(NewsJobsTest.Runner.class)
public class NewsJobsTest {

    /**
     * Robolectric leaves com.sun.* (ROME) to the outer class loader, so ROME's org.jdom elements
     * must come from there too, or Article cannot read an entry's foreign markup. (A class, not
     * a package: sandboxes are shared by configurations equal in their classes.)
     */
    public static class Runner extends RobolectricTestRunner {
        /**
         * RunWith instantiates the runner with the test class, so this constructor signature is
         * required.
         */
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // The base configuration is kept whole, and only org.jdom.Element is added to the
            // classes the sandbox leaves to the outer class loader.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("org.jdom.Element").build();
        }
    }

    /**
     * The Atom body is served at this URL plus ".atom". putFeeds subscribes nothing, so the
     * defaults seeded at launch are what fetch it.
     */
    private static final String ATOM_URL = "http://us.battle.net/d3/en/feed/news";
    /**
     * The RSS body is served at this URL plus "index.rss", and is likewise reached through a
     * default subscription.
     */
    private static final String RSS_URL = "http://www.diablofans.com/rss/writ/1-news/";
    // port and query must reach the host (S19)
    private static final String QUERY_URL = "http://feeds.example.org:8080/d3/rss?format=xml";

    /**
     * The first entry's escaped HTML carries an oversized img and iframe, which j17 checks are
     * refitted to the screen width. The entries' publish times put Patch 2.7 first and Season 30
     * last in the merged list.
     */
    private static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>D3</title><id>d3</id>"
            + entry("Patch 2.7", "http://us.battle.net/d3/en/blog/1", "2026-12-03T09:00:00Z",
            "&lt;p&gt;Notes&lt;img src=\"a.png\" width=\"2000\" height=\"900\"/&gt;"
                    + "&lt;iframe src=\"http://www.youtube.com/embed/x\" width=\"1280\" height=\"720\"&gt;&lt;/iframe&gt;&lt;/p&gt;")
            + entry("Season 30", "http://us.battle.net/d3/en/blog/2", "2026-11-28T09:00:00Z", "Season")
            + "</feed>";

    @Rule
    public HostsRule hosts = new HostsRule();

    private Application mApp;

    /**
     * The entry id equals its link, and the content is typed html, so the escaped markup is
     * decoded as HTML.
     */
    private static String entry(String title, String link, String published, String content) {
        return "<entry><title>" + title + "</title><link href=\"" + link + "\"/><id>" + link + "</id><published>"
                + published + "</published><content type=\"html\">" + content + "</content></entry>";
    }

    /**
     * The channel declares the atom namespace, so an item may carry atom:updated in place of
     * pubDate.
     */
    private static String rss(String... items) {
        return "<rss version=\"2.0\" xmlns:atom=\"http://www.w3.org/2005/Atom\"><channel><title>Fans</title>"
                + "<link>http://www.diablofans.com/</link><description>d</description>" + String.join("", items)
                + "</channel></rss>";
    }

    /**
     * The date is raw markup, so the caller chooses the element that dates the item. The
     * description is "About " plus the title.
     */
    private static String item(String title, String link, String date) {
        return "<item><title>" + title + "</title><link>" + link + "</link><description>About " + title
                + "</description>" + date + "</item>";
    }

    @Before
    public void app() {
        // The Robolectric application, used to build the storage services and to read resources
        // and system services.
        mApp = RuntimeEnvironment.getApplication();
    }

    private void putFeeds() throws Exception {
        hosts.put(ATOM_URL + ".atom", ATOM);
        // Builds is dated by pubDate and Blues by atom:updated, later on the same day. The merged
        // order therefore shows whether the Atom time is read correctly.
        hosts.put(RSS_URL + "index.rss", rss(
                item("Builds", "http://www.diablofans.com/news/1", "<pubDate>Tue, 01 Dec 2026 06:00:00 GMT</pubDate>"),
                // an Atom updated time after noon (S19: hh read 12:30 as 00:30)
                item("Blues", "http://www.diablofans.com/news/2", "<atom:updated>2026-12-01T12:30:00Z</atom:updated>")));
    }

    private List<Subscription> stored() {
        // A blocking read of every stored subscription, in the store's order, which j2 relies on
        // for its index checks.
        return new SubscriptionFactoryService(mApp).getAll().toBlocking().first();
    }

    /** The URLs the app's Feedly/feed client has fetched (its response cache), matching regex. */
    private static List<String> requested(String regex) throws Exception {
        List<String> requested = new ArrayList<>();
        // Cache.urls() iterates the URLs of the cached responses, so only fetches that were cached
        // are counted.
        Iterator<String> urls = FeedlyHttpClient.getInstance(RuntimeEnvironment.getApplication()).getHttpClient().cache().urls();
        while (urls.hasNext()) {
            String url = urls.next();
            // String.matches needs the whole URL to match, so callers end their patterns with
            // ".*".
            if (url.matches(regex)) requested.add(url);
        }
        return requested;
    }

    /** Opens News from the drawer and waits for its list or its message. */
    private D3ArticlesFragment openNews(D3HomeActivity home) throws Exception {
        home.findViewById(R.id.news_button).performClick();
        // Loading ends either with the not-found text filled in or with articles in the adapter,
        // so waiting on either covers both outcomes.
        HostsRule.await(() -> home.getFragmentContentModule().getFragment() instanceof D3ArticlesFragment
                && (((TextView) home.findViewById(R.id.content_not_found)).length() > 0 || !articles(home).isEmpty()));
        return (D3ArticlesFragment) home.getFragmentContentModule().getFragment();
    }

    private static RecyclerView list(D3HomeActivity home) {
        // Both the articles and the subscriptions fragments use the recyclerView id, so this
        // serves whichever one is current.
        return (RecyclerView) home.getFragmentContentModule().getFragment().getView().findViewById(R.id.recyclerView);
    }

    private static List<Article> articles(D3HomeActivity home) {
        // The cast holds only while the articles fragment is shown.
        return ((D3ArticlesAdapter) list(home).getAdapter()).getItems();
    }

    @Test
    public void j2SplashSeedsDefaultFeedsOnEmptyStoreOrNewVersion() throws Exception {
        HostsRule.launch();
        // An empty store gets two defaults: the no-argument default first, then the default for
        // "en".
        HostsRule.await(() -> stored().size() == 2);
        String atom = new Subscription.Builder().createDefault().getFeedId();
        assertEquals(atom, stored().get(0).getFeedId());
        assertEquals(new Subscription.Builder().createDefault("en").getFeedId(), stored().get(1).getFeedId());
        new SubscriptionFactoryService(mApp).delete(atom).toBlocking().first();
        // A launch on the same version code does not reseed, so deleting one default leaves a
        // count of 1.
        HostsRule.launch();
        assertEquals(1, stored().size());
        // Storing a version code one lower makes the next launch look like a new version, and the
        // missing default is seeded again.
        D3Preferences.setVersionCode(mApp, Utils.getVersionCode(mApp) - 1);
        HostsRule.launch();
        HostsRule.await(() -> stored().size() == 2);
    }

    @Test
    public void j16NewsListsEveryFeedNewestFirstAndKeepsHistory() throws Exception {
        putFeeds();
        // The query feed adds one item, dated between the Atom patch entry and the RSS items.
        hosts.put("http://feeds.example.org/d3/rss.xml", rss(
                item("Query feed", "http://feeds.example.org/1", "<pubDate>Wed, 02 Dec 2026 09:00:00 GMT</pubDate>")));
        // a feed with a blank body and one whose URL does not parse add nothing and hide no other feed
        hosts.put("http://feeds.example.org/blank.xml", "");
        // The subscriptions are saved straight into the store, in the feedId form "feed/" plus
        // URL: the port-and-query feed, the blank feed, and a URL with no scheme.
        for (String url : new String[] {QUERY_URL, "http://feeds.example.org/blank.xml", "feeds.example.org/d3.xml"}) {
            new SubscriptionFactoryService(mApp).save(GsonHelper.getGson().fromJson(
                    "{\"feedId\":\"feed/" + url + "\",\"title\":\"" + url + "\"}", Subscription.class)).toBlocking().first();
        }
        D3HomeActivity home = HostsRule.launch();
        // the Atom updated time of Blues is UTC on a device in any zone
        TimeZone zone = TimeZone.getDefault();
        // If the Atom time were read as local time, 12:30 at GMT+09:00 would be 03:30 UTC, before
        // Builds at 06:00, and the two would swap. The zone is restored in finally so later tests
        // run in the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        try {
            openNews(home);
        } finally {
            TimeZone.setDefault(zone);
        }
        List<String> titles = new ArrayList<>();
        for (Article article : articles(home)) titles.add(article.getTitle());
        // Five titles come in: two from Atom, two from RSS and one from the query feed. The blank
        // and unparsable feeds add none.
        assertEquals("[Patch 2.7, Query feed, Blues, Builds, Season 30]", titles.toString());
        // Pattern.quote keeps the port, path and query literal, so only the exact subscribed URL
        // counts, and it was fetched once.
        assertEquals(1, requested(Pattern.quote(QUERY_URL)).size());
        List<String> history = new ArrayList<>();
        for (Article article : new ArticleFactoryService(mApp).getAll().toBlocking().first()) history.add(article.getId());
        assertEquals(5, history.size());
        // Stored articles are keyed by EncryptUtils.hashKey of their link, so a link maps to the
        // id checked here.
        assertTrue(history.contains(EncryptUtils.hashKey("http://www.diablofans.com/news/2")));
    }

    @Test
    public void j16NoArticlesThenNoSubscriptionsShowTheirMessages() throws Exception {
        // No feed body is served, so the seeded defaults yield no articles and the news-not-found
        // message shows.
        D3HomeActivity home = HostsRule.launch();
        openNews(home);
        TextView message = (TextView) home.findViewById(R.id.content_not_found);
        assertEquals(mApp.getString(R.string.news_not_found), message.getText().toString());
        new SubscriptionFactoryService(mApp).deleteAll().toBlocking().first();
        // With no subscriptions left, a refresh switches to the message asking for subscriptions
        // instead.
        shadowOf(home).clickMenuItem(R.id.menu_item_refresh);
        HostsRule.await(() -> message.getText().toString().equals(mApp.getString(R.string.news_subscriptions_not_found)));
    }

    @Test
    @Config(qualifiers = "ldpi") // below 160 dpi the width is not scaled (7)
    public void j17ArticleShowsFittedHtmlAndSendsViewAndShareIntents() throws Exception {
        putFeeds();
        D3HomeActivity home = HostsRule.launch();
        openNews(home);
        // Position 0 is Patch 2.7, the newest article and the one with the oversized media.
        list(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        HostsRule.await(() -> home.findViewById(R.id.article_webview) != null
                && shadowOf((WebView) home.findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL() != null);
        // Robolectric measures the WebView but leaves it 0 wide: lay it out, refresh, re-render
        WebView web = (WebView) home.findViewById(R.id.article_webview);
        // Laying out at the measured size gives the WebView a real width. The refresh and the
        // layout dispatch then render again with that width.
        web.layout(0, 0, web.getMeasuredWidth(), web.getMeasuredHeight());
        shadowOf(home).clickMenuItem(R.id.menu_item_refresh);
        web.getViewTreeObserver().dispatchOnGlobalLayout();
        // Both the img and the iframe take this width, the view width less five horizontal
        // margins, and lose their height attributes.
        int fit = web.getWidth() - 5 * mApp.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        assertEquals(String.format(mApp.getString(R.string.article_html_template), "<p>Notes<img src=\"a.png\" width=\""
                + fit + "\" /><iframe src=\"http://www.youtube.com/embed/x\" width=\"" + fit + "\" ></iframe></p>"),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Patch 2.7", ((TextView) home.findViewById(R.id.section_item_name)).getText().toString());
        home.findViewById(R.id.visit_website_btn).performClick();
        // lets ButterKnife enable clicks again (a static flag) before the next test
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so the share intent is the next
        // one read.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://us.battle.net/d3/en/blog/1", view.getDataString());
        shadowOf(home).clickMenuItem(R.id.item_to_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        // The subject is the article title followed by the app name in brackets.
        assertEquals("Patch 2.7 [" + mApp.getString(R.string.app_name) + "]", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // (?s) lets .* cross line breaks between the article text and the sign-off.
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().matches("(?s)Notes.*Shared from D3"));
    }

    /** The titles in the subscriptions list, in order; a section header is null. */
    private static List<String> shown(D3HomeActivity home) {
        D3SubscriptionsAdapter adapter = (D3SubscriptionsAdapter) list(home).getAdapter();
        List<String> titles = new ArrayList<>();
        // Section headers come back as null items, so the titles list keeps their positions.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Subscription item = adapter.getItemByAdapterPosition(i);
            titles.add(item == null ? null : item.getTitle());
        }
        return titles;
    }

    private static View row(D3HomeActivity home, String title) throws Exception {
        RecyclerView list = list(home);
        int position = shown(home).indexOf(title);
        // Scrolling first makes the RecyclerView bind a holder for the row, which the await then
        // waits for.
        list.scrollToPosition(position);
        HostsRule.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Subscription storedFeed(String feedId) {
        // Returns null once the feed is unsubscribed, which the unsubscribe step waits for.
        for (Subscription subscription : stored()) if (subscription.getFeedId().equals(feedId)) return subscription;
        return null;
    }

    @Test
    public void j18SubscriptionsSearchSubscribeBellUnsubscribe() throws Exception {
        // The search returns three feeds. Fans is the RSS default already owned and EU is a
        // battle.net feed, so only Example is suggested.
        hosts.put(mApp.getString(R.string.feedly_domain) + "v3/search/feeds.json", "{\"results\":["
                + "{\"feedId\":\"feed/" + RSS_URL + "\",\"title\":\"Fans\"},"
                + "{\"feedId\":\"feed/http://eu.battle.net/d3/de/feed/news\",\"title\":\"EU\"},"
                + "{\"feedId\":\"feed/http://www.example.org/d3.xml\",\"title\":\"Example\",\"website\":\"example.org\"}]}");
        D3HomeActivity home = HostsRule.launch();
        openNews(home).onClick(home.findViewById(R.id.add_btn));
        HostsRule.await(() -> home.getFragmentContentModule().getFragment() instanceof D3SubscriptionsFragment
                && !shown(home).isEmpty());
        // the owned and the battle.net feed are left out of the suggestions
        String suggested = "[null, Example, null, Diablo® III, News]";
        assertEquals(suggested, shown(home).toString());
        String search = Pattern.quote(mApp.getString(R.string.feedly_domain) + "v3/search/feeds?") + ".*";
        // Opening the screen runs one search with the default query string from resources.
        assertEquals(1, requested(search + "query=" + mApp.getString(R.string.feedly_default_query) + ".*").size());

        String feedId = "feed/http://www.example.org/d3.xml";
        row(home, "Example").findViewById(R.id.subscribe_btn).performClick();
        HostsRule.await(() -> shown(home).toString().equals("[null, null, Diablo® III, News, Example]"));
        // Subscribing saves the feed with notifications already on.
        assertTrue(storedFeed(feedId).isSaved() && storedFeed(feedId).isNotification());
        row(home, "Example").findViewById(R.id.notification_btn).performClick();
        HostsRule.await(() -> !storedFeed(feedId).isNotification());
        // Unsubscribing deletes the stored feed and puts Example back among the suggestions,
        // restoring the original list.
        row(home, "Example").findViewById(R.id.unsubscribe_btn).performClick();
        HostsRule.await(() -> storedFeed(feedId) == null && shown(home).toString().equals(suggested));

        SearchView query = (SearchView) MenuItemCompat.getActionView(
                home.getToolbarModule().getToolbar().getMenu().findItem(R.id.action_search));
        // A copy-on-write list, because the tree is written by whichever thread logs while the
        // test thread polls it.
        List<String> log = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        };
        Timber.plant(tree);
        // Submitting an empty query sends no request. That is why the total below is 2: the
        // default query plus "d3".
        query.setQuery("", true);
        query.setQuery("d3", true);
        HostsRule.await(() -> requested(search + "query=d3.*").size() == 1 && log.contains("Suggestions loaded: 3"));
        assertEquals(2, requested(search).size());

        // An empty answer reaching the screen while it lies under the skill builder is dropped, not
        // failed on the missing view; back on the screen, its reload shows the message (18).
        new SubscriptionFactoryService(mApp).deleteAll().toBlocking().first();
        hosts.put(mApp.getString(R.string.feedly_domain) + "v3/search/feeds.json", "{\"results\":[]}");
        query.setQuery("zzz", true);
        // The skill builder covers the screen, and executing pending transactions removes the
        // subscriptions view before the "zzz" answer arrives.
        home.onLoadSkillBuilder();
        home.getSupportFragmentManager().executePendingTransactions();
        HostsRule.await(() -> log.contains("Suggestions loaded: 0"));
        // The tree is uprooted so later tests do not log into this list.
        Timber.uproot(tree);
        assertFalse(log.toString().contains("NullPointerException"));
        // Going back reloads the search, and the empty answer now shows the no-results message.
        home.onBackPressed();
        HostsRule.await(() -> mApp.getString(R.string.subscriptions_results_not_found)
                .equals(((TextView) home.findViewById(R.id.content_not_found)).getText().toString()));
    }

    @Test
    public void j24BackgroundCheckStoresFirstThenNotifiesNewArticleThatOpensIt() throws Exception {
        putFeeds();
        HostsRule.launch();
        // the splash set the news cron's alarm: start the service with its intent
        Intent alarm = null;
        // The splash schedules several alarms, and the news check's alarm is the one whose cron id
        // extra equals cron_subscription_id.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            if (intent.getLongExtra(CronHandler.EXTRA_CRON_ID, 0) == mApp.getResources().getInteger(R.integer.cron_subscription_id)) alarm = intent;
        }
        // The first run only stores the four served articles (two Atom, two RSS) and posts no
        // notification.
        Robolectric.buildService(D3CronProcedureService.class, alarm).create().startCommand(0, 1);
        HostsRule.await(() -> new ArticleFactoryService(mApp).getAll().toBlocking().first().size() == 4);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(0, notifications.size());

        // The RSS feed now adds Hotfix ahead of the already stored Builds.
        hosts.put(RSS_URL + "index.rss", rss(
                item("Hotfix", "http://www.diablofans.com/news/3", "<pubDate>Fri, 04 Dec 2026 06:00:00 GMT</pubDate>"),
                item("Builds", "http://www.diablofans.com/news/1", "<pubDate>Tue, 01 Dec 2026 06:00:00 GMT</pubDate>")));
        // Evicting the response cache makes the second run fetch the new RSS body instead of the
        // cached one.
        FeedlyHttpClient.getInstance(mApp).getHttpClient().cache().evictAll();
        Robolectric.buildService(D3CronProcedureService.class, alarm).create().startCommand(0, 2);
        // Only the one new article, Hotfix, is notified.
        HostsRule.await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Hotfix", notification.extras.getString(Notification.EXTRA_TITLE));

        // Launching with the notification's saved intent opens straight into that article's
        // screen.
        D3HomeActivity home = HostsRule.launch(shadowOf(notification.contentIntent).getSavedIntent());
        HostsRule.await(() -> home.getFragmentContentModule().getFragment() instanceof D3ArticleFragment);
        assertEquals("Hotfix", ((TextView) home.findViewById(R.id.section_item_name)).getText().toString());
    }
}
