/*
 * Declares the heroes screen's presentation logic: attaching and detaching a view, filter toggles
 * that reload the list, listing a profile's heroes and requesting one hero's detail or rank.
 */
package com.ixvario.diablo3.ui.home.heroes.presenter;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesView;

public interface D3HeroesPresenter {

  void onTakeView(D3HeroesView view);

  void setDead(boolean value);

  void setSeason(boolean value);

  void setHardcore(boolean value);

  void loadContent(Profile profile);

  void onDetach();

  void onDestroy();

  void requestHeroData(Hero hero);

  void requestHeroRankData(Hero hero);
}
