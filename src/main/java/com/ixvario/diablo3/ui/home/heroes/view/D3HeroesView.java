/*
 * Lists the calls a presenter makes to show a profile's heroes, missing-data states, single-hero
 * updates and notices, plus progress callbacks.
 */
package com.ixvario.diablo3.ui.home.heroes.view;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3HeroesView extends OnProgressListener {

  void profileNotFound();

  void heroesNotFound();

  void drawHeroes(List<Hero> heroes);

  void drawHero(Hero data);

  void onNotice(int id, String title, String message);
}
