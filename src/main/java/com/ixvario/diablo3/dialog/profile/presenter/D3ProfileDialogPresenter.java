/*
 * Contract between the profile dialog view and its logic. The view loads content for an operation,
 * forwards region and notification choices, and submits the battle tag name and number to
 * activate, create, update or delete; onDetach and onDestroy end that work.
 */
package com.ixvario.diablo3.dialog.profile.presenter;

import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.Profile;

public interface D3ProfileDialogPresenter {

  void onDestroy();

  void onDetach();

  void loadDialogContent(D3DialogHelper.Operation operation, Profile profile);

  void setRegion(int regionSelected);

  void setNewHeroNotification(boolean isChecked);

  void setUpHeroNotification(boolean isChecked);

  void setDeadHeroNotification(boolean isChecked);

  void activateBattleTag(String battleTagText, String battleTatNumber);

  void createBattleTag(String battleTagText, String battleTatNumber);

  void updateBattleTag(String battleTagText, String battleTatNumber);

  void deleteBattleTag(String battleTagText, String battleTatNumber);
}
