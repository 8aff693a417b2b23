/*
 * Drives the ranking screen end to end under Robolectric, with HostsRule returning the JSON and
 * HTML put for each URL. The test opens the ranking from the drawer, pages through it, switches
 * mode and order, searches, and opens a ranked hero whose item tooltip must load. A Timber tree
 * records log messages so pagesDone can count the empty pages that end paging. The steps must run
 * in this order, because each await relies on the list state the previous step left.
 */
package com.ixvario.diablo3.ui.home.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.HeroJobsTest;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroFragment;
import com.ixvario.diablo3.ui.home.ranking.adapter.D3RankingAdapter;
import com.ixvario.diablo3.ui.home.ranking.view.D3RankingFragment;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/**
 * J19 the ranking screen opened from the drawer, on pages served by the hosts stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    /**
     * page() appends a path and ".json", so a ranking URL reads region/mode/class/order/page, and
     * a search answer reads rank/region/mode/class/order/name.
     */
    private static final String HEROES = "http://ranking.ixvario.com/v2/heroes/";

    @Rule public HostsRule hosts = new HostsRule();

    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * The list is synchronized because logging may happen off the test thread while pagesDone
     * reads it.
     */
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Only the message text is kept; priority, tag and throwable are dropped.
     */
    private final Timber.Tree mTree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            mLog.add(message);
        }
    };

    /**
     * The tree joins Timber's global forest, so it is planted for each test and uprooted
     * afterwards to keep it from logging into later tests.
     */
    @Before
    public void plant() {
        Timber.plant(mTree);
    }

    @After
    public void uproot() {
        Timber.uproot(mTree);
    }

    @Test
    public void rankingPagesFiltersSearchesAndOpensAHero() throws Exception {
        // These stored filters choose the first request, which must be the SOFTCORE WIZARD DAMAGE
        // pages served next.
        D3Preferences.setRankingRegion(mApp, 2);
        D3Preferences.setRankingClassType(mApp, 3);
        D3Preferences.setRankingOrderBy(mApp, 2);
        // Each filter combination gets pages until one with no heroes, which stops the paging for
        // that list.
        page("EUROPE/SOFTCORE/WIZARD/DAMAGE/0", "Ann 1500", "Bob 1400");
        page("EUROPE/SOFTCORE/WIZARD/DAMAGE/1", "Cid 1300");
        page("EUROPE/SOFTCORE/WIZARD/DAMAGE/2");
        page("EUROPE/HARDCORE/WIZARD/DAMAGE/0", "Dan", "Dee", "Dot");
        page("EUROPE/HARDCORE/WIZARD/DAMAGE/1", "Eve");
        page("EUROPE/HARDCORE/WIZARD/DAMAGE/2");
        page("EUROPE/HARDCORE/WIZARD/LEVEL/0", "Fay");
        page("EUROPE/HARDCORE/WIZARD/LEVEL/1");
        // The Ann answer holds one hero; the Zed answer is empty and drives the not-found message.
        page("rank/EUROPE/HARDCORE/WIZARD/LEVEL/Ann", "Ann");
        page("rank/EUROPE/HARDCORE/WIZARD/LEVEL/Zed");
        // Hero 1 of Ann-1 matches the id and battle tag page() gives the first entry; its head
        // slot links item/helm, whose tooltip parameter is item/helm-tip.
        hosts.put("http://eu.api.battle.net/d3/profile/Ann-1/hero/1.json", "{\"id\":1,\"name\":\"Ann\",\"class\":\"wizard\","
                + "\"level\":70,\"stats\":{\"strength\":300},\"items\":{\"head\":{\"id\":\"Helm\",\"name\":\"Helm\",\"tooltipParams\":\"item/helm\"}}}");
        hosts.put("http://eu.battle.net/d3/en/profile/Ann-1/hero/1.html", "<ul class=\"gear-slots\"><li class=\"slot-head\">"
                + "<a class=\"slot-link\" data-d3tooltip=\"item/helm-tip\"></a></li></ul>");
        hosts.put("http://eu.api.battle.net/d3/data/item/helm.json", "{\"id\":\"Helm\",\"name\":\"Helm\",\"typeName\":\"Helm\"}");
        hosts.put("http://eu.battle.net/d3/en/tooltip/item/helm-tip.html", "<div>Helm of Ann</div>");
        // Ann's rank lookup answers rank 1, which the hero screen must show as her rank score.
        page("rank/EUROPE/SOFTCORE/ALL/HEROSCORE/1", "Ann");
        D3HomeActivity home = HostsRule.launch();

        // The drawer opens the stored filters' ranking; the pages that follow are added on scroll.
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.menu_list);
        HostsRule.await(() -> drawer.getAdapter().getItemCount() > 0);
        // find only searches drawn views, so the drawer is scrolled to its last row before the
        // ranking row is tapped.
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        tap(drawer, home.getString(R.string.menu_ranking_label));
        HostsRule.await(() -> content(home) instanceof D3RankingFragment && content(home).getView() != null);
        View view = content(home).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Page 0, then page 1 as the list lays out, then the empty page 2 on a scroll.
        HostsRule.await(() -> names(list).equals("Ann Bob Cid"));
        // Ann's "Ann 1500" entry makes 1500 her damage, so this waits for her row to be drawn with
        // it.
        HostsRule.await(() -> find(list, "1500") != null);
        // The scroll asks for page 2, which is empty, so one empty load is logged.
        list.scrollBy(0, 10);
        HostsRule.await(() -> pagesDone() == 1);

        // The toggle reloads page 0, and paging runs again (S15).
        view.findViewById(R.id.hardcore_btn).performClick();
        HostsRule.await(() -> names(list).equals("Dan Dee Dot"));
        // Their rows, drawn again from the soft ones, show no damage of those (16).
        HostsRule.await(() -> find(list, "Dan") != null);
        // The hardcore entries carry no damage field, so every drawn row's damage cell must read
        // empty.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("", text(list.getChildAt(i).findViewById(R.id.hero_damage_value)));
        }
        list.scrollBy(0, 10);
        HostsRule.await(() -> names(list).equals("Dan Dee Dot Eve"));
        list.scrollBy(0, 10);
        HostsRule.await(() -> pagesDone() == 2);
        // The toggle also stores the game type, which now reads true.
        assertTrue(D3Preferences.getRankingGameType(mApp));
        ((Spinner) view.findViewById(R.id.order_by_selector)).setSelection(1);
        HostsRule.await(() -> names(list).equals("Fay"));
        list.scrollBy(0, 10);
        // Three empty loads so far: softcore page 2, hardcore page 2 and LEVEL page 1.
        HostsRule.await(() -> pagesDone() == 3);

        SearchView search = (SearchView) MenuItemCompat.getActionView(
                shadowOf(home).getOptionsMenu().findItem(R.id.action_search));
        TextView notFound = (TextView) view.findViewById(R.id.content_not_found);
        // A query of only spaces must leave the list as it was; the await lets pending work run
        // before the check.
        search.setQuery("  ", true);
        HostsRule.await(() -> true);
        assertEquals("Fay", names(list));
        search.setQuery("Zed", true);
        HostsRule.await(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.heroes_not_found), notFound.getText().toString());
        // The close button clears the query, then closes the search: page 0 again, and paging again
        // (the empty answer to Zed counted one).
        View close = search.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        close.performClick();
        close.performClick();
        HostsRule.await(() -> names(list).equals("Fay"));
        list.scrollBy(0, 10);
        // Five: the three earlier ones, the empty Zed answer and LEVEL page 1 loaded again.
        HostsRule.await(() -> pagesDone() == 5);
        search.setQuery("Ann", true);
        // A found hero hides the not-found text again.
        HostsRule.await(() -> names(list).equals("Ann") && notFound.getVisibility() == View.GONE);

        tap(list, "Ann");
        HostsRule.await(() -> content(home) instanceof D3HeroFragment);
        View hero = content(home).getView();
        // Both values come from Ann's hero JSON: her name in the toolbar and strength 300.
        HostsRule.await(() -> "Ann".equals(text(home.findViewById(R.id.toolbar_title)))
                && "300".equals(text(hero.findViewById(R.id.attributes_strenght_value))));
        // The ranked hero keeps its rank: the add-as-friend button shows, with its own ranks.
        assertEquals(View.VISIBLE, hero.findViewById(R.id.add_btn).getVisibility());
        HostsRule.await(() -> "1".equals(text(hero.findViewById(R.id.attributes_rank_score_value))));
        // Its items point back to it, so a tapped item shows its tooltip; the helm's row lies below
        // the screen.
        View weapons = find(hero, mApp.getString(R.string.hero_section_hand_items));
        while (!(weapons instanceof RecyclerView)) weapons = (View) weapons.getParent();
        View items = weapons;
        // Each poll scrolls 40 pixels further until a view showing Helm is drawn.
        HostsRule.await(() -> {
            items.scrollBy(0, 40);
            return find(items, "Helm") != null;
        });
        tap(hero, "Helm");
        // Exactly one tooltip must be shown, holding the text of the served tooltip HTML.
        HostsRule.await(() -> HeroJobsTest.tooltips().size() == 1 && HeroJobsTest.tooltips().get(0).contains("Helm of Ann"));
    }

    /**
     * Serves a ranking page (or search answer) holding heroes of these names, ids and ranks 1, 2, ...;
     * "Ann 1500" gives Ann damage 1500.
     */
    private void page(String path, String... names) throws Exception {
        StringBuilder heroes = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // A name with a space adds a damage field; a bare name gives none. page(p, "Ann 1500",
            // "Bob 1400") yields Ann with id 1, rank 1, damage 1500, and Bob with id 2, rank 2,
            // damage 1400, each battle tag being name plus -1.
            String[] hero = names[i].split(" ");
            heroes.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"rank\":").append(i + 1)
                    .append(",\"name\":\"").append(hero[0])
                    .append(hero.length > 1 ? "\",\"damage\":" + hero[1] : "\"")
                    .append(",\"classType\":\"WIZARD\",\"level\":70,\"profile\":{\"battleTag\":\"")
                    .append(hero[0]).append("-1\",\"region\":\"EUROPE\"}}");
        }
        // With no names the body is {"heroes":[]}, which the app logs as a ranking of 0 heroes.
        hosts.put(HEROES + path + ".json", "{\"heroes\":[" + heroes + "]}");
    }

    /** Ranking pages answered empty so far: each one ends the paging. */
    private int pagesDone() {
        // Copying the synchronized list takes one snapshot through its locked toArray before
        // counting exact matches of the message.
        return Collections.frequency(new ArrayList<>(mLog), "Ranking loaded with 0 heroes");
    }

    private static Fragment content(D3HomeActivity home) {
        // Whichever fragment currently fills the app__content container.
        return home.getSupportFragmentManager().findFragmentById(R.id.app__content);
    }

    /** The hero names the list holds, in order, joined by spaces. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's items rather than drawn rows, so heroes scrolled out of sight still
        // count.
        for (Hero hero : ((D3RankingAdapter) list.getAdapter()).getItems()) {
            names.append(names.length() == 0 ? "" : " ").append(hero.getName());
        }
        return names.toString();
    }

    private static String text(View view) {
        // Non-text views give null, so find never matches them.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Taps the row of the list that shows this text, once it is drawn. */
    private static void tap(View list, String label) throws Exception {
        // A one-element array lets the lambda hand the found view back out.
        View[] row = new View[1];
        HostsRule.await(() -> (row[0] = find(list, label)) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        // Running pending main-looper work first lets layout and posted tasks finish before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        row[0].performClick();
    }

    /**
     * Depth-first search in child order; the first view whose text equals the label wins, the root
     * checked before its children.
     */
    private static View find(View root, String text) {
        if (text.equals(text(root))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
