/*
 * Fetches a hero's detail and leaderboard rank off the main thread and reports each result to an
 * OnFinishedListener on the main thread. Each load first calls onPrepare with a loading label,
 * then adds its subscription to one shared CompositeSubscription, which onDestroy clears to cancel
 * requests still in flight. Hero detail passes through a chain that drops null results, links each
 * item back to its hero and copies the profile's career onto the hero before delivery. Both kinds
 * of failure reach the listener as the same connection-timeout message.
 */
package com.ixvario.diablo3.ui.home.heroes.interactor;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3HeroesInteractorImpl implements D3HeroesInteractor {

  private Context mContext;
  private BattlenetAPI mBattlenetAPI;
  private RankingAPI mRankingAPI;
  /**
   * Collects the subscription of every load so that a single clear cancels them all.
   */
  private CompositeSubscription mSubscription = new CompositeSubscription();

  public D3HeroesInteractorImpl(Context context) {
    mContext = context;
    mBattlenetAPI = new BattlenetAPIImpl(mContext);
    mRankingAPI = new RankingAPIImpl(mContext);
  }

  @Override
  public void onDestroy() {
    // clear unsubscribes every held subscription but, unlike unsubscribe, leaves the composite
    // usable, so later loads can still be added.
    mSubscription.clear();
  }

  @Override
  public void loadHeroData(final Profile profile, final Hero hero, final OnFinishedListener<Hero> onFinishedListener) {
    onFinishedListener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), hero.getName()));
    mSubscription.add(
        mBattlenetAPI.getHero(profile.getBattleTag(), profile.getRegion(), Integer.toString(hero.getId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Func1<Hero, Boolean>() {
              @Override
              public Boolean call(Hero hero) {
                // A null hero is dropped here, so neither onDataLoaded nor onError is called for
                // it and the listener sees only onPrepare.
                return hero != null;
              }
            })
            .map(new Func1<Hero, Hero>() {
              @Override
              public Hero call(Hero hero) {
                // Gives each non-null item a reference to its hero; empty slots returned by getAll
                // are skipped. An exception thrown inside this step goes to the error action
                // below.
                for (Item item : hero.getItems().getAll()) {
                  if (item != null) {
                    item.setHero(hero);
                  }
                }
                return hero;
              }
            })
            .map(new Func1<Hero, Hero>() {
              @Override
              public Hero call(Hero hero) {
                // Attaches the profile's career, so the delivered hero carries the same career
                // object as the profile.
                hero.setCareer(profile.getCareer());
                return hero;
              }
            })
            .subscribe(new Action1<Hero>() {
              @Override
              public void call(Hero hero) {
                if (hero != null)
                  Timber.d("Hero loaded %s", hero.toString());
                onFinishedListener.onDataLoaded(hero);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable t) {
                Timber.e(t, "Error has occurred to get Hero %s", t.getMessage());
                // Every failure, whatever its cause, is shown with the timeout text; the cause
                // itself goes only to the log.
                onFinishedListener.onError(mContext.getString(R.string.app__timeout_connection));
              }
            })
    );
  }

  @Override
  public void loadHeroRank(RankingAPI.Region region, RankingAPI.GameType gameType, RankingAPI.ClassType classType, RankingAPI.OrderBy orderBy, Hero hero, final OnFinishedListener<Integer> onFinishedListener) {
    onFinishedListener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), hero.getName()));
    mSubscription.add(
        mRankingAPI.getRankByHeroId(region, gameType, classType, orderBy, Integer.toString(hero.getId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>() {
              @Override
              public void call(Integer rank) {
                // A missing or non-positive rank counts as a failure: a rank of 0 takes the
                // onError path just like a thrown error, so listeners only receive ranks of 1 or
                // more.
                if (rank != null && rank > 0) {
                  Timber.d("Hero rank loaded %s", Integer.toString(rank));
                  onFinishedListener.onDataLoaded(rank);
                } else {
                  onFinishedListener.onError(mContext.getString(R.string.app__timeout_connection));
                }
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable t) {
                Timber.e(t, "Error has occurred to get Rank %s", t.getMessage());
                onFinishedListener.onError(mContext.getString(R.string.app__timeout_connection));
              }
            })
    );
  }
}
