/*
 * Calls a menu presenter makes on its view: drawing the header, items and profiles, switching
 * between the item and profile lists, and asking for profile activation or selection; it also
 * inherits OnProgressListener.
 */
package com.ixvario.diablo3.ui.home.menu.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;
import java.util.Map;

public interface D3MenuView extends OnProgressListener {

	void activateProfile();

	void drawMenuHeader(String battleTag, String guild);

    void drawMenuHeaderImage(Drawable image);

	void drawMenuHeaderOptions();

	void drawMenuFooterOptions();

	void drawMenuItems(Map<String, List<Bundle>> items);

	void showMenuItems();

	void drawMenuProfiles(List<Profile> profiles);

	void showMenuProfiles();

	void selectProfile(Profile profile);

}
