/*
 * Declares the operations a ranking screen's view calls on its presenter: attaching and detaching
 * the view, loading the first and later pages of heroes, changing the four ranking filters,
 * searching by a wildcard, closing that search and loading one hero's details.
 */
package com.ixvario.diablo3.ui.home.ranking.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.home.ranking.view.D3RankingView;

public interface D3RankingPresenter {

    void onTakeView(D3RankingView rankingView);

    void onDestroy();

    void onDetach();

    void loadContent();

    void loadMoreContent(LinearLayoutManager layoutManager);

    void setRegion(int regionSelected);

    void setClassType(int classTypeSelected);

    void setGameType(boolean gameTypeSelected);

    void setOrderBy(int orderBySelected);

    void search(String wildcard);

    void loadHeroData(Hero hero);

    void closeSearch();

}
