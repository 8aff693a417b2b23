/*
 * Runs the ranking screen's network loads with RxJava. Each method first calls the listener's
 * onPrepare with a loading message, then subscribes to a Battle.net or ranking API observable on
 * the io scheduler and delivers the result or an error message on the Android main thread. Every
 * subscription goes into one CompositeSubscription, so onDestroy cancels all loads still in flight
 * at once. Hero loading also copies career and rank from its inputs onto the fetched hero.
 */
package com.ixvario.diablo3.ui.home.ranking.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.api.RankingAPIImpl;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3RankingInteractorImpl implements D3RankingInteractor {

    private Context mContext;
    private BattlenetAPI mBattlenetAPI;
    private RankingAPI mRankingAPI;
    /**
     * Shared by all three load methods; each new request's subscription is added here.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public D3RankingInteractorImpl(Context context) {
        mContext = context;
        mBattlenetAPI = new BattlenetAPIImpl(mContext);
        mRankingAPI = new RankingAPIImpl(mContext);
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes everything but leaves the composite usable, so loads started later
        // still run; unsubscribe would instead make every later add unsubscribe at once.
        mSubscription.clear();
    }

    @Override
    public void loadHeroData(final Profile profile, final Hero item, final OnFinishedListener<Hero> listener) {
        // onPrepare runs on the calling thread before the request starts, with the hero's name put
        // into the loading string.
        listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), item.getName()));
        // The hero is requested by the profile's battle tag and region and by the hero id as a
        // string.
        mSubscription.add(mBattlenetAPI.getHero(profile.getBattleTag(), profile.getRegion(), Integer.toString(item.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        // A null hero is dropped here, so it reaches neither onDataLoaded nor
                        // onError, and the map step can rely on a non-null hero.
                        return hero != null;
                    }
                })
                .map(new Func1<Hero, Hero>() {
                    @Override
                    public Hero call(Hero hero) {
                        // Gives the loaded hero the career from the profile that was passed in,
                        // the rank of the ranking row, and, as in the heroes list, each item a
                        // reference back to its hero.
                        hero.setCareer(profile.getCareer());
                        hero.setRank(item.getRank());
                        // Null item slots are skipped; every other item is pointed back at the
                        // loaded hero.
                        for (Item heroItem : hero.getItems().getAll()) {
                            if (heroItem != null) heroItem.setHero(hero);
                        }
                        return hero;
                    }
                })
                .subscribe(new Action1<Hero>() {
                    @Override
                    public void call(Hero hero) {
                        if (hero != null) {
                            Timber.d("Hero loaded %s", hero.toString());
                        }
                        listener.onDataLoaded(hero);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to get Hero %s", throwable.getMessage());
                        // Every failure, whatever its cause, reaches the listener as the same
                        // timeout-connection string; the real error goes only to the log.
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                })
        );
    }

    @Override
    public void loadRanking(final RankingAPI.Region region, final RankingAPI.GameType gameType, final RankingAPI.ClassType classType, final RankingAPI.OrderBy orderBy, final int page, final OnFinishedListener<List<Hero>> listener) {
        listener.onPrepare(mContext.getString(R.string.ranking_loading_label));
        // The page number goes to the API unchanged, so which pages exist depends on the ranking
        // API.
        mSubscription.add(mRankingAPI.getRanking(region, gameType, classType, orderBy, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Hero>>() {
                    @Override
                    public void call(List<Hero> heroes) {
                        if (heroes != null) {
                            Timber.d("Ranking loaded with %d heroes", heroes.size());
                        }
                        listener.onDataLoaded(heroes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to load Ranking - %s", throwable.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                })
        );
    }

    @Override
    public void loadRanking(final RankingAPI.Region region, final RankingAPI.GameType gameType, final RankingAPI.ClassType classType, final RankingAPI.OrderBy orderBy, final String currentHeroName, final OnFinishedListener<List<Hero>> listener) {
        // The searched hero name is put into the loading message.
        listener.onPrepare(String.format(mContext.getString(R.string.ranking_search_loading_label), currentHeroName));
        // Same threading and error handling as the page-based load, but the heroes are looked up
        // by name.
        mSubscription.add(mRankingAPI.getRankingByHeroName(region, gameType, classType, orderBy, currentHeroName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Hero>>() {
                    @Override
                    public void call(List<Hero> heroes) {
                        if (heroes != null) {
                            Timber.d("Ranking loaded with %d heroes", heroes.size());
                        }
                        listener.onDataLoaded(heroes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to load Ranking - %s", throwable.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                })
        );
    }

}
