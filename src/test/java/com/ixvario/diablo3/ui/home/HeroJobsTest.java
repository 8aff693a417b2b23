/*
 * Robolectric UI tests that start the home activity on the shared career fixture and register
 * canned responses for hero JSON, hero pages, item data, tooltips and ranking files. They then
 * drive the heroes list, hero detail, compare and add-as-friend flows, and assert on view text,
 * dialogs, toasts and stored friend profiles. Helpers from CareerJobsTest do the serving,
 * navigation and view lookup, and HostsRule.await polls until a condition holds. Responses are
 * registered before the screen that requests them is opened: serve calls come before startHome,
 * openAlpha or the compare menu action.
 */
package com.ixvario.diablo3.ui.home;

import static com.ixvario.diablo3.ui.home.CareerJobsTest.ALPHA;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.CAREER;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.content;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.find;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.openFromDrawer;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.serve;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.startHome;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.tapRow;
import static com.ixvario.diablo3.ui.home.CareerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.compare.view.D3CompareFragment;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J11 heroes, J12 hero detail, J13 compare and J15 add as friend, from the drawer of the home
 * screen on data served by the hosts stand-in; the phone is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HeroJobsTest {

    private static final String API = "http://us.api.battle.net/d3/";
    private static final String WEB = "http://us.battle.net/d3/en/";
    /**
     * The format takes the mode prefix that is joined to CORE (SOFT or HARD), the ranking category
     * and the hero id. For example, String.format(RANK, "SOFT", "DAMAGE", 12) ends in
     * SOFTCORE/ALL/DAMAGE/12.json.
     */
    private static final String RANK = "http://ranking.ixvario.com/v2/heroes/rank/AMERICA/%sCORE/ALL/%s/%d.json";

    /**
     * Single-quoted JSON in the hero endpoint's shape for a hardcore wizard. Only the compare test
     * serves it, as hero 13. Its strength of 200 is the secondary value that test waits for, and
     * its one item points at the hood data.
     */
    private static final String GAMMA = "{'id':13,'name':'Gamma','class':'wizard','hardcore':true,'level':70,"
            + "'stats':{'life':800,'damage':4000,'toughness':7000,'strength':200,'primaryResource':150},"
            + "'skills':{'active':[{'skill':{'name':'Fists','description':'Fast'}}],'passive':[]},"
            + "'items':{'head':{'id':'Hood','name':'Hood','tooltipParams':'item/hood'}}}";

    /**
     * JUnit builds a new test instance for each test, so every test starts with a rule that holds
     * none of another test's responses.
     */
    @Rule public HostsRule hosts = new HostsRule();

    /** Alpha (served with its page, items and tooltip) and its owner's career. */
    private D3HomeActivity startWithAlpha() throws Exception {
        // Alpha is hero 12 of profile Name-1234. Its stats, skills and items come only from this
        // response.
        serve(hosts, API + "profile/Name-1234/hero/12.json", ALPHA);
        // The hero page has a single head slot whose data-d3tooltip names item/helm-tip. No slot
        // names the sword, so the sword gets no tooltip.
        serve(hosts, WEB + "profile/Name-1234/hero/12.html", "<ul class='gear-slots'><li class='slot-head'>"
                + "<a class='slot-link' data-d3tooltip='item/helm-tip'></a></li></ul>");
        // Each item carries a distinct flavorText, and the tests wait for that text to know the
        // row's item data has loaded.
        serve(hosts, API + "data/item/helm.json", "{'id':'Helm','name':'Helm','typeName':'Helm','flavorText':'Old and shiny'}");
        serve(hosts, API + "data/item/sword.json", "{'id':'Sword','name':'Sword','typeName':'Sword','flavorText':'Sharp'}");
        serve(hosts, WEB + "tooltip/item/helm-tip.html", "<div>Helm of Tests: $5</div>");
        // The career is served last. startHome takes it directly and returns the running home
        // activity.
        return startHome(hosts, CAREER);
    }

    /** Opens Alpha from the heroes list. */
    private View openAlpha(D3HomeActivity home) throws Exception {
        View heroes = openFromDrawer(home, R.string.menu_heroes_label, D3HeroesFragment.class).getView();
        // The value 5000 appears only once Alpha's hero data is in its row, so the tap below never
        // hits a row that is still loading.
        HostsRule.await(() -> find(heroes, "5000") != null);
        tapRow(heroes, "Alpha");
        // The fragment swap after the tap is not immediate, so the content is polled before its
        // view is read.
        HostsRule.await(() -> content(home) instanceof D3HeroFragment);
        return content(home).getView();
    }

    /** The contents of the item tooltips shown so far. */
    public static List<String> tooltips() {
        List<String> contents = new ArrayList<>();
        // The list holds every dialog shown during the test, so tooltips() counts every tooltip
        // opened so far, not just the current one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only tooltip dialogs contain item_container; skill dialogs and progress dialogs drop
            // out on the null check.
            ViewGroup container = (ViewGroup) dialog.findViewById(R.id.item_container);
            // The container's first child is read as the WebView, and the HTML it last received
            // through loadDataWithBaseURL is recorded.
            if (container != null) contents.add(shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data);
        }
        return contents;
    }

    @Test
    public void heroesAreFilteredAndLoadTheirMissingData() throws Exception {
        D3HomeActivity home = startWithAlpha();
        View view = openFromDrawer(home, R.string.menu_heroes_label, D3HeroesFragment.class).getView();
        // Alpha's stats come from the hero endpoint; Beta's are never served.
        HostsRule.await(() -> find(view, "5000") != null);
        // The default filter shows the softcore heroes Alpha and Beta and hides the hardcore
        // Gamma.
        assertTrue(find(view, "Beta") != null && find(view, "Gamma") == null);
        // Beta's hero data is never served, so the tap gives the still-loading toast with its
        // name, and the screen stays on the heroes list.
        tapRow(view, "Beta");
        assertEquals(String.format(home.getString(R.string.commons_still_loading_wildcard_label), "Beta"),
                ShadowToast.getTextOfLatestToast());
        assertTrue(content(home) instanceof D3HeroesFragment);

        // The hardcore toggle swaps the list to Gamma. Alpha leaves because it is not hardcore.
        view.findViewById(R.id.hardcore_btn).performClick();
        HostsRule.await(() -> find(view, "Gamma") != null && find(view, "Alpha") == null);
        // Gamma's stats are not served: its row shows none, not Alpha's.
        assertTrue(find(view, "5000") == null);
        // Hardcore is switched back off before dead is switched on, so the Delta step tests the
        // dead filter alone.
        view.findViewById(R.id.hardcore_btn).performClick();
        view.findViewById(R.id.dead_btn).performClick();
        HostsRule.await(() -> find(view, "Delta") != null && find(view, "Alpha") == null);
        // Adding the season filter to dead leaves no matching hero, and the list is replaced by
        // the not-found message.
        view.findViewById(R.id.season_btn).performClick();
        HostsRule.await(() -> view.findViewById(R.id.content_not_found).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.heroes_not_found), text(view, R.id.content_not_found));
    }

    @Test
    public void heroShowsAttributesSkillsAndItemTooltips() throws Exception {
        D3HomeActivity home = startWithAlpha();
        // Score rank 7 and damage rank 0 are served, and toughness is not served. Both the 0 and
        // the missing rank must show as >100000.
        serve(hosts, String.format(RANK, "SOFT", "HEROSCORE", 12), "{'heroes':[{'id':12,'rank':7,'classType':'BARBARIAN'}]}");
        serve(hosts, String.format(RANK, "SOFT", "DAMAGE", 12), "{'heroes':[{'id':12,'rank':0,'classType':'BARBARIAN'}]}");
        View view = openAlpha(home);
        assertEquals("Alpha", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        // Strength 300 arrives with Alpha's hero data. Waiting for it ensures the resource value
        // read next has been bound too.
        HostsRule.await(() -> "300".equals(text(view, R.id.attributes_strenght_value)));
        assertEquals("125", text(view, R.id.attributes_resource_barbarian_value));
        // Alpha's own three ranks: one found, one 0 and one missing.
        HostsRule.await(() -> "7".equals(text(view, R.id.attributes_rank_score_value))
                && ">100000".equals(text(view, R.id.attributes_rank_damage_value))
                && ">100000".equals(text(view, R.id.attributes_rank_toughness_value)));

        // The skill dialog's message carries the skill description from Alpha's data, not just its
        // name.
        tapRow(view, "Bash");
        AlertDialog skill = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(skill).getMessage().toString().contains("Clobber"));
        skill.dismiss();

        // The item endpoint fills the rows; the hero page gives the helm's tooltip.
        HostsRule.await(() -> find(view, "Old and shiny") != null && find(view, "Sharp") != null);
        tapRow(view, "Helm");
        HostsRule.await(() -> tooltips().size() == 1);
        // The tooltip HTML is wrapped in a body element before it is loaded into the WebView.
        assertTrue(tooltips().get(0).contains("<body><div>Helm of Tests: $5</div></body>"));
        // The sword has no slot on the hero page: no tooltip.
        tapRow(view, "Sword");
        // Ten awaits on a condition that is already true act as a settle period, so a late sword
        // tooltip would be counted before the assertion.
        for (int i = 0; i < 10; i++) HostsRule.await(() -> true);
        assertEquals(1, tooltips().size());
    }

    @Test
    public void compareShowsBothHeroesWithRanksAndTooltips() throws Exception {
        D3HomeActivity home = startWithAlpha();
        serve(hosts, API + "profile/Name-1234/hero/13.json", GAMMA);
        serve(hosts, WEB + "profile/Name-1234/hero/13.html", "<ul class='gear-slots'><li class='slot-head'>"
                + "<a class='slot-link' data-d3tooltip='item/hood-tip'></a></li></ul>");
        serve(hosts, API + "data/item/hood.json", "{'id':'Hood','name':'Hood','typeName':'Hood','flavorText':'Deep'}");
        serve(hosts, WEB + "tooltip/item/hood-tip.html", "<div>Hood of Tests</div>");
        // Gamma is hardcore, so its ranks are requested under HARD, unlike Alpha's SOFT ranks in
        // the previous test.
        serve(hosts, String.format(RANK, "HARD", "HEROSCORE", 13), "{'heroes':[{'id':13,'rank':42,'classType':'WIZARD'}]}");
        serve(hosts, String.format(RANK, "HARD", "DAMAGE", 13), "{'heroes':[{'id':13,'rank':0,'classType':'WIZARD'}]}");
        openAlpha(home);
        // The compare action comes from the hero screen's options menu and opens the compare
        // fragment with Alpha preselected on the first side.
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.menu_item_compare_hero, 0);
        HostsRule.await(() -> content(home) instanceof D3CompareFragment);
        View compare = content(home).getView();
        // Alpha's side loads; the second side still shows "select profile", so no button yet.
        HostsRule.await(() -> find(compare.findViewById(R.id.select_first_container), "Alpha") != null);
        // One more round after Alpha's side loads lets pending updates land before checking that
        // the compare button stays hidden.
        HostsRule.await(() -> true);
        assertNotEquals(View.VISIBLE, compare.findViewById(R.id.compare_btn).getVisibility());
        // A pick of the second profile, as its spinner reports it.
        Spinner second = (Spinner) compare.findViewById(R.id.select_second_container).findViewById(R.id.select_profile);
        // The listener is called directly, as the spinner would report a pick at position 0,
        // rather than by changing the selection.
        second.getOnItemSelectedListener().onItemSelected(second, null, 0, 0);
        // Every hero of the profile is offered; the last one is picked.
        Spinner heroes = (Spinner) compare.findViewById(R.id.select_second_container).findViewById(R.id.select_hero);
        // The career's three heroes fill the hero spinner. Index 2, the last, is Gamma, whose
        // responses were served above.
        HostsRule.await(() -> heroes.getAdapter() != null && heroes.getAdapter().getCount() == 3);
        heroes.setSelection(2);
        HostsRule.await(() -> compare.findViewById(R.id.compare_btn).getVisibility() == View.VISIBLE);
        compare.findViewById(R.id.compare_btn).performClick();
        HostsRule.await(() -> content(home) instanceof D3HeroFragment);
        View view = content(home).getView();
        // The compared screen titles itself with both hero names joined by " - ".
        assertEquals("Alpha - Gamma", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        // The secondary columns hold Gamma's values and the primary ones keep Alpha's, so 200 and
        // 300 tell the two sides apart.
        HostsRule.await(() -> "200".equals(text(view, R.id.attributes_strenght_secondary_value)));
        assertEquals("300", text(view, R.id.attributes_strenght_value));
        // Gamma's three ranks: one found, one 0 and one missing.
        HostsRule.await(() -> "42".equals(text(view, R.id.attributes_rank_score_secondary_value))
                && ">100000".equals(text(view, R.id.attributes_rank_damage_secondary_value))
                && ">100000".equals(text(view, R.id.attributes_rank_toughness_secondary_value)));

        // A compared item, once loaded, shows its tooltip (S16).
        HostsRule.await(() -> find(view, "Deep") != null);
        tapRow(view, "Hood");
        HostsRule.await(() -> tooltips().size() == 1 && tooltips().get(0).contains("Hood of Tests"));
    }

    @Test
    public void heroWhosePageFailsEndsItsLoading() throws Exception {
        // Only the hero JSON is served; the page, the items and the tooltip are not.
        serve(hosts, API + "profile/Name-1234/hero/12.json", ALPHA);
        View view = openAlpha(startHome(hosts, CAREER));
        // The attributes load from the JSON even though the page request fails.
        HostsRule.await(() -> "300".equals(text(view, R.id.attributes_strenght_value)));
        // The hero page answers 404; the loading shown for it ends all the same.
        HostsRule.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void heroMenuAddsTheOwnerAsFriend() throws Exception {
        D3HomeActivity home = startWithAlpha();
        openAlpha(home);
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.menu_item_add_to_friend, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the battle tag with '#', while the stored profile keeps the '-' form
        // asserted below.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Name#1234"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A separate service instance reads the friends the app persisted. The save finishes in
        // the background, so the list is polled until it is not empty.
        ProfileFactoryService profiles = new ProfileFactoryService(home);
        HostsRule.await(() -> !profiles.getFriendProfiles().toBlocking().first().isEmpty());
        List<Profile> friends = profiles.getFriendProfiles().toBlocking().first();
        assertEquals("Name-1234", friends.get(0).getBattleTag());
    }
}
