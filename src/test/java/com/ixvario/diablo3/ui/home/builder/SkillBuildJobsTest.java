/*
 * Drives the skill builder and the saved-build list end to end under Robolectric: hero-class JSON
 * is registered with HostsRule, the home activity is launched, the list is opened through the
 * drawer, and the builder's slots are filled through its selector dialogs before saving through
 * the name dialog. The second test seeds builds straight into SkillBuilderFactoryService, then
 * views, shares and deletes them from the list. mBuilds reads the same storage the screens show,
 * so each test checks persistence through it as well as on screen. The helpers share one pattern:
 * click idles the main looper before tapping, and row lookups retry through HostsRule.await until
 * a view with the wanted text is drawn.
 */
package com.ixvario.diablo3.ui.home.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.SkillBuilderFactoryService;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildListFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildSelectorFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildViewerFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuilderFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillRuneBuildSelectorFragment;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuFragment;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The skill builder (J20) and the saved-build list (J21), from the drawer's "skill calculator"
 * through D3HomeActivity, on hero-class files served by the hosts stand-in (the other five classes
 * answer 404).
 */
@RunWith(RobolectricTestRunner.class)
public class SkillBuildJobsTest {

    /**
     * Answers the hero-class URLs that heroClass registers through put, for the length of each
     * test.
     */
    @Rule
    public HostsRule hosts = new HostsRule();

    /**
     * Built on the test application, so it stores and reads the builds the app's screens list;
     * each getAll().toBlocking().first() takes one snapshot of them.
     */
    private final SkillBuilderFactoryService mBuilds = new SkillBuilderFactoryService(RuntimeEnvironment.getApplication());

    @Test
    public void buildNameAndSaveASkillBuild() throws Exception {
        // Only these two classes get files; the builder's two hero icons are expected to carry a
        // tag once their class data is there, which the wait below checks before any hero is
        // tapped.
        heroClass("barbarian", "Bash", "Cleave", "Ruthless");
        heroClass("wizard", "Magic Missile", "Arcane Orb", "Blur");
        D3HomeActivity home = HostsRule.launch();
        D3SkillBuildListFragment list = openList(home);
        click(home.findViewById(R.id.add_btn));
        // The add button swaps the list for the builder in the content module, which the wait
        // observes.
        HostsRule.await(() -> content(home) instanceof D3SkillBuilderFragment);
        // Its view is destroyed and created again, as on a return from the back stack.
        Fragment screen = content(home);
        // Detach and attach with commitNow tear down and rebuild the view synchronously, so
        // everything after runs on a recreated view; builder is read only after this so it points
        // at the new one.
        home.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        View builder = screen.getView();

        // No hero is chosen yet, so the slot tap only raises the toast asking for one.
        click(builder.findViewById(R.id.skill_first_container));
        assertEquals(home.getString(R.string.skill_build_skills_select_hero), ShadowToast.getTextOfLatestToast());
        HostsRule.await(() -> builder.findViewById(R.id.wizard_hero).getTag() != null
                && builder.findViewById(R.id.barbarian_hero).getTag() != null);
        // After the tap, the first slot's label comes from the served category name "Primary".
        click(builder.findViewById(R.id.barbarian_hero));
        assertEquals("Primary", text(builder, R.id.skill_label_0));

        // Bash goes to the first slot, then to the second with rune 2; the asserts below show the
        // first slot is cleared back to the choose label, so a skill holds at most one slot.
        pick(home, builder, R.id.skill_first_container, "Bash", "Bash rune 1");
        pick(home, builder, R.id.skill_second_container, "Bash", "Bash rune 2");
        // A passive slot opens no rune dialog, so no rune is passed.
        pick(home, builder, R.id.skill_passive_first_container, "Ruthless", null);
        assertEquals(home.getString(R.string.skill_build_skills_choose_label),
                text(builder.findViewById(R.id.skill_first_container), R.id.skill_name));
        assertEquals("Bash rune 2", text(builder.findViewById(R.id.skill_second_container), R.id.rune_name));
        // Cleave replaces Bash in the second slot; Bash, placed again, leaves Cleave there.
        pick(home, builder, R.id.skill_second_container, "Cleave", "Cleave rune 1");
        pick(home, builder, R.id.skill_first_container, "Bash", "Bash rune 1");
        assertEquals("Cleave", text(builder.findViewById(R.id.skill_second_container), R.id.skill_name));

        // An empty name must store nothing and leave the builder on screen, checked after the
        // pause so any delayed screen change would have happened.
        name(builder, "");
        pause();
        assertTrue(mBuilds.getAll().toBlocking().first().isEmpty());
        assertTrue(content(home) instanceof D3SkillBuilderFragment);
        // With a name the save brings back the very list instance opened earlier, whose row then
        // shows the new name.
        name(builder, "Fury");
        HostsRule.await(() -> content(home) == list && "Fury".equals(text(list.getView(), R.id.skill_build_name)));
        List<SkillBuild> saved = mBuilds.getAll().toBlocking().first();
        assertEquals(1, saved.size());
        // The only build saved into empty storage comes back with id 1.
        assertEquals(1, saved.get(0).getId());
        assertEquals("barbarian", saved.get(0).getType());
        // Two active slots are filled: the first with Bash and rune 1 from the last pick, the
        // second with Cleave, whose slug "cleave" is skill()'s lowercased name.
        assertEquals(2, saved.get(0).getActiveSkills().size());
        assertEquals("Bash rune 1", saved.get(0).getActiveSkills().get(SkillBuild.Category.FIRST).getRune().getName());
        assertEquals("cleave", saved.get(0).getActiveSkills().get(SkillBuild.Category.SECOND).getSlug());
        assertEquals("ruthless", saved.get(0).getPassiveSkills().get(SkillBuild.Category.FIRST_PASSIVE).getSlug());
    }

    @Test
    public void listViewShareAndDeleteSavedBuilds() throws Exception {
        // Seeded before launch in this order, so the list draws Frenzy as row 0 and Whirl as row
        // 1.
        save("Frenzy", "Bash");
        save("Whirl", "Cleave");
        D3HomeActivity home = HostsRule.launch();
        D3SkillBuildListFragment list = openList(home);
        ViewGroup rows = (ViewGroup) list.getView().findViewById(R.id.recyclerView);
        HostsRule.await(() -> rows.getChildCount() == 2);
        assertEquals("Whirl", text(rows.getChildAt(1), R.id.skill_build_name));

        // Tapping Frenzy's row opens the viewer dialog, whose title joins the viewer label and the
        // build name with one space.
        click(rows.getChildAt(0));
        D3SkillBuildViewerFragment viewer = (D3SkillBuildViewerFragment) awaitDialog(home, D3SkillBuildViewerFragment.class);
        assertEquals(home.getString(R.string.skill_build_viewer_item_title) + " Frenzy", text(viewer.getView(), android.R.id.title));
        HostsRule.await(() -> "Bash".equals(text(viewer.getView().findViewById(R.id.recyclerView), R.id.skill_name)));
        // The device's image store takes the shared picture into a stream of the test's own.
        shadowOf(home.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        // Sharing starts a chooser whose inner intent must carry an image stream Uri.
        click(viewer.getView().findViewById(R.id.share_btn));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The viewer is closed so the next taps reach the list rows.
        viewer.dismiss();

        // Removing Frenzy leaves one stored build; the second wait covers the adapter redraw,
        // after which Whirl sits at row 0.
        click(rows.getChildAt(0).findViewById(R.id.skill_build_remove_btn));
        HostsRule.await(() -> mBuilds.getAll().toBlocking().first().size() == 1);
        HostsRule.await(() -> rows.getChildCount() == 1 && "Whirl".equals(text(rows.getChildAt(0), R.id.skill_build_name)));
        click(rows.getChildAt(0).findViewById(R.id.skill_build_remove_btn));
        // After the last removal the list shows its empty message instead of rows.
        HostsRule.await(() -> home.getString(R.string.skill_build_skills_empty).equals(text(list.getView(), R.id.content_not_found)));

        // Opening the list again from the drawer while it is shown keeps the same fragment, and
        // the pause checks that no delayed swap replaces it.
        assertSame(list, openList(home));
        pause();
        assertSame(list, content(home));
    }

    /**
     * Builds a class file with two categories, one active skill in each and one passive whose slug
     * is its lowercased name; for example passive "Blur" gives slug "blur".
     */
    private void heroClass(String slug, String active1, String active2, String passive) throws Exception {
        hosts.put("http://us.api.battle.net/d3/data/hero/" + slug + ".json", "{\"slug\":\"" + slug + "\",\"icon\":\"" + slug
                + "\",\"skillCategories\":[{\"slug\":\"primary\",\"name\":\"Primary\"},{\"slug\":\"secondary\",\"name\":\"Secondary\"}],"
                + "\"skills\":{\"active\":[" + skill(active1, "primary") + "," + skill(active2, "secondary") + "],"
                + "\"passive\":[{\"skill\":{\"slug\":\"" + passive.toLowerCase() + "\",\"name\":\"" + passive + "\"}}]}}");
    }

    /**
     * skill("Arcane Orb", "secondary") gives slug "arcane-orb" and runes named "Arcane Orb rune 1"
     * and "Arcane Orb rune 2", the names pick later taps.
     */
    private static String skill(String name, String category) {
        return "{\"skill\":{\"slug\":\"" + name.toLowerCase().replace(' ', '-') + "\",\"name\":\"" + name
                + "\",\"categorySlug\":\"" + category + "\"},\"runes\":[{\"name\":\"" + name + " rune 1\"},{\"name\":\""
                + name + " rune 2\"}]}";
    }

    /**
     * Stores a barbarian build with the one skill in the FIRST active slot, blocking until the
     * save emits so it is stored before launch.
     */
    private void save(String name, String skillName) {
        SkillBuild build = new SkillBuild();
        build.setName(name);
        build.setType("barbarian");
        Skill skill = new Skill();
        skill.setSlug(skillName.toLowerCase());
        skill.setName(skillName);
        skill.setDescription(skillName + " hits.");
        SkillBuild.Helper.addActiveSkill(build, SkillBuild.Category.FIRST, skill);
        mBuilds.save(build).toBlocking().first();
    }

    /** Taps the drawer's "skill calculator" entry and returns the list it shows. */
    private static D3SkillBuildListFragment openList(D3HomeActivity home) throws Exception {
        // The drawer is found among all fragments of the activity by type; its menu list holds the
        // entries.
        ViewGroup menu = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof D3MenuFragment) menu = (ViewGroup) fragment.getView().findViewById(R.id.menu_list);
        }
        String label = home.getString(R.string.menu_skill_calculator_label);
        // One-element array lets the lambda hand back the found row, and entries is an effectively
        // final copy of menu, since lambdas capture only such locals.
        View[] row = new View[1];
        ViewGroup entries = menu;
        HostsRule.await(() -> {
            for (int i = 0; i < entries.getChildCount(); i++) {
                if (label.equals(text(entries.getChildAt(i), R.id.menu_title))) row[0] = entries.getChildAt(i);
            }
            // Only drawn entries are children, so each failed pass scrolls 100 px and the next
            // pass looks again.
            if (row[0] == null) entries.scrollBy(0, 100);
            return row[0] != null;
        });
        click(row[0]);
        // Waits for the view as well because callers use getView() on the returned list right
        // away.
        HostsRule.await(() -> content(home) instanceof D3SkillBuildListFragment && content(home).getView() != null);
        return (D3SkillBuildListFragment) content(home);
    }

    /**
     * The current screen is the fragment held by the activity's content module, not a container
     * lookup.
     */
    private static Fragment content(D3HomeActivity home) {
        return home.getFragmentContentModule().getFragment();
    }

    /** Taps a slot, then the skill (and for active slots the rune) in the dialogs it opens. */
    private static void pick(D3HomeActivity home, View builder, int slot, String skill, String rune) throws Exception {
        // Each dialog is awaited by type before its row is tapped, so the rune dialog is only
        // looked for after the skill is chosen.
        click(builder.findViewById(slot));
        tapRow(awaitDialog(home, D3SkillBuildSelectorFragment.class), R.id.skill_name, skill);
        if (rune != null) tapRow(awaitDialog(home, D3SkillRuneBuildSelectorFragment.class), R.id.rune_name, rune);
        // The slot showing the skill's name is the sign the builder has applied the choice.
        HostsRule.await(() -> skill.equals(text(builder.findViewById(slot), R.id.skill_name)));
    }

    private static Fragment awaitDialog(D3HomeActivity home, Class<?> type) throws Exception {
        HostsRule.await(() -> {
            // Dialogs are found by a tag equal to their class's simple name; isVisible needs them
            // added with a shown view.
            Fragment dialog = home.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return dialog != null && dialog.isVisible();
        });
        return home.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Only drawn rows are scanned and nothing scrolls, which works because the served files hold
     * two skills and two runes per class.
     */
    private static void tapRow(Fragment dialog, int textId, String text) throws Exception {
        ViewGroup rows = (ViewGroup) dialog.getView().findViewById(R.id.recyclerView);
        View[] row = new View[1];
        HostsRule.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text.equals(text(rows.getChildAt(i), textId))) row[0] = rows.getChildAt(i);
            }
            return row[0] != null;
        });
        click(row[0]);
    }

    /** Taps save, types the name and confirms the name dialog. */
    private static void name(View builder, String name) {
        click(builder.findViewById(R.id.save_btn));
        // The latest alert is read right after the tap, so the save button must show the name
        // dialog synchronously.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_name_value)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Lets a second pass, past the home screen's delay before it replaces the content. */
    private static void pause() throws Exception {
        // Deadline one second ahead on the wall clock; the wait ends once the clock passes it.
        long later = System.currentTimeMillis() + 1000;
        HostsRule.await(() -> System.currentTimeMillis() > later);
    }

    private static String text(View root, int id) {
        // A null root or a view that is not a TextView gives null, so callers compare with
        // "text".equals(...) and get false rather than an exception.
        View view = root != null ? root.findViewById(id) : null;
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static void click(View view) {
        // Idling first runs the work pending on the main looper from the last step, so the tap
        // lands on a settled view.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
