/*
 * Covers profile management from the drawer: the profile dialog's checks and insert, the tag
 * selector list for adding and switching, editing own and friend profiles with delete and undo,
 * deleting a secondary profile, the post to the ranking server and the what's-new notice. Tests
 * seed storage through mProfiles and careers through HostsRule before HostsRule.launch(), then tap
 * through the drawer and check both screen text and stored profiles. Drawn views are found by id
 * and text with await and find, which skip hidden subtrees. insert fills and submits the profile
 * dialog and, when an alert is expected, returns its message; awaitDialog tells successive dialogs
 * apart by instance, since they all share one tag.
 */
package com.ixvario.diablo3.ui.home.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.dialog.profile.view.D3ProfileDialogFragment;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuFragment;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.recycler.RecyclerAdapter;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer's BattleTag jobs (J5-J9), the ranking registration of an activated or added profile
 * (J29) and the "what's new" notice (J32), from the launcher intent
 * through D3HomeActivity, against career files served by the hosts stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesJobsTest {

    /**
     * Serves the career URLs put into it and records the profiles posted to it, read through
     * hosts().getPostedProfiles().
     */
    @Rule
    public HostsRule hosts = new HostsRule();

    /**
     * The storage the app reads, used to seed profiles and to look them up by tag through stored.
     */
    private final ProfileFactoryService mProfiles = new ProfileFactoryService(RuntimeEnvironment.getApplication());

    @Test
    public void activateProfileFromTheDrawerDialogAndRegisterItWithTheRanking() throws Exception {
        // Name-1234's career is served only on the eu host and Ghost-1's answers with a NOTFOUND
        // code on the us host.
        hosts.put("http://eu.api.battle.net/d3/profile/Name-1234/index.json", "{\"battleTag\":\"Name#1234\","
                + "\"guildName\":\"Guild of Name-1234\",\"paragonLevel\":70,\"heroes\":[{\"id\":7,\"name\":\"Ann\"}]}");
        hosts.put("http://us.api.battle.net/d3/profile/Ghost-1/index.json", "{\"code\":\"NOTFOUND\"}");
        D3HomeActivity home = HostsRule.launch();
        // With no stored profile the launch opens the profile dialog by itself; null as previous
        // accepts the first one found.
        D3ProfileDialogFragment dialog = awaitDialog(home, null);

        // Spinner index 0 is region us and 1 is eu, as the served URLs and the stored region show;
        // an empty name, an empty number and an unknown tag each raise their own alert and store
        // nothing.
        assertEquals(home.getString(R.string.dialog_profile_tag_empty), insert(dialog, "", "1234", 0, true));
        assertEquals(home.getString(R.string.dialog_profile_number_empty), insert(dialog, "Name", "", 0, true));
        assertEquals(home.getString(R.string.dialog_profile_create_profile_not_exists),
                insert(dialog, "Ghost", "1", 0, true));
        assertTrue(mProfiles.getAll().toBlocking().first().isEmpty());

        insert(dialog, "Name", "1234", 1, false);
        // The drawer shows the battleTag from the career, "Name#1234", not the stored "Name-1234".
        HostsRule.await(() -> "Name#1234".equals(text(menu(home).getView(), R.id.battle_tag)));
        assertEquals("Guild of Name-1234", text(menu(home).getView(), R.id.guild_name));
        // isStatus true marks the active profile; the insert both stores and activates it.
        assertTrue(stored("Name-1234").isStatus());
        assertEquals("eu", stored("Name-1234").getRegion());
        HostsRule.await(() -> "70".equals(text(home.getWindow().getDecorView(), R.id.paragon_level_value)));
        // J29: the ranking server got the profile with its heroes, once.
        assertEquals(Collections.singletonList("{\"profile\":{\"battleTag\":\"Name-1234\",\"region\":\"EUROPE\","
                + "\"heroes\":[{\"id\":7}]}}"), hosts.hosts().getPostedProfiles());
        // The register history keeps the tag lowercased, so "Name-1234" is recorded as
        // "name-1234".
        assertEquals(Collections.singletonList("name-1234"), D3Preferences.getRegisterHistory(home));
    }

    @Test
    public void addProfileFromTheTagSelectorListUnlessRegisteredSendsItToTheRanking() throws Exception {
        // Main is stored active with a us career; Alt's career is served but Alt itself is not
        // stored.
        seed("Main-1", true, 10);
        career("us", "Alt-2", 20);
        // The history holds "ALT-2", which matches "Alt-2" only ignoring case; no post after the
        // add shows the check ignores case.
        D3Preferences.setRegisterHistory(RuntimeEnvironment.getApplication(), Collections.singletonList("ALT-2"));
        D3HomeActivity home = HostsRule.launch();
        click(menu(home).getView().findViewById(R.id.battle_tag_select));
        // The selector list ends in a row labelled with the add label, which opens the profile
        // dialog.
        click(row(home, home.getString(R.string.dialog_profile_add_battletag_label)));
        insert(awaitDialog(home, null), "Alt", "2", 0, false);

        // Waiting for Alt's row in the list shows the add finished before the checks.
        row(home, "Alt#2");
        // Registered before, in another case: not posted again.
        assertTrue(hosts.hosts().getPostedProfiles().isEmpty());
        // A profile added this way is stored neither active nor friend, and Main stays active.
        assertFalse(stored("Alt-2").isStatus());
        assertFalse(stored("Alt-2").isFriend());
        assertTrue(stored("Main-1").isStatus());
    }

    @Test
    public void editOwnAndFriendProfilesThenDeleteTheFriendAndUndo() throws Exception {
        seed("Main-1", true, 10);
        career("eu", "Main-1", 10);
        career("us", "Pal-3", 30);
        D3HomeActivity home = HostsRule.launch();

        // Tapping the header tag opens the dialog for the own profile; inserting with region 1
        // moves Main to eu, where its career is also served.
        click(menu(home).getView().findViewById(R.id.battle_tag));
        D3ProfileDialogFragment dialog = awaitDialog(home, null);
        insert(dialog, "Main", "1", 1, false);
        HostsRule.await(() -> home.getString(R.string.dialog_profile_update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("eu", stored("Main-1").getRegion());

        // A friend, added from the drawer's friends screen, edited with its notification switches.
        click((View) await(menu(home).getView(), R.id.menu_title, home.getString(R.string.menu_friends_label)).getParent());
        // The add button exists only once the friends screen is shown.
        HostsRule.await(() -> home.findViewById(R.id.add_btn) != null);
        click(home.findViewById(R.id.add_btn));
        // The friend dialog shares the tag of the one before, so the earlier instance is passed to
        // wait for a new one.
        D3ProfileDialogFragment add = awaitDialog(home, dialog);
        insert(add, "Pal", "3", 0, false);
        HostsRule.await(() -> "Guild of Pal-3".equals(text(home.findViewById(R.id.recyclerView), R.id.guild_name)));
        // Unchecked cast, used to read the adapter's items directly.
        RecyclerAdapter<Profile, ?> friends = (RecyclerAdapter<Profile, ?>) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        // Kept to tell by reference when the list reloads its items after the edit.
        Profile shown = friends.getItems().get(0);
        click(home.findViewById(R.id.recyclerView).findViewById(R.id.config_btn));
        D3ProfileDialogFragment edit = awaitDialog(home, add);
        // Turns off the new-hero and dead-hero switches; level-up is not tapped and stays on.
        click(edit.getView().findViewById(R.id.notifications_new_hero));
        click(edit.getView().findViewById(R.id.notifications_dead_heroe));
        // Inserting with the same tag saves the edited switches to the stored friend.
        insert(edit, "Pal", "3", 0, false);
        HostsRule.await(() -> !stored("Pal-3").getProfileNotification().isNewHeroNotificationEnabled());
        assertTrue(stored("Pal-3").getProfileNotification().isLevelUpHeroNotificationEnabled());
        assertFalse(stored("Pal-3").getProfileNotification().isDeadHeroNotificationEnabled());
        assertTrue(stored("Pal-3").isFriend());

        // The edit draws the list again from storage, and the row again once the career is back.
        HostsRule.await(() -> friends.getItems().get(0) != shown && friends.getItems().get(0).getCareer() != null);
        // Waits for the row to show the career again before the next config tap, so the tap
        // reaches a bound row.
        HostsRule.await(() -> "Guild of Pal-3".equals(text(home.findViewById(R.id.recyclerView), R.id.guild_name)));
        click(home.findViewById(R.id.recyclerView).findViewById(R.id.config_btn));
        D3ProfileDialogFragment delete = awaitDialog(home, edit);
        // For a stored friend the dialog's cancel button deletes it; the snackbar's undo stores it
        // back, still as a friend.
        click(delete.getView().findViewById(R.id.dialog_cancel));
        HostsRule.await(() -> stored("Pal-3") == null);
        // The undo action is found among visible views of the whole window by the snackbar action
        // id and its label.
        click(await(home.getWindow().getDecorView(), android.support.design.R.id.snackbar_action,
                home.getString(R.string.commons_undo_label)));
        HostsRule.await(() -> stored("Pal-3") != null);
        assertTrue(stored("Pal-3").isFriend());
    }

    @Test
    public void switchActiveProfileFromTheDrawerList() throws Exception {
        seed("Main-1", true, 10);
        seed("Alt-2", false, 20);
        D3HomeActivity home = HostsRule.launch();
        // Main's paragon of 10 in the header shows the screen is ready before the selector is
        // opened.
        HostsRule.await(() -> "10".equals(text(home.getWindow().getDecorView(), R.id.paragon_level_value)));
        click(menu(home).getView().findViewById(R.id.battle_tag_select));
        click(row(home, "Alt#2"));

        // The header follows the switch to Alt's paragon 20 and tag, and the list now offers
        // Main#1; status moves between the two stored profiles.
        HostsRule.await(() -> "20".equals(text(home.getWindow().getDecorView(), R.id.paragon_level_value)));
        assertEquals("Alt#2", text(menu(home).getView(), R.id.battle_tag));
        row(home, "Main#1");
        assertTrue(stored("Alt-2").isStatus());
        assertFalse(stored("Main-1").isStatus());
    }

    @Test
    public void deleteSecondaryProfileFromTheDrawerList() throws Exception {
        seed("Main-1", true, 10);
        seed("Alt-2", false, 20);
        D3HomeActivity home = HostsRule.launch();
        click(menu(home).getView().findViewById(R.id.battle_tag_select));
        // The row's action button deletes that profile from storage and drops it from the drawer
        // list.
        click(row(home, "Alt#2").findViewById(R.id.profile_action));

        HostsRule.await(() -> stored("Alt-2") == null);
        HostsRule.await(() -> ((RecyclerView) menu(home).getView().findViewById(R.id.profile_list))
                .getAdapter().getItemCount() == 1);
        assertNotNull(stored("Main-1"));
    }

    @Test
    public void whatsNewShowsOncePerVersionButNotOnTheFirstLaunch() throws Exception {
        // The first launch on fresh preferences must show no notice.
        HostsRule.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // As after an update to version code 1: launched before, never with this version.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().remove("first_time1").commit();
        HostsRule.launch();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_1_message),
                shadowOf(notice).getMessage().toString());
        // Cleared so a notice from the third launch would show up as the latest dialog; none
        // appears once the version has shown it.
        ShadowAlertDialog.reset();
        HostsRule.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The served battleTag swaps '-' for '#', so "Alt-2" is shown as "Alt#2" with guild "Guild of
     * Alt-2".
     */
    private void career(String region, String battleTag, int paragon) throws Exception {
        hosts.put("http://" + region + ".api.battle.net/d3/profile/" + battleTag + "/index.json",
                "{\"battleTag\":\"" + battleTag.replace('-', '#') + "\",\"guildName\":\"Guild of " + battleTag
                        + "\",\"paragonLevel\":" + paragon + ",\"heroes\":[]}");
    }

    /** Stores an own profile of region "us", with its career served. */
    private void seed(String battleTag, boolean active, int paragon) throws Exception {
        // The us career is served before the profile is stored, so it is ready when the app
        // fetches it.
        career("us", battleTag, paragon);
        Profile profile = new Profile.Builder().battleTag(battleTag).region("us").create();
        if (active) mProfiles.activateProfile(profile).toBlocking().first();
        else mProfiles.save(profile).toBlocking().first();
    }

    /**
     * Returns null when no profile has the tag, which the delete waits rely on.
     */
    private Profile stored(String battleTag) {
        for (Profile profile : mProfiles.getAll().toBlocking().first()) {
            if (profile.getBattleTag().equals(battleTag)) return profile;
        }
        return null;
    }

    private static D3MenuFragment menu(D3HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof D3MenuFragment) return (D3MenuFragment) fragment;
        }
        // Fails the test at once when no drawer fragment is attached.
        throw new AssertionError("no drawer");
    }

    /** The drawer's profile row showing text, once it is drawn. */
    private static View row(D3HomeActivity home, String text) throws Exception {
        // The text view sits directly in the row, so its parent is the row whose buttons are
        // tapped.
        return (View) await(menu(home).getView().findViewById(R.id.profile_list), R.id.profile_name, text).getParent();
    }

    /** The first view with this id and text under root, none of them hidden, once there is one. */
    private static View await(View root, int id, String text) throws Exception {
        View[] found = new View[1];
        HostsRule.await(() -> (found[0] = find(root, id, text)) != null);
        return found[0];
    }

    private static View find(View view, int id, String text) {
        // A hidden view ends its whole branch, so views kept but not shown are never returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id && text.equals(text(view, id))) return view;
        // Depth first in child order, so the first match in that order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The profile dialog D3DialogHelper shows next after previous, once its view is up. */
    private static D3ProfileDialogFragment awaitDialog(D3HomeActivity home, Fragment previous) throws Exception {
        // Every profile dialog is added under this tag, hence the instance check against previous.
        String tag = D3ProfileDialogFragment.class.getSimpleName();
        HostsRule.await(() -> {
            Fragment dialog = home.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog != previous && dialog.getView() != null;
        });
        return (D3ProfileDialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        View view = root != null ? root.findViewById(id) : null;
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Taps the view once the click debounce of the last tap is over. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Fills the dialog, picks the region and taps its left button; with alert set, waits for the
     * alert it shows and returns its message.
     */
    private static String insert(D3ProfileDialogFragment dialog, String name, String number, int region,
            boolean alert) throws Exception {
        // Taken first so the wait below ends only on a new alert, not one from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getView();
        ((EditText) root.findViewById(R.id.profile_battle_text_tag)).setText(name);
        ((EditText) root.findViewById(R.id.profile_battle_num_tag)).setText(number);
        ((Spinner) root.findViewById(R.id.profile_region)).setSelection(region);
        click(root.findViewById(R.id.dialog_insert));
        // Returns null without waiting when no alert is expected.
        if (!alert) return null;
        HostsRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
