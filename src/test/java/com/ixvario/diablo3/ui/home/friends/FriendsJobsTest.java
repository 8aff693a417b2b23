/*
 * Starts the app from its launcher intent, follows the splash into D3HomeActivity, and drives the
 * friends screen and the settings screen with careers served through HostsRule at CAREER URLs.
 * activeProfile runs before each test and stores an active own profile with an empty career, so
 * the home screen has a profile to show. Friends are added either straight through
 * ProfileFactoryService before launch or through the screen's add dialog, and each test checks
 * both the drawn rows and what storage holds. mHome keeps the controller of the last launched home
 * activity, which the settings test reads again after a language change rebuilds the screen.
 */
package com.ixvario.diablo3.ui.home.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvario.cron.CronHandler;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.data.factory.HeroFactoryService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.dialog.profile.view.D3ProfileDialogFragment;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.career.view.D3CareerFragment;
import com.ixvario.diablo3.ui.home.config.view.D3ConfigFragment;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;
import com.ixvario.diablo3.util.D3Preferences;


import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The friends list (J14) and the settings screen (J22), driven from the home screen the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    /**
     * Takes a battle tag with '-' and always the us host; for example "Bea-2222" gives
     * .../d3/profile/Bea-2222/index.json, matching the "us" region every profile here is built
     * with.
     */
    private static final String CAREER = "http://us.api.battle.net/d3/profile/%s/index.json";

    @Rule
    public HostsRule hosts = new HostsRule();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and read through get() after the application language changes.
     */
    private ActivityController<D3HomeActivity> mHome;

    @Before
    public void activeProfile() throws Exception {
        // Blocks until the own profile is stored and active, so it exists when the app starts.
        new ProfileFactoryService(mApp).activateProfile(new Profile.Builder().battleTag("Me-1000").region("us").create())
                .toBlocking().first();
        // An empty hero list is enough for the home screen's own career.
        hosts.put(String.format(CAREER, "Me-1000"), "{\"heroes\":[]}");
    }

    @Test
    public void friendsListLoadsCareersAddsAFriendAndOpensItsScreens() throws Exception {
        // Bea is stored as a friend before launch; her guild name is what firstRow waits for.
        new ProfileFactoryService(mApp).saveFriend(new Profile.Builder().battleTag("Bea-2222").region("us").create())
                .toBlocking().first();
        hosts.put(String.format(CAREER, "Bea-2222"), "{\"guildName\":\"Bea guild\",\"heroes\":[{\"id\":20,\"name\":\"Fay\"}]}");
        D3HomeActivity home = launch();
        // Called directly with a null view to open the friends screen.
        home.onLoadFriendsFragment(null);
        firstRow(home);
        RecyclerView list = (RecyclerView) content(home).getView().findViewById(R.id.recyclerView);

        // Add a friend through the add button's dialog.
        hosts.put(String.format(CAREER, "Cal-3333"), "{\"guildName\":\"Cal guild\",\"heroes\":[{\"id\":10,\"name\":\"Kai\"}]}");
        // The add dialog takes the tag's name and number in separate fields; the stored tag below
        // shows they are joined as "Cal-3333".
        content(home).getView().findViewById(R.id.add_btn).performClick();
        View add = profileDialog(home).getView();
        ((EditText) add.findViewById(R.id.profile_battle_text_tag)).setText("Cal");
        ((EditText) add.findViewById(R.id.profile_battle_num_tag)).setText("3333");
        add.findViewById(R.id.dialog_insert).performClick();
        // A count of 2 means Cal's row joined Bea's after the insert.
        HostsRule.await(() -> list.getAdapter().getItemCount() == 2);
        Profile cal = null;
        for (Profile friend : new ProfileFactoryService(mApp).getFriendProfiles().toBlocking().first()) {
            if (friend.getBattleTag().equals("Cal-3333")) cal = friend;
        }
        // A friend added through the dialog gets a cron whose id is the friend cron resource
        // integer.
        assertEquals(mApp.getResources().getInteger(R.integer.cron_friend_id), cal.getCron().getId());
        // Hero 10 comes only from Cal's career, so finding it shows adding a friend also stores
        // its heroes.
        assertNotNull(new HeroFactoryService(mApp).getById(10).toBlocking().first());

        // Bea's row buttons: career, heroes, edit dialog.
        firstRow(home).findViewById(R.id.stats_btn).performClick();
        // Each row button replaces the content; back returns to the friends screen, and firstRow
        // waits again for Bea's row to be bound before the next tap.
        HostsRule.await(() -> content(home) instanceof D3CareerFragment);
        home.onBackPressed();
        firstRow(home).findViewById(R.id.heroes_btn).performClick();
        HostsRule.await(() -> content(home) instanceof D3HeroesFragment);
        home.onBackPressed();
        firstRow(home).findViewById(R.id.config_btn).performClick();
        View edit = profileDialog(home).getView();
        // The edit dialog is filled with the name part of Bea's tag.
        assertEquals("Bea", ((TextView) edit.findViewById(R.id.profile_battle_text_tag)).getText().toString());
        // Its delete button removes the friend and its row.
        edit.findViewById(R.id.dialog_cancel).performClick();
        // The list is looked up again after the back navigations so the count comes from the view
        // now shown.
        RecyclerView rows = (RecyclerView) content(home).getView().findViewById(R.id.recyclerView);
        HostsRule.await(() -> rows.getAdapter().getItemCount() == 1);
        // Only Cal is left in storage after Bea's delete.
        assertEquals(1, new ProfileFactoryService(mApp).getFriendProfiles().toBlocking().first().size());
    }

    @Test
    public void aRowBoundAgainToAFriendWithoutCareerKeepsNothingOfTheLastOne() throws Exception {
        // Dee gets no career URL, so only Bea's row can show a guild.
        ProfileFactoryService profiles = new ProfileFactoryService(mApp);
        profiles.saveFriend(new Profile.Builder().battleTag("Bea-2222").region("us").create()).toBlocking().first();
        profiles.saveFriend(new Profile.Builder().battleTag("Dee-4444").region("us").create()).toBlocking().first();
        hosts.put(String.format(CAREER, "Bea-2222"), "{\"guildName\":\"Bea guild\",\"heroes\":[]}");
        D3HomeActivity home = launch();
        home.onLoadFriendsFragment(null);
        View row = firstRow(home);
        RecyclerView list = (RecyclerView) content(home).getView().findViewById(R.id.recyclerView);
        // Bea's row bound to Dee, whose career is not served: no stats, no buttons of Bea's (13).
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("Dee-4444", ((TextView) row.findViewById(R.id.battle_tag)).getText().toString());
        // An empty guild and no click listener show the binding clears what Bea's career set on
        // the row.
        assertEquals("", ((TextView) row.findViewById(R.id.guild_name)).getText().toString());
        assertFalse(row.findViewById(R.id.stats_btn).hasOnClickListeners());
    }

    @Test
    public void noFriendsShowsItsMessage() throws Exception {
        // Only the own profile is stored, so the list has no friends.
        D3HomeActivity home = launch();
        home.onLoadFriendsFragment(null);
        HostsRule.await(() -> content(home) instanceof D3FriendsFragment);
        TextView message = (TextView) content(home).getView().findViewById(R.id.content_not_found);
        // The message becomes visible only after the load finishes, hence the wait before reading
        // it.
        HostsRule.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.friends_not_found), message.getText().toString());
    }

    /**
     * Runs under a French device locale, so picking the first application language below shows up
     * as a change to Locale.US.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void settingsStoreLanguagesSwitchesAndOpenContacts() throws Exception {
        D3HomeActivity home = launch();
        home.onLoadConfigFragment(null);
        HostsRule.await(() -> content(home) instanceof D3ConfigFragment);
        View config = content(home).getView();

        // Item 3 of the API language dialog stores "es_es".
        click(config.findViewById(R.id.config_language_api_container));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("es_es", D3Preferences.getAPILanguage(mApp));
        // After that choice hero-class data is fetched from the eu host, and a tooltip for region
        // "eu" and path "item/axe" from eu.battle.net/d3/es/tooltip/item/axe.html, so the stored
        // language picks both host and path segment.
        hosts.put("http://eu.api.battle.net/d3/data/hero/barbarian.json", "{\"name\":\"Barbarian\"}");
        assertEquals("Barbarian", new BattlenetAPIImpl(mApp).getHeroClass("barbarian").toBlocking().first().getName());
        hosts.put("http://eu.battle.net/d3/es/tooltip/item/axe.html", "<p>Axe</p>");
        assertEquals("<p>Axe</p>", new BattlenetAPIImpl(mApp).getHTMLItem("eu", "item/axe").toBlocking().first());

        click(config.findViewById(R.id.config_language_application_container));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The screen is built again in the chosen language (12).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.US, mHome.get().getResources().getConfiguration().getLocales().get(0));

        // The view is fetched again from mHome because the screen was rebuilt for the new
        // language.
        config = content(mHome.get()).getView();
        // One tap each leaves friend and news notices off and vibration on, so their starting
        // values are on, on and off.
        config.findViewById(R.id.notifications_friend_check).performClick();
        config.findViewById(R.id.notifications_news_check).performClick();
        config.findViewById(R.id.notifications_vibrate_check).performClick();
        assertFalse(D3Preferences.isFriendNotificationEnabled(mApp));
        assertFalse(D3Preferences.isNewsNotificationEnabled(mApp));
        assertTrue(D3Preferences.isVibrate(mApp));
        // The switches take the background checks' alarms with them, and bring the news one back.
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        HostsRule.await(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        config.findViewById(R.id.notifications_news_check).performClick();
        // Turning news back on schedules exactly one alarm, whose intent carries the subscription
        // cron id in EXTRA_CRON_ID; 0 is returned if the extra is absent.
        HostsRule.await(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);
        assertEquals(mApp.getResources().getInteger(R.integer.cron_subscription_id), shadowOf(shadowOf(alarms)
                .getScheduledAlarms().get(0).operation).getSavedIntent().getLongExtra(CronHandler.EXTRA_CRON_ID, 0));

        // Each contact button starts an activity whose data string is read from the next started
        // intent: the first the profile link resource, the second a mailto Uri for the contact
        // address.
        click(config.findViewById(R.id.twitter_btn));
        assertEquals(mApp.getString(R.string.raxden_studio_twitter),
                shadowOf(mHome.get()).getNextStartedActivity().getDataString());
        click(config.findViewById(R.id.email_btn));
        assertEquals("mailto:" + mApp.getString(R.string.app_email_contact),
                shadowOf(mHome.get()).getNextStartedActivity().getDataString());
    }

    /** Starts the app at its launcher and follows the splash into the home screen. */
    private D3HomeActivity launch() throws Exception {
        // The intent the package manager hands the launcher, so the splash starts exactly as on a
        // device.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // setup() runs create, start and resume; the splash then starts the next activity, seen
        // through its shadow.
        D3SplashActivity splash = Robolectric.buildActivity(D3SplashActivity.class, launcher).setup().get();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent the splash started once one
        // appears.
        HostsRule.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The home activity is built from that intent, so any extras the splash set reach it.
        mHome = Robolectric.buildActivity(D3HomeActivity.class, started[0]).setup();
        return mHome.get();
    }

    /** Clicks and lets the main looper run, which also re-arms ButterKnife's click debounce. */
    private static void click(View view) {
        // Unlike the other suites' click, this one taps first and idles after, so each tap's
        // results have run before the next line.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(D3HomeActivity home) {
        // The current screen is whatever fragment sits in the app__content container.
        return home.getSupportFragmentManager().findFragmentById(R.id.app__content);
    }

    private static D3ProfileDialogFragment profileDialog(D3HomeActivity home) throws Exception {
        // Waits only for the fragment to exist; callers read its view right after.
        HostsRule.await(() -> home.getSupportFragmentManager()
                .findFragmentByTag(D3ProfileDialogFragment.class.getSimpleName()) != null);
        return (D3ProfileDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(D3ProfileDialogFragment.class.getSimpleName());
    }

    /** The friends screen's first row (Bea's) once its career has come from the career endpoint. */
    private static View firstRow(D3HomeActivity home) throws Exception {
        HostsRule.await(() -> content(home) instanceof D3FriendsFragment);
        RecyclerView list = (RecyclerView) content(home).getView().findViewById(R.id.recyclerView);
        View[] row = new View[1];
        // The holder is null until the row is laid out; the assignment inside the check keeps the
        // row view, returned only once its guild shows "Bea guild".
        HostsRule.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "Bea guild".equals(((TextView) (row[0] = list.findViewHolderForAdapterPosition(0).itemView)
                .findViewById(R.id.guild_name)).getText().toString()));
        return row[0];
    }
}
