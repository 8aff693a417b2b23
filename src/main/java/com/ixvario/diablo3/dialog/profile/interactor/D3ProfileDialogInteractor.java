/*
 * Declares the profile operations a dialog can run, each reporting through an OnFinishedListener,
 * plus onDestroy to stop pending work.
 */
package com.ixvario.diablo3.dialog.profile.interactor;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

public interface D3ProfileDialogInteractor {

  void onDestroy();

  void activateProfile(Profile profile, OnFinishedListener<Profile> listener);

  void createProfile(Profile profile, OnFinishedListener<Profile> listener);

  void updateProfile(Profile profile, OnFinishedListener<Profile> listener);

  void deleteProfile(Profile profile, OnFinishedListener<Profile> listener);
}
