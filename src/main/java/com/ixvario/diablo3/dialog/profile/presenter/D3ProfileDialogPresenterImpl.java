/*
 * Drives the profile dialog. loadDialogContent stores the profile, splits its battle tag, finds
 * its region index and tells the view which labels, toggles and fields to draw for the chosen
 * operation. The region setter records the user's choice in a field, while the notification
 * setters write straight onto the stored profile. Each submit method validates the tag parts,
 * writes tag and region onto that same profile and passes it to the interactor, whose listener
 * forwards progress, errors and results to the view. loadDialogContent must run before the setters
 * and submits because they use mProfile, and onDetach drops the view so late results are ignored.
 */
package com.ixvario.diablo3.dialog.profile.presenter;

import android.content.Context;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.dialog.profile.interactor.D3ProfileDialogInteractor;
import com.ixvario.diablo3.dialog.profile.interactor.D3ProfileDialogInteractorImpl;
import com.ixvario.diablo3.dialog.profile.view.D3ProfileDialogView;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

public class D3ProfileDialogPresenterImpl implements D3ProfileDialogPresenter {

  private D3ProfileDialogView mProfileDialogView;
  private D3ProfileDialogInteractor mProfileDialogInteractor;
  /**
   * Region code written onto the profile at each submit; it starts as "us" and changes only
   * through setRegion.
   */
  private String region;
  private Context mContext;
  /**
   * Profile given to loadDialogContent; the setters and submit methods mutate this same object.
   */
  private Profile mProfile;

  public D3ProfileDialogPresenterImpl(Context context, D3ProfileDialogView view) {
    region = "us";
    mContext = context;
    mProfileDialogView = view;
    mProfileDialogInteractor = new D3ProfileDialogInteractorImpl(mContext);
  }

  @Override
  public void onDestroy() {
    // Clearing the interactor's subscriptions means pending operations never call back into this
    // presenter.
    mProfileDialogInteractor.onDestroy();
  }

  @Override
  public void onDetach() {
    // Results arriving after this find a null view and are dropped by the null checks in every
    // listener callback and in validateBattleTag.
    mProfileDialogView = null;
  }

  @Override
  public void loadDialogContent(D3DialogHelper.Operation operation, Profile profile) {
    // Defaults used when the profile is null or nothing matches: the first region and empty tag
    // fields.
    int regionPosition = 0;
    String battleTagText = "";
    String battleTagNumber = "";

    mProfile = profile;

    if (profile != null) {
      String[] regions = mContext.getResources().getStringArray(R.array.regions_entries);
      // Linear search for an exact match in regions_entries; a null or unknown region leaves index
      // 0, and a region equal to the third entry gives 2.
      for (int i = 0, length = regions.length; i < length; i++) {
        if (profile.getRegion() != null && profile.getRegion().equals(regions[i])) {
          regionPosition = i;
          break;
        }
      }

      // Accepts Name#1234 or Name-1234, both giving Name and 1234, and "#" is tried first, so
      // a-b#1 gives a-b and 1. Any other shape leaves both fields empty: a#b#c has three parts,
      // and Name# has one because split drops trailing empty strings.
      if (profile.getBattleTag() != null && profile.getBattleTag().split("#").length == 2) {
        battleTagText = profile.getBattleTag().split("#")[0];
        battleTagNumber = profile.getBattleTag().split("#")[1];
      } else if (profile.getBattleTag() != null && profile.getBattleTag().split("-").length == 2) {
        battleTagText = profile.getBattleTag().split("-")[0];
        battleTagNumber = profile.getBattleTag().split("-")[1];
      }
    }

    String headerLabel = null;
    String leftButtonLabel = null;
    String rightButtonLabel = null;
    // ACTIVATE reuses the create-battletag header and the create label. CREATE picks the friend or
    // own add header. EDIT picks friend, then status, then the plain header, and offers delete
    // instead of cancel only for friends.
    switch (operation) {
      case ACTIVATE:
        headerLabel = mContext.getResources().getString(R.string.dialog_profile_create_battletag_label);
        leftButtonLabel = mContext.getResources().getString(R.string.dialog_create_label);
        rightButtonLabel = mContext.getResources().getString(R.string.dialog_cancel_label);
        break;
      case CREATE:
        headerLabel = mContext.getResources().getString(
            profile.isFriend()
                ? R.string.dialog_profile_add_friend_battletag_label
                : R.string.dialog_profile_add_battletag_label);
        leftButtonLabel = mContext.getResources().getString(R.string.dialog_create_label);
        rightButtonLabel = mContext.getResources().getString(R.string.dialog_cancel_label);
        break;
      case EDIT:
        headerLabel = mContext.getResources().getString(
            profile.isFriend()
                ? R.string.dialog_profile_edit_friend_battletag_label
                : profile.isStatus()
                ? R.string.dialog_profile_edit_your_battletag_label
                : R.string.dialog_profile_edit_battletag_label);
        leftButtonLabel = mContext.getResources().getString(R.string.dialog_edit_label);
        rightButtonLabel = profile.isFriend()
            ? mContext.getResources().getString(R.string.dialog_delete_label)
            : mContext.getResources().getString(R.string.dialog_cancel_label);
        break;
    }

    // Notification toggles are set only for friends; for other profiles the view's toggles are
    // left untouched.
    if (profile.isFriend()) {
      mProfileDialogView.setNewHeroNotification(profile.getProfileNotification().isNewHeroNotificationEnabled());
      mProfileDialogView.setUpHeroNotification(profile.getProfileNotification().isLevelUpHeroNotificationEnabled());
      mProfileDialogView.setDeadHeroNotification(profile.getProfileNotification().isDeadHeroNotificationEnabled());
    }
    mProfileDialogView.setLeftButtonLabel(leftButtonLabel);
    mProfileDialogView.setRightButtonLabel(rightButtonLabel);
    mProfileDialogView.setHeaderLabel(headerLabel);
    // The same regions_entries array used for the lookup is drawn, so regionPosition indexes the
    // list the user sees.
    mProfileDialogView.drawRegionSelector(mContext.getResources().getStringArray(R.array.regions_entries), regionPosition);
    mProfileDialogView.drawBattleTag(battleTagText, battleTagNumber);
  }

  @Override
  public void setRegion(int regionSelected) {
    // The index must lie within regions_entries; the entry string is stored, not the index.
    region = mContext.getResources().getStringArray(R.array.regions_entries)[regionSelected];
  }

  @Override
  public void setNewHeroNotification(boolean isChecked) {
    // The change applies to the stored profile at once and goes out with it on the next submit.
    mProfile.getProfileNotification().setNewHeroNotificationEnabled(isChecked);
  }

  @Override
  public void setUpHeroNotification(boolean isChecked) {
    mProfile.getProfileNotification().setLevelUpHeroNotificationEnabled(isChecked);
  }

  @Override
  public void setDeadHeroNotification(boolean isChecked) {
    mProfile.getProfileNotification().setDeadHeroNotificationEnabled(isChecked);
  }

  @Override
  public void activateBattleTag(String battleTagText, String battleTatNumber) {
    // If validation fails nothing reaches the interactor; the view has already been shown the
    // error.
    if (validateBattleTag(battleTagText, battleTatNumber)) {
      // Tag and region are written onto mProfile before the call, so the profile keeps them even
      // if the operation later fails.
      Profile.Helper.setBattleTag(mProfile, battleTagText, battleTatNumber);
      mProfile.setRegion(region);
      mProfileDialogInteractor.activateProfile(mProfile, new OnFinishedListener<Profile>() {
        // Each callback checks the view, because the dialog may be detached before the chain
        // finishes.
        @Override
        public void onPrepare(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressShow(message);
          }
        }

        @Override
        public void onError(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.drawError(message);
          }
        }

        @Override
        public void onDataLoaded(Profile profile) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.profileActivated(profile);
          }
        }
      });
    }
  }

  @Override
  public void createBattleTag(String battleTagText, String battleTatNumber) {
    // Same flow as activateBattleTag, ending in profileCreated.
    if (validateBattleTag(battleTagText, battleTatNumber)) {
      Profile.Helper.setBattleTag(mProfile, battleTagText, battleTatNumber);
      mProfile.setRegion(region);
      mProfileDialogInteractor.createProfile(mProfile, new OnFinishedListener<Profile>() {
        @Override
        public void onPrepare(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressShow(message);
          }
        }

        @Override
        public void onError(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.drawError(message);
          }
        }

        @Override
        public void onDataLoaded(Profile profile) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.profileCreated(profile);
          }
        }
      });
    }
  }

  @Override
  public void updateBattleTag(String battleTagText, String battleTatNumber) {
    // Same flow again; this interactor path saves without registering, and the view gets
    // profileUpdated.
    if (validateBattleTag(battleTagText, battleTatNumber)) {
      Profile.Helper.setBattleTag(mProfile, battleTagText, battleTatNumber);
      mProfile.setRegion(region);
      mProfileDialogInteractor.updateProfile(mProfile, new OnFinishedListener<Profile>() {
        @Override
        public void onPrepare(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressShow(message);
          }
        }

        @Override
        public void onError(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.drawError(message);
          }
        }

        @Override
        public void onDataLoaded(Profile profile) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.profileUpdated(profile);
          }
        }
      });
    }
  }

  @Override
  public void deleteBattleTag(String battleTagText, String battleTatNumber) {
    if (validateBattleTag(battleTagText, battleTatNumber)) {
      // Deletion also validates and rewrites tag and region first, so empty fields block a delete.
      Profile.Helper.setBattleTag(mProfile, battleTagText, battleTatNumber);
      mProfile.setRegion(region);
      mProfileDialogInteractor.deleteProfile(mProfile, new OnFinishedListener<Profile>() {
        @Override
        public void onPrepare(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressShow(message);
          }
        }

        @Override
        public void onError(String message) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.drawError(message);
          }
        }

        @Override
        public void onDataLoaded(Profile profile) {
          if (mProfileDialogView != null) {
            mProfileDialogView.onProgressHide();
            mProfileDialogView.profileDeleted(profile);
          }
        }
      });
    }
  }

  private boolean validateBattleTag(String battleTagText, String battleTatNumber) {
    // The name is checked before the number, so with both empty only the tag-empty error is drawn.
    // While detached no error is drawn, but false is still returned.
    if (!Utils.hasValue(battleTagText)) {
      if (mProfileDialogView != null) {
        mProfileDialogView.drawError(mContext.getString(R.string.dialog_profile_tag_empty));
      }
    } else if (!Utils.hasValue(battleTatNumber)) {
      if (mProfileDialogView != null) {
        mProfileDialogView.drawError(mContext.getString(R.string.dialog_profile_number_empty));
      }
    } else {
      return true;
    }
    return false;
  }

}
