/*
 * Declares how the comparison screen drives its presenter: attaching and detaching the view,
 * loading profiles, choosing a profile and hero for each side, and presetting a hero.
 */
package com.ixvario.diablo3.ui.home.compare.presenter;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.home.compare.view.D3CompareView;

public interface D3ComparePresenter {

    void onTakeView(D3CompareView compareView);
    void onDestroy();
    void onDetach();
    void loadContent();
    void setProfile(String battleTag);
    void setHero(String heroName);
    void setProfileToCompare(String battleTag);
    void setHeroToCompare(String heroNameToCompare);
    void setHeroSelected(Hero hero);

}
