/*
 * Drives the app's start through real activities: a profile is put into the store by the factory
 * service, career JSON is written into HostsRule's data folder, the splash is built from the
 * launcher intent, and the intent the splash starts is used to build the home screen. The language
 * and database cases instead build a fresh D3Application by hand, run its onCreate against the
 * test application's base context, and read back what it stored through preferences and the
 * factory services.
 */
package com.ixvario.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ixvario.diablo3.application.D3Application;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.data.factory.SkillBuilderFactoryService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.dialog.profile.view.D3ProfileDialogFragment;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.ProfileNotification;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.career.view.D3CareerFragment;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuFragment;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;
import com.ixvario.diablo3.util.D3Preferences;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * J1, the start from the launcher through the splash into the home screen, and J4, the
 * application's own start: the API language and the move of the legacy database into the store.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Prefix of a US career URL; the battle tag, written with '-', and index.json are appended,
     * and HostsRule.put turns the whole URL into a file under the host's folder.
     */
    private static final String CAREER = "http://us.api.battle.net/d3/profile/";

    @Rule
    public HostsRule hosts = new HostsRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallReachesHomeWhoseDrawerAsksForAProfile() throws Exception {
        // Nothing is activated or served here, so the splash starts from an empty store.
        FragmentManager fragments = home(splash()).getSupportFragmentManager();
        String tag = D3ProfileDialogFragment.class.getSimpleName();

        // The profile dialog is added asynchronously, so its tag is awaited before its arguments
        // are read; the operation argument ACTIVATE is what asks the user for a profile.
        HostsRule.await(() -> fragments.findFragmentByTag(tag) != null);
        assertEquals("ACTIVATE", fragments.findFragmentByTag(tag).getArguments().getString("operation"));
        // Even with no profile, the drawer and content containers already hold the menu and the
        // career fragments.
        assertTrue(fragments.findFragmentById(R.id.app__content_drawer) instanceof D3MenuFragment);
        assertTrue(fragments.findFragmentById(R.id.app__content) instanceof D3CareerFragment);
    }

    @Test
    public void activeProfileReachesItsCareer() throws Exception {
        // Start-1 is stored as the active US profile before the splash runs, so the splash asks
        // for that career.
        activate("Start-1");
        hosts.put(CAREER + "Start-1/index.json", "{\"battleTag\":\"Start#1\",\"paragonLevel\":120,\"heroes\":[]}");
        D3HomeActivity home = home(splash());

        // The await ends once the career is loaded and bound: paragon_level_value shows the served
        // paragonLevel, 120, as text.
        HostsRule.await(() -> "120".equals(text(home, R.id.paragon_level_value)));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.app__content) instanceof D3CareerFragment);
        assertEquals("Start#1", text(home, R.id.battle_tag));
    }

    @Test
    public void splashTellsAnErrorRetriesOnTapIntoHomeButLeavesWhenTheCareerIsGone() throws Exception {
        // No career is served for Back-2, so the request fails and the splash shows the connection
        // timeout message on its label instead of moving on.
        activate("Back-2");
        D3SplashActivity splash = splash();
        TextView label = (TextView) splash.findViewById(R.id.progress_label);
        HostsRule.await(() -> mApp.getString(R.string.app__timeout_connection).equals(label.getText().toString()));
        // While the error is shown, no activity has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The server answers again: the error was not cached, so the retry reaches it.
        hosts.put(CAREER + "Back-2/index.json", "{\"battleTag\":\"Back#2\",\"paragonLevel\":7,\"heroes\":[]}");
        // Tapping the label retries: the label goes back to the initial text at once, and this
        // time the served career lets the splash go on to the home screen.
        label.performClick();
        assertEquals(mApp.getString(R.string.splash_init_label), label.getText().toString());
        D3HomeActivity back = home(splash);
        HostsRule.await(() -> "7".equals(text(back, R.id.paragon_level_value)));

        // S10: the career no longer exists.
        activate("Lost-3");
        // A body with code NOTFOUND in place of a career: the splash still opens the home screen,
        // but the Profile extra it passes unwraps to null.
        hosts.put(CAREER + "Lost-3/index.json", "{\"code\":\"NOTFOUND\"}");
        D3SplashActivity again = splash();
        Intent[] home = new Intent[1];
        HostsRule.await(() -> (home[0] = shadowOf(again).getNextStartedActivity()) != null);
        // The extra's key is Profile's simple class name, and its Parcels wrapper holds null.
        assertNull(Parcels.unwrap(home[0].getParcelableExtra(Profile.class.getSimpleName())));
    }

    @Test
    public void apiLanguageIsTheStoredOneElseTheAppOneElseAnAllowedDeviceOneElseEnUs() {
        // A stored API language wins and comes back lowercased (fr_FR gives fr_fr); with none
        // stored the app language is used (es); with neither, an es_ES device gives es_es; a
        // Japanese device locale falls back to en_us.
        assertEquals("fr_fr", apiLanguageOnCreate("fr_FR", "es", Locale.US));
        assertEquals("es", apiLanguageOnCreate("", "es", Locale.US));
        assertEquals("es_es", apiLanguageOnCreate("", "", new Locale("es", "ES")));
        assertEquals("en_us", apiLanguageOnCreate("", "", Locale.JAPAN));
    }

    @Test
    public void legacyDatabaseIsMovedIntoTheStoreAndDeleted() {
        // The legacy database is created by hand at the path D3Application looks for, with the
        // four old tables, a few rows and user version 40, before the application starts.
        File file = mApp.getDatabasePath("com_esthar_sserver");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE profile (battletag TEXT, region TEXT, profile_status INTEGER, portrait INTEGER)");
        db.execSQL("CREATE TABLE friend (battletag TEXT, region TEXT, status INTEGER, portrait INTEGER, notifications INTEGER)");
        db.execSQL("CREATE TABLE subscription (feed_id TEXT, website TEXT, description TEXT, thumbnail TEXT,"
                + " notification INTEGER, last_updated INTEGER)");
        db.execSQL("CREATE TABLE skill_build (id INTEGER, name TEXT, type TEXT, portrait TEXT, active TEXT, passive TEXT)");
        // Old#1 has profile_status 1 and Alt#2 has 0; below, Old#1 must come back as the active
        // profile and Alt#2 as a not-active one, with '#' turned into '-'.
        db.execSQL("INSERT INTO profile VALUES (?, ?, ?, ?)", new Object[] {"Old#1", "eu", 1, 3});
        db.execSQL("INSERT INTO profile VALUES (?, ?, ?, ?)", new Object[] {"Alt#2", "us", 0, 1});
        // The friend row's notifications value 5 is the input whose migrated notification flags
        // are checked below.
        db.execSQL("INSERT INTO friend VALUES (?, ?, ?, ?, ?)", new Object[] {"Pal#3", "us", 0, 2, 5});
        db.execSQL("INSERT INTO subscription VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {"feed/http://news.example.org/rss", "http://news.example.org", "News", "", 1, 1500});
        db.execSQL("INSERT INTO skill_build VALUES (?, ?, ?, ?, ?, ?)", new Object[] {7, "Whirl", "barbarian", "", "{}", "{}"});
        db.setVersion(40);
        db.close();

        // The assertions right after this call rely on the move having finished inside onCreate:
        // the file is gone and the store already holds the rows.
        createApplication();

        assertFalse(file.exists());
        ProfileFactoryService profiles = new ProfileFactoryService(mApp);
        // toBlocking().first() waits for the first emission of each factory observable on the test
        // thread.
        Profile active = profiles.getActiveProfile().toBlocking().first();
        assertEquals("Old-1", active.getBattleTag());
        assertEquals("eu", active.getRegion());
        assertEquals("Alt-2", profiles.getNotActiveProfiles().toBlocking().first().get(0).getBattleTag());
        Profile friend = profiles.getFriendProfiles().toBlocking().first().get(0);
        assertEquals("Pal-3", friend.getBattleTag());
        ProfileNotification kinds = friend.getProfileNotification();
        assertTrue(kinds.isNewHeroNotificationEnabled() && kinds.isLevelUpHeroNotificationEnabled());
        assertFalse(kinds.isDeadHeroNotificationEnabled());
        List<Subscription> subscriptions = new SubscriptionFactoryService(mApp).getAll().toBlocking().first();
        assertEquals("feed/http://news.example.org/rss", subscriptions.get(0).getFeedId());
        // A migrated subscription is saved and keeps its notification flag, but is not marked as a
        // default subscription.
        assertTrue(subscriptions.get(0).isNotification() && subscriptions.get(0).isSaved());
        assertFalse(subscriptions.get(0).isDefaultSubscription());
        SkillBuild build = new SkillBuilderFactoryService(mApp).getAll().toBlocking().first().get(0);
        assertEquals(7, build.getId());
        assertEquals("Whirl", build.getName());
    }

    /** Runs a new D3Application's onCreate with these stored languages and device locale. */
    private String apiLanguageOnCreate(String apiLanguage, String appLanguage, Locale device) {
        // commit writes synchronously, so the values are in place before onCreate reads them.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString("api_language", apiLanguage).putString("app_language", appLanguage).commit();
        // The device locale is swapped in only for onCreate and restored in finally, so the JVM
        // default is put back even if onCreate throws.
        Locale locale = Locale.getDefault();
        Locale.setDefault(device);
        try {
            createApplication();
        } finally {
            Locale.setDefault(locale);
        }
        return D3Preferences.getAPILanguage(mApp);
    }

    private void createApplication() {
        // Built outside Robolectric's own application setup; attach, not part of the public API,
        // is called by reflection to give it the test application's base context, so onCreate
        // works on the same preferences and databases the test reads.
        D3Application application = new D3Application();
        ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
                ClassParameter.from(Context.class, mApp.getBaseContext()));
        application.onCreate();
    }

    private void activate(String battleTag) {
        // Activation goes through the same factory service the app uses and blocks until it emits,
        // so the profile is stored before the splash starts.
        Profile profile = new Profile.Builder().battleTag(battleTag).region("us").create();
        new ProfileFactoryService(mApp).activateProfile(profile).toBlocking().first();
    }

    /** Launches the splash as the launcher does. */
    private D3SplashActivity splash() {
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        return Robolectric.buildActivity(D3SplashActivity.class, launcher).setup().get();
    }

    /** Follows the intent the splash starts into the home screen. */
    private static D3HomeActivity home(D3SplashActivity splash) throws Exception {
        Intent[] home = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; HostsRule.await runs the
        // main looper until the splash starts an activity, and home is built from that intent.
        HostsRule.await(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(D3HomeActivity.class, home[0]).setup().get();
    }

    private static String text(D3HomeActivity home, int id) {
        View view = home.findViewById(id);
        // Gives null when the id is missing or is not a TextView, so an await condition simply
        // stays false until the view appears.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
