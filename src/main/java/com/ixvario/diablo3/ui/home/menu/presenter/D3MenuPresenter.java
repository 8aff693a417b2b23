package com.ixvario.diablo3.ui.home.menu.presenter;

import android.view.View;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuView;

/**
 * Define the behaviour of the home screen.
 */
public interface D3MenuPresenter {

    /**
     * Defines when the View is ready to be populated
     * @param menuView {D3MenuView}
     */
    void onTakeView(D3MenuView menuView);

    /**
     * Remove the subscribed View
     */
    void onDetach();

    /**
     * Tells to the interactor to clear its resources
     */
    void onDestroy();

    /**
     * Change between selected profile screen and profiles list
     * @param selectedProfile {Profile}
     * @param view {View}
     */
    void battleTagTootgle(Profile selectedProfile, View view);

    /**
     * Load Profile Menu
     */
    void loadMenu(Profile selectedProfile);

    /**
     * Load battle tag profiles
     */
    void loadSecondaryProfiles();

    /**
     * Activates the profile and populates its information into the menu screen
     * @param profile {Profile}
     */
    void selectProfile(Profile profile);

    /**
     * Requests to delete a profile
     * @param profile {Profile}
     */
    void deleteProfile(Profile profile);

}
