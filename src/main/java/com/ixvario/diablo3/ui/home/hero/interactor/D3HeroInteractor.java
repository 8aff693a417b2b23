/*
 * Declares the hero screen's data operations. Each load or create method takes an
 * OnFinishedListener that receives either the result or an error message, and onDestroy ends any
 * work still pending.
 */
package com.ixvario.diablo3.ui.home.hero.interactor;

import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

public interface D3HeroInteractor {

  void onDestroy();

  void loadHeroRank(RankingAPI.Region region, RankingAPI.GameType gameType, RankingAPI.ClassType classType, RankingAPI.OrderBy orderBy, Hero hero, OnFinishedListener<Integer> listener);

  void loadItemData(Item item, OnFinishedListener<Item> listener);

  void loadHtml(Hero hero, OnFinishedListener<Hero> listener);

  void loadHtmlItem(Item item, OnFinishedListener<Item> listener);

  void createFriendProfile(Profile profile, OnFinishedListener<Profile> listener);

}
