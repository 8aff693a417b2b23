/*
 * Declares the loads the ranking screen needs: one hero's full data for a profile, or a list of
 * ranked heroes filtered by region, game type, class and order, either for a page number or for a
 * hero name. Each load reports through an OnFinishedListener.
 */
package com.ixvario.diablo3.ui.home.ranking.interactor;

import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3RankingInteractor {

    void loadHeroData(Profile profile, Hero item, OnFinishedListener<Hero> listener);

    void loadRanking(final RankingAPI.Region region, final RankingAPI.GameType gameType, final RankingAPI.ClassType classType,
                     final RankingAPI.OrderBy orderBy, final int page, final OnFinishedListener<List<Hero>> listener);

    void loadRanking(final RankingAPI.Region region, final RankingAPI.GameType gameType, final RankingAPI.ClassType classType,
                     final RankingAPI.OrderBy orderBy, final String currentHeroName, final OnFinishedListener<List<Hero>> listener);

    /**
     * Ends the loads that are still running, so their listeners get no more calls.
     */
    void onDestroy();

}
