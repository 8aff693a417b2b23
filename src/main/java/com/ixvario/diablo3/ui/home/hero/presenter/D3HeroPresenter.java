/*
 * Declares what a hero-screen presenter must do: it takes a D3HeroView, loads a hero together with
 * a hero to compare, and reacts to item, power and skill selections. By extending
 * ViewPager.OnPageChangeListener it also receives a ViewPager's page changes.
 */
package com.ixvario.diablo3.ui.home.hero.presenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroView;

public interface D3HeroPresenter extends ViewPager.OnPageChangeListener {
    void onTakeView(D3HeroView view);

    void onDetach();

    void loadContent(Hero hero, Hero heroToCompare);

    void selectItem(Item item);

    void selectLegendaryPower(Item item);

    void selectSkill(Skill skill);

    void requestItemData(Item item);

    void requestItemCompareData(Item item);

    void requestShareView(View view);

    void requestAddHeroToFriends();

    void onDestroy();

    void addToFriends(Hero hero);
}
