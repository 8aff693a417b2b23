/*
 * Declares the comparison screen's data loads (saved profiles, a profile's heroes and one hero's
 * full data), each reported through a listener, plus cancelling pending loads.
 */
package com.ixvario.diablo3.ui.home.compare.interactor;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3CompareInteractor {

    void onDestroy();
    void loadProfiles(OnFinishedListener<List<Profile>> listener);
    void loadHeroes(Profile profile, OnFinishedListener<List<Hero>> listener);
    void loadHeroData(Profile profile, Hero hero, OnFinishedListener<Hero> listener);

}
