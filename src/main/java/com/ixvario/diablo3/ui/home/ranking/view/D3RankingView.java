/*
 * Lists the calls the ranking presenter makes on its screen: full redraws, appended rows, the
 * empty state, selector and toggle state, a loaded hero, notices, and the progress hooks inherited
 * from OnProgressListener.
 */
package com.ixvario.diablo3.ui.home.ranking.view;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3RankingView extends OnProgressListener {

    void onNotice(int errStringRes, String title, String content);

    void drawRanking(List<Hero> data);

    void heroesNotFound();

    void addHeroesToRanking(List<Hero> data);

    void drawGameTypeToogle(boolean hardcore);

    void drawClassTypeSelector(String[] data, int selected);

    void drawRegionSelector(String[] data, int selected);

    void drawOrderBySelector(String[] data, int selected);

    void onHeroLoaded(Hero hero);
}
