/*
 * Declares the hero loading operations: fetching one hero's full data and its ranking position,
 * each reported through a listener, plus a teardown that cancels pending work.
 */
package com.ixvario.diablo3.ui.home.heroes.interactor;

import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

public interface D3HeroesInteractor {

  void loadHeroData(Profile profile, Hero hero, OnFinishedListener<Hero> onFinishedListener);

  void loadHeroRank(RankingAPI.Region region, RankingAPI.GameType gameType, RankingAPI.ClassType classType, RankingAPI.OrderBy orderBy, Hero hero, OnFinishedListener<Integer> onFinishedListener);

  void onDestroy();
}
