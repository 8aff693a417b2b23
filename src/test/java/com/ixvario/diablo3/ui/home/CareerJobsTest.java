/*
 * Drives the app from its launcher intent through the splash into the home activity, with career
 * and hero JSON served by HostsRule. The tests check the career screen and its hardcore and season
 * toggles, the not-found state, the action bar's refresh, share and offline items, and the tablet
 * layout's detail pane. startHome must run first: it activates a profile when a career is given,
 * then returns whichever home activity the splash chose. The static helpers find text in view
 * trees, tap rows, open drawer entries and poll with HostsRule.await.
 */
package com.ixvario.diablo3.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;
import com.ixvario.diablo3.util.D3Preferences;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J10 career, J30 action bar and J33 tablet, run from the launcher on data served by the hosts
 * stand-in. The helpers are shared with HeroJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerJobsTest {

    /**
     * The fixture gives softcore and hardcore numbers, two seasons with paragon 70 and 75, and
     * time played summing to 1.75. It also has one hardcore hero among three, so each toggle has a
     * visible effect.
     */
    static final String CAREER = "{'battleTag':'Name#1234','paragonLevel':120,'paragonLevelHardcore':30,"
            + "'kills':{'monsters':5000,'elites':400,'hardcoreMonsters':90},"
            + "'timePlayed':{'barbarian':1.0,'demon-hunter':0.5,'monk':0.25},"
            + "'progression':{'act1':true,'act2':true},'hardcoreProgression':{'act1':true},"
            + "'blacksmith':{'level':12},'jeweler':{'level':10},'mystic':{'level':8},'mysticHardcore':{'level':3},"
            + "'seasonalProfiles':{'season9':{'seasonId':9,'paragonLevel':70},'season10':{'seasonId':10,'paragonLevel':75}},"
            + "'heroes':[{'id':11,'name':'Beta','class':'monk','level':70},{'id':12,'name':'Alpha','class':'barbarian','level':70},"
            + "{'id':13,'name':'Gamma','class':'wizard','hardcore':true}],'fallenHeroes':[{'id':14,'name':'Delta','dead':true}]}";

    /**
     * This is the detail for hero 12. The tablet test looks for its strength of 300 in the detail
     * pane.
     */
    static final String ALPHA = "{'id':12,'name':'Alpha','class':'barbarian','level':70,'paragonLevel':120,"
            + "'stats':{'life':1000,'damage':5000,'toughness':9000,'strength':300,'primaryResource':125},"
            + "'skills':{'active':[{'skill':{'slug':'bash','name':'Bash','description':'Hits hard'},"
            + "'rune':{'name':'Clobber','description':'Stuns'}}],'passive':[{'skill':{'name':'Ruthless','description':'Crits'}}]},"
            + "'items':{'head':{'id':'Helm','name':'Helm','tooltipParams':'item/helm'},'mainHand':{'id':'Sword','name':'Sword','tooltipParams':'item/sword'}}}";

    @Rule public HostsRule hosts = new HostsRule();

    /** Serves a body, the fixtures being written with ' for ". */
    static void serve(HostsRule hosts, String url, String body) throws Exception {
        // Every apostrophe becomes a double quote, so a fixture body cannot hold a literal
        // apostrophe.
        hosts.put(url, body.replace('\'', '"'));
    }

    /** Activates Name-1234 (when its career is given, served for it) and follows the splash home. */
    static D3HomeActivity startHome(HostsRule hosts, String career) throws Exception {
        // With a null career, no profile is activated and nothing is served, which gives the
        // not-found case.
        if (career != null) {
            serve(hosts, "http://us.api.battle.net/d3/profile/Name-1234/index.json", career);
            Profile profile = new Profile.Builder().battleTag("Name-1234").region("us").create();
            // The call blocks until the profile is stored as active, so the splash already sees
            // it.
            new ProfileFactoryService(RuntimeEnvironment.getApplication()).activateProfile(profile).toBlocking().first();
        }
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is used so the run starts where a user would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        D3SplashActivity splash = Robolectric.buildActivity(D3SplashActivity.class, launcher).setup().get();
        Intent[] home = new Intent[1];
        HostsRule.await(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The splash picks the phone or tablet home class, so the test builds whichever class the
        // started intent names.
        Class<? extends D3HomeActivity> type = Class.forName(home[0].getComponent().getClassName())
                .asSubclass(D3HomeActivity.class);
        D3HomeActivity activity = Robolectric.buildActivity(type, home[0]).setup().get();
        // Waits until a fragment occupies the content pane, so callers can read its view at once.
        HostsRule.await(() -> content(activity) != null);
        return activity;
    }

    static Fragment content(D3HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.app__content);
    }

    /** The first TextView under root with this text, or null. */
    static TextView find(View root, String text) {
        // The search is depth-first in child order, so the match nearest the top of the tree wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (or the side of a row) holding this text. */
    static void tapRow(View root, String text) throws Exception {
        HostsRule.await(() -> find(root, text) != null);
        View row = find(root, text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // An always-true condition is used here for a single pass of HostsRule.await after the
        // click.
        HostsRule.await(() -> true);
    }

    /** Taps a drawer entry and waits for its screen. */
    static <T extends Fragment> T openFromDrawer(D3HomeActivity home, int label, Class<T> screen) throws Exception {
        tapRow(home.findViewById(R.id.app__content_drawer), home.getString(label));
        HostsRule.await(() -> screen.isInstance(content(home)));
        return screen.cast(content(home));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void careerDrawsTheProfileAndRedrawsOnItsToggles() throws Exception {
        D3HomeActivity home = startHome(hosts, CAREER);
        assertEquals(D3HomeActivity.class, home.getClass());
        View view = content(home).getView();
        // The career loads in the background, so the test waits for the paragon value to be filled
        // before reading any field.
        HostsRule.await(() -> text(view, R.id.paragon_level_value).length() > 0);
        assertEquals("120", text(view, R.id.paragon_level_value));
        assertEquals("5000", text(view, R.id.monters_value));
        assertEquals("400", text(view, R.id.elites_value));
        assertEquals(home.getString(R.string.career_artisans_level_label) + " 8",
                text(view.findViewById(R.id.artisans_mystic), R.id.class_level));
        // The 12 matches the blacksmith level in the fixture.
        assertEquals("12", text(view, R.id.max_level_reached));
        // Acts 1-2 done, act 3 not.
        ViewGroup acts = (ViewGroup) view.findViewById(R.id.act_container);
        int done = home.getResources().getColor(R.color.text_color_tertiary);
        // The act rows sit at child indexes 2 and 4 here. The finished act's label takes the
        // tertiary color, and the unfinished one stays opaque white.
        assertEquals(done, ((TextView) ((ViewGroup) acts.getChildAt(2)).getChildAt(0)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) ((ViewGroup) acts.getChildAt(4)).getChildAt(0)).getCurrentTextColor());
        // The pie holds seven classes; the legend rows match their class (S5).
        PieChart pie = (PieChart) view.findViewById(R.id.timeplayed_chart);
        // Demon hunter's 0.5 hours out of 1.75 total (1.0 + 0.5 + 0.25) gives 100 × 0.5 / 1.75 ≈
        // 28.57 percent, in the slice at index 4.
        assertEquals(100f * 0.5f / 1.75f, pie.getData().getDataSets().get(0).getYVals().get(4).getVal(), 0.01f);
        View demonHunter = view.findViewById(R.id.timeplayed_demonhunter);
        assertEquals(home.getString(R.string.career_classes_demonhunter_label), text(demonHunter, R.id.class_type));
        assertEquals(home.getResources().getColor(R.color.demon_hunter_legend_progress),
                ((ColorDrawable) demonHunter.findViewById(R.id.class_color).getBackground()).getColor());
        assertEquals(home.getString(R.string.career_classes_withdoctor_label),
                text(view.findViewById(R.id.timeplayed_witchdoctor), R.id.class_type));

        // The hardcore toggle redraws with the hardcore values: paragon 30, monsters 90, mystic 3.
        view.findViewById(R.id.hardcore_btn).performClick();
        assertEquals("30", text(view, R.id.paragon_level_value));
        assertEquals("90", text(view, R.id.monters_value));
        assertEquals(home.getString(R.string.career_artisans_level_label) + " 3",
                text(view.findViewById(R.id.artisans_mystic), R.id.class_level));
        // A second click turns hardcore off again, so the season checks read softcore values.
        view.findViewById(R.id.hardcore_btn).performClick();

        Spinner seasons = (Spinner) view.findViewById(R.id.season_timeplayed_selector);
        // The season spinner stays hidden until season mode is turned on.
        assertEquals(View.GONE, seasons.getVisibility());
        view.findViewById(R.id.season_btn).performClick();
        HostsRule.await(() -> true);
        assertEquals(View.VISIBLE, seasons.getVisibility());
        assertEquals(home.getString(R.string.menu_season_label) + " 10", seasons.getAdapter().getItem(1));
        // On entering season mode the first season is shown, season 9 with paragon 70; selecting
        // index 1 switches to season 10 and its 75.
        assertEquals("70", text(view, R.id.paragon_level_value));
        seasons.setSelection(1);
        HostsRule.await(() -> "75".equals(text(view, R.id.paragon_level_value)));
    }

    @Test
    public void careerWithoutProfileShowsNotFound() throws Exception {
        D3HomeActivity home = startHome(hosts, null);
        View view = content(home).getView();
        HostsRule.await(() -> view.findViewById(R.id.content_not_found).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.commons_profile_not_found), text(view, R.id.content_not_found));
        assertEquals(View.GONE, view.findViewById(R.id.career_container).getVisibility());
    }

    @Test
    public void actionBarRefreshesSharesAndWarnsOffline() throws Exception {
        D3HomeActivity home = startHome(hosts, CAREER);
        View view = openFromDrawer(home, R.string.menu_heroes_label, D3HeroesFragment.class).getView();
        HostsRule.await(() -> find(view, "Alpha") != null);
        // A filter stored elsewhere shows once the screen is refreshed.
        D3Preferences.setHardcore(home, true);
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.menu_item_refresh, 0);
        HostsRule.await(() -> find(view, "Gamma") != null && find(view, "Alpha") == null);

        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying a stream.
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.item_to_share, 0);
        Intent[] chooser = new Intent[1];
        HostsRule.await(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));

        assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.menu_item_network_not_available).isVisible());
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; the connectivity broadcast then makes the app show
        // the offline text and menu item.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The whole window is searched, since the offline text is not inside the content fragment.
        HostsRule.await(() -> find(home.getWindow().getDecorView(), home.getString(R.string.app__network_not_available)) != null);
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.menu_item_network_not_available).isVisible());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletOpensDetailsInTheSlavePane() throws Exception {
        // The hero detail is served before the start because the tablet loads hero 12 into the
        // side pane without a tap.
        serve(hosts, "http://us.api.battle.net/d3/profile/Name-1234/hero/12.json", ALPHA);
        D3HomeActivity home = startHome(hosts, CAREER);
        assertEquals(D3HomeTabletActivity.class, home.getClass());
        View career = content(home).getView();
        HostsRule.await(() -> ((BarChart) career.findViewById(R.id.paragon_chart)).getData() != null);
        BarChart paragon = (BarChart) career.findViewById(R.id.paragon_chart);
        // Index 1 of the paragon bars holds season 10's value of 75.
        assertEquals(75f, paragon.getData().getDataSets().get(0).getYVals().get(1).getVal(), 0f);
        // There is one label per season in the fixture, so two.
        assertEquals(2, ((ViewGroup) career.findViewById(R.id.season_labels_container)).getChildCount());

        openFromDrawer(home, R.string.menu_heroes_label, D3HeroesFragment.class);
        View slave = home.findViewById(R.id.app__slave_content);
        // On tablet the hero detail goes into the separate slave pane instead of replacing the
        // heroes list.
        HostsRule.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.app__slave_content) instanceof D3HeroFragment);
        // The first hero is selected; once loaded it is drawn in the slave pane.
        HostsRule.await(() -> slave.isShown() && "300".equals(text(slave, R.id.attributes_strenght_value)));
    }
}
