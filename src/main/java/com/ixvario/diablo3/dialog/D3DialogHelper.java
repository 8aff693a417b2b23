/*
 * Opens the app's dialog fragments for profile editing, skill and rune selection and skill-build
 * viewing on a given activity. Every entry point runs the same sequence. It looks up any existing
 * dialog under a tag made from its class's simple name and does nothing if that dialog is visible.
 * Otherwise it removes the stale one, records the transaction on the back stack and shows a new
 * instance. The profile entry points differ only in the Profile and Operation passed to
 * showProfileDialog, and results return through OnDialogProfileListener or the selector callbacks.
 */
package com.ixvario.diablo3.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ixvario.diablo3.dialog.profile.view.D3ProfileDialogFragment;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildSelectorFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildViewerFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillRuneBuildSelectorFragment;

import timber.log.Timber;

public class D3DialogHelper {

  public static void activateProfileDialog(FragmentActivity activity,
      OnDialogProfileListener onDialogProfileListener) {
    // Activation and creation both start from an empty Profile; only the Operation tells the
    // dialog which one to perform.
    showProfileDialog(activity, new Profile(), Operation.ACTIVATE, onDialogProfileListener);
  }

  public static void createProfileDialog(FragmentActivity activity,
      OnDialogProfileListener onDialogProfileListener) {
    showProfileDialog(activity, new Profile(), Operation.CREATE, onDialogProfileListener);
  }

  public static void editProfileDialog(FragmentActivity activity, Profile profile,
      OnDialogProfileListener onDialogProfileListener) {
    showProfileDialog(activity, profile, Operation.EDIT, onDialogProfileListener);
  }

  public static void createFriendProfileDialog(FragmentActivity activity,
      OnDialogProfileListener onDialogProfileListener) {
    // The new friend is built with the friend flag already set, whereas creating an own profile
    // passes a plain Profile.
    showProfileDialog(activity, new Profile.Builder().friend(true).create(), Operation.CREATE,
        onDialogProfileListener);
  }

  public static void editFriendProfileDialog(FragmentActivity activity, Profile profile,
      OnDialogProfileListener onDialogProfileListener) {
    // Same call as editProfileDialog; whether the profile is a friend comes only from the passed
    // object.
    showProfileDialog(activity, profile, Operation.EDIT, onDialogProfileListener);
  }

  public static D3SkillRuneBuildSelectorFragment selectRuneDialog(FragmentActivity activity,
      Skill skill, D3SkillRuneBuildSelectorFragment.OnRuneSelectorCallback onSkillSelectorCallback) {
    // Stays null when there is no activity or a rune selector is already visible, so callers must
    // check the result; if show throws, the created fragment is still returned although it was
    // never shown.
    D3SkillRuneBuildSelectorFragment d3DialogFragment = null;
    if (activity != null) {
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      Fragment prev = activity.getSupportFragmentManager()
          .findFragmentByTag(D3SkillRuneBuildSelectorFragment.class.getSimpleName());
      // A visible dialog under the same tag blocks a second one, so repeated taps open only one;
      // an invisible leftover is removed in the same transaction before the new one is added.
      if (prev == null || !prev.isVisible()) {
        if (prev != null) {
          ft.remove(prev);
        }
        // Recording the transaction on the back stack means a back press reverses the whole step,
        // including the removal of the old dialog.
        ft.addToBackStack(null);
        try {
          d3DialogFragment = D3SkillRuneBuildSelectorFragment
              .newInstance(skill, onSkillSelectorCallback);
          d3DialogFragment.show(ft, D3SkillRuneBuildSelectorFragment.class.getSimpleName());
        } catch (IllegalStateException e) {
          Timber.e(e.getMessage(), e);
        }
      }
    }
    return d3DialogFragment;
  }

  public static D3SkillBuildSelectorFragment selectSkillDialog(FragmentActivity activity,
      HeroClass hero, boolean isPassive, int level,
      D3SkillBuildSelectorFragment.OnSkillSelectorCallback onSkillSelectorCallback) {
    // Same lookup and null rules as selectRuneDialog but under this fragment's own tag, so a skill
    // selector and a rune selector can be open together.
    D3SkillBuildSelectorFragment d3DialogFragment = null;
    if (activity != null) {
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      Fragment prev = activity.getSupportFragmentManager()
          .findFragmentByTag(D3SkillBuildSelectorFragment.class.getSimpleName());
      if (prev == null || !prev.isVisible()) {
        if (prev != null) {
          ft.remove(prev);
        }
        ft.addToBackStack(null);
        try {
          d3DialogFragment = D3SkillBuildSelectorFragment
              .newInstance(hero, isPassive, level, onSkillSelectorCallback);
          d3DialogFragment.show(ft, D3SkillBuildSelectorFragment.class.getSimpleName());
        } catch (IllegalStateException e) {
          Timber.e(e.getMessage(), e);
        }
      }
    }
    return d3DialogFragment;
  }

  public static D3SkillBuildViewerFragment showSkillBuild(FragmentActivity activity,
      SkillBuild skillBuild) {
    // Returns null under the same conditions as the selector dialogs.
    D3SkillBuildViewerFragment d3DialogFragment = null;
    if (activity != null) {
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      Fragment prev = activity.getSupportFragmentManager()
          .findFragmentByTag(D3SkillBuildViewerFragment.class.getSimpleName());
      if (prev == null || !prev.isVisible()) {
        if (prev != null) {
          ft.remove(prev);
        }
        ft.addToBackStack(null);
        try {
          d3DialogFragment = D3SkillBuildViewerFragment.newInstance(skillBuild);
          d3DialogFragment.show(ft, D3SkillBuildViewerFragment.class.getSimpleName());
        } catch (IllegalStateException e) {
          Timber.e(e.getMessage(), e);
        }
      }
    }
    return d3DialogFragment;
  }

  /**
   * Returns nothing, so callers cannot tell whether the dialog appeared; outcomes arrive only
   * through the listener.
   */
  private static void showProfileDialog(FragmentActivity activity, Profile profile,
      Operation operation, OnDialogProfileListener onDialogProfileListener) {
    if (activity != null) {
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      Fragment prev = activity.getSupportFragmentManager()
          .findFragmentByTag(D3ProfileDialogFragment.class.getSimpleName());
      if (prev == null || !prev.isVisible()) {
        if (prev != null) {
          ft.remove(prev);
        }
        ft.addToBackStack(null);
        try {
          D3ProfileDialogFragment newFragment = D3ProfileDialogFragment
              .newInstance(operation, profile, onDialogProfileListener);
          newFragment.show(ft, D3ProfileDialogFragment.class.getSimpleName());
        } catch (IllegalStateException e) {
          Timber.e(e.getMessage(), e);
        }
      }
    }
  }

  /**
   * Passed into the profile dialog and handed back in onProfileSaved, letting one listener tell
   * activation, creation and editing apart.
   */
  public enum Operation {ACTIVATE, CREATE, EDIT}

  public interface OnDialogProfileListener {

    void onProfileSaved(Operation operation, Profile profile);

    void onProfileDeleted(Profile profile);

  }

}
