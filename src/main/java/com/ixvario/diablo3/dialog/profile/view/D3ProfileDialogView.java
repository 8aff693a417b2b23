/*
 * Callbacks a presenter uses to drive the profile dialog: switch states, labels, region choice and
 * battle-tag fields, errors, and reports of the activated, created, updated or deleted profile.
 * Progress display comes from OnProgressListener.
 */
package com.ixvario.diablo3.dialog.profile.view;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.fragment.OnProgressListener;

public interface D3ProfileDialogView extends OnProgressListener {

	void setNewHeroNotification(boolean check);

	void setUpHeroNotification(boolean check);

	void setDeadHeroNotification(boolean check);

	void setHeaderLabel(String label);

	void setLeftButtonLabel(String label);

	void setRightButtonLabel(String label);

	void drawRegionSelector(String[] values, int selected);

	void drawBattleTag(String battleTagText, String battleTagNumber);

	void drawError(String errorMessage);

	void profileActivated(Profile profile);

	void profileCreated(Profile profile);

	void profileUpdated(Profile profile);

	void profileDeleted(Profile profile);

}
