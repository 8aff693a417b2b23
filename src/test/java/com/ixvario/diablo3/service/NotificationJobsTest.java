/*
 * Runs the app's notification paths end to end under Robolectric, with career bodies served by
 * HostsRule. The friend check starts the cron service, which fetches each saved friend's career
 * and compares it with the stored heroes. It then posts notifications whose ids are a hero id plus
 * a notification-kind resource id, and stores the new heroes as history. Taps are followed from a
 * notification's PendingIntent through the splash into the home screen it starts. Push messages go
 * through the messaging service, and package-replaced broadcasts go to the manifest receivers.
 * Every assertion reads the posted notifications back from the shadow NotificationManager.
 */
package com.ixvario.diablo3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixvario.commons.util.NotificationUtils;
import com.ixvario.cron.CronHandler;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.HeroFactoryService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleFragment;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsFragment;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.GsonHelper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background friend check (J23), notification taps (J25), push (J26) and upgrade notices (J27).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * The %s slot takes the battle tag in its dash form, as saved, so each friend's career URL is
     * distinct.
     */
    private static final String CAREER = "http://us.api.battle.net/d3/profile/%s/index.json";
    // Stored history: Ana 58, Bob paragon 200, Cid alive.
    private static final String BEFORE = "{\"heroes\":["
            + "{\"id\":100,\"name\":\"Ana\",\"level\":58,\"paragonLevel\":100},"
            + "{\"id\":200,\"name\":\"Bob\",\"level\":70,\"paragonLevel\":200},"
            + "{\"id\":300,\"name\":\"Cid\",\"level\":70,\"paragonLevel\":100}]}";
    // Now: Ana levels up, Bob gains a paragon level, Cid died, Dax is new.
    private static final String AFTER = "{\"heroes\":["
            + "{\"id\":100,\"name\":\"Ana\",\"level\":59,\"paragonLevel\":100},"
            + "{\"id\":200,\"name\":\"Bob\",\"level\":70,\"paragonLevel\":201},"
            + "{\"id\":300,\"name\":\"Cid\",\"level\":70,\"paragonLevel\":100,\"dead\":true},"
            + "{\"id\":400,\"name\":\"Dax\",\"level\":1,\"paragonLevel\":100}]}";

    @Rule
    public HostsRule hosts = new HostsRule();

    /**
     * Robolectric gives each test a fresh application, so preferences, stored friends and posted
     * notifications start empty every time.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void friendCheckNotifiesNewLevelParagonAndDeathAndStoresHistory() throws Exception {
        // With vibrate on, the posted notifications carry DEFAULT_VIBRATE in their defaults, which
        // is asserted below.
        D3Preferences.setVibrate(mApp, true);
        saveFriend("Friend-1111", BEFORE, true);
        // The check will fetch this body instead of the stored one. Compared by hero id, it gives
        // one level-up, one paragon gain, one death and one new hero.
        hosts.put(String.format(CAREER, "Friend-1111"), AFTER);
        // This friend's new hero must not be told: all its notification kinds are off.
        saveFriend("Quiet-2222", "{\"heroes\":[]}", false);
        hosts.put(String.format(CAREER, "Quiet-2222"), "{\"heroes\":[{\"id\":9,\"name\":\"Zed\"}]}");
        // A friend whose career the API answers with a code keeps no other friend from being told.
        saveFriend("Gone-3333", "{\"heroes\":[]}", true);
        hosts.put(String.format(CAREER, "Gone-3333"), "{\"code\":\"NOTFOUND\"}");

        launchFriendCron();
        // The check runs off the main thread, so the test polls until four notifications are
        // posted. It then asserts exactly four, which catches any extra posted by then.
        HostsRule.await(() -> notifications().size() >= 4);

        assertEquals(4, notifications().size());
        // Ids add the hero id to the kind's resource id, for example 400 + notification_new_hero
        // for the new hero, so several heroes' notifications of one kind do not overwrite each
        // other.
        assertEquals("Friend-1111 has a new hero", title(400 + R.id.notification_new_hero));
        assertEquals("Ana reached level 59", title(100 + R.id.notification_new_hero_lvl));
        // Paragon is a profile level, so the title names the friend's tag, while the id still uses
        // the hero id 200 whose paragon changed.
        assertEquals("Friend-1111 reached paragon level 201", title(200 + R.id.notification_paragon_profile_lvl));
        assertEquals("Cid has died", title(300 + R.id.notification_hero_is_dead));
        assertEquals(Notification.DEFAULT_VIBRATE, notification(400 + R.id.notification_new_hero).defaults);
        // The stored history now holds all four heroes, the new one included, with updated fields.
        List<Hero> history = new HeroFactoryService(mApp).getAll().toBlocking().first();
        assertEquals(4, history.size());
        for (Hero hero : history) {
            // Only hero 100 is checked, and it must carry the new level 59 rather than the stored
            // 58.
            if (hero.getId() == 100) assertEquals(59, hero.getLevel());
        }
    }

    @Test
    public void friendCheckWithoutFriendsPostsNothing() throws Exception {
        launchFriendCron();
        // There is nothing to wait for, so the test waits 1.5 seconds of wall time to give the
        // cron a chance to post before asserting that none was posted.
        final long end = System.currentTimeMillis() + 1500;
        HostsRule.await(() -> System.currentTimeMillis() > end);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void notificationTapOpensFriendsOrArticle() throws Exception {
        saveFriend("Tap-3333", "{\"heroes\":[]}", true);
        hosts.put(String.format(CAREER, "Tap-3333"), "{\"heroes\":[{\"id\":5,\"name\":\"Eve\"}]}");
        launchFriendCron();
        HostsRule.await(() -> !notifications().isEmpty());
        // The friend's only hero has id 5, so its new-hero notification sits under 5 +
        // notification_new_hero.
        D3HomeActivity home = tap(notification(5 + R.id.notification_new_hero));
        HostsRule.await(() -> content(home) instanceof D3FriendsFragment);

        // A news notification as the subscription check posts it.
        Article article = GsonHelper.getGson().fromJson("{\"title\":\"Patch\",\"content\":\"<p>Patch notes</p>\"}", Article.class);
        Bundle extras = new Bundle();
        // The extras carry the notification kind id and the Parceler-wrapped article, keyed by the
        // Article class's simple name.
        extras.putInt("notificationId", R.id.notification_new_article);
        extras.putParcelable(Article.class.getSimpleName(), Parcels.wrap(article));
        // The notification is posted under id 7, which the tap below looks up.
        NotificationUtils.sendNotification(mApp, extras, 7, R.drawable.ic_notification, "Patch", "Patch", "Patch", "Patch", 0);
        D3HomeActivity news = tap(notification(7));
        HostsRule.await(() -> content(news) instanceof D3ArticleFragment);
    }

    @Test
    public void pushPostsItsBody() {
        // The body travels in the "gcm.notification.body" extra of a messaging-event intent, as
        // the messaging service receives it.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender")
                .putExtra("gcm.notification.body", "Season 30 starts today");
        // No await follows, so the notification must already be posted when startCommand returns.
        Robolectric.buildService(D3FirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertEquals("Season 30 starts today",
                notification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The push notification is posted under id 0 with all defaults, meaning sound, vibration
        // and lights.
        assertEquals(Notification.DEFAULT_ALL, notification(0).defaults);
    }

    @Test
    public void upgradeOfThisAppPostsUpdatedAndOfAnotherNothing() {
        // A replaced package other than this app must post nothing.
        replacePackage("com.other.app");
        assertTrue(notifications().isEmpty());
        replacePackage(mApp.getPackageName());
        // Only this app's own replacement posts the upgrade notice, under id 1.
        assertEquals(mApp.getString(R.string.upgrade_text_title), title(1));
    }

    /** Hands the package-replaced broadcast to the receivers the manifest declares for it. */
    private void replacePackage(String packageName) {
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName));
        // onReceive is called directly on the calling thread, so any notification exists once this
        // loop ends.
        for (BroadcastReceiver receiver : shadowOf(mApp).getReceiversForIntent(replaced)) {
            receiver.onReceive(mApp, replaced);
        }
    }

    /** Stores a friend through the app's friend save, its heroes becoming the history. */
    private void saveFriend(String battleTag, String careerJson, boolean notifications) {
        Profile friend = new Profile.Builder().battleTag(battleTag).region("us").create();
        // All three notification kinds are switched together, so passing false silences every kind
        // for this friend.
        friend.getProfileNotification().setNewHeroNotificationEnabled(notifications);
        friend.getProfileNotification().setLevelUpHeroNotificationEnabled(notifications);
        friend.getProfileNotification().setDeadHeroNotificationEnabled(notifications);
        // The fixture career is parsed and linked to the friend, so its heroes are what the save
        // stores as the friend's history.
        GsonHelper.getGson().fromJson(careerJson, Career.class).addProfile(friend);
        // toBlocking().first() waits for the save to finish, so the history exists before the
        // check runs.
        new ProfileFactoryService(mApp).saveFriend(friend).toBlocking().first();
    }

    /** Starts the cron service with the intent the friend cron's alarm carries. */
    private void launchFriendCron() {
        // The cron id extra is read from resources and passed as a long; it selects the friend
        // check among the cron jobs.
        Intent alarm = new Intent(CronHandler.ACTION_LAUNCH).setClass(mApp, D3CronProcedureService.class)
                .putExtra(CronHandler.EXTRA_CRON_ID, (long) mApp.getResources().getInteger(R.integer.cron_friend_id));
        // Starting the service returns at once while the check goes on in the background, which is
        // why callers await.
        Robolectric.buildService(D3CronProcedureService.class, alarm).create().startCommand(0, 1);
    }

    /** Follows the notification's tap into the splash and on into the home screen it starts. */
    private D3HomeActivity tap(Notification notification) throws Exception {
        // The saved intent is what the PendingIntent would launch; it must target the splash.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(D3SplashActivity.class.getName(), tap.getComponent().getClassName());
        D3SplashActivity splash = Robolectric.buildActivity(D3SplashActivity.class, tap).setup().get();
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda hand out the started intent, since a lambda can only
        // capture effectively final locals.
        HostsRule.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The home screen is built from the exact intent the splash started, so its extras decide
        // which screen opens.
        return Robolectric.buildActivity(D3HomeActivity.class, started[0]).setup().get();
    }

    private static Fragment content(D3HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.app__content);
    }

    private List<Notification> notifications() {
        // The posted notifications are copied into a new list at call time.
        return new ArrayList<>(shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String title(int id) {
        return notification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
