/*
 * Declares the menu's asynchronous profile operations, each reporting the resulting list of
 * profiles through an OnFinishedListener, plus onDestroy to stop pending work.
 */
package com.ixvario.diablo3.ui.home.menu.interactor;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3MenuInteractor {
  void loadSecondaryProfiles(OnFinishedListener<List<Profile>> listener);
  void activateProfile(Profile profile, OnFinishedListener<List<Profile>> listener);
  void deleteProfile(Profile profile, OnFinishedListener<List<Profile>> listener);
  void onDestroy();
}
