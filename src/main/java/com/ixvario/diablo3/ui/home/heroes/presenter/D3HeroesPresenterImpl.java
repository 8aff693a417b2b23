/*
 * Turns a profile's career into the hero list shown by a D3HeroesView and forwards per-hero detail
 * and rank requests to the interactor. loadContent remembers the profile it was given, so the
 * three filter setters can persist a flag and then reload from that stored profile. View calls are
 * skipped while no view is attached, so callbacks arriving after onDetach have no effect. Rank and
 * detail callbacks update the view while holding one shared lock.
 */
package com.ixvario.diablo3.ui.home.heroes.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.api.RankingAPIImpl;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.heroes.interactor.D3HeroesInteractor;
import com.ixvario.diablo3.ui.home.heroes.interactor.D3HeroesInteractorImpl;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesView;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class D3HeroesPresenterImpl implements D3HeroesPresenter {

  private Context mContext;
  private D3HeroesView mHeroesView;
  private Profile mProfile;
  private D3HeroesInteractor mHeroesInteractor;
  /**
   * Held by the detail and rank callbacks so that a hero's rank change and its redraw happen as
   * one step.
   */
  private Object mLock = new Object();

  public D3HeroesPresenterImpl(Context context) {
    mContext = context;
    mHeroesInteractor = new D3HeroesInteractorImpl(mContext);
  }

  @Override
  public void onTakeView(D3HeroesView view) {
    mHeroesView = view;
  }

  @Override
  public void onDestroy() {
    // Cancels the interactor's pending loads; the view reference is left for onDetach to clear.
    mHeroesInteractor.onDestroy();
  }

  @Override
  public void onDetach() {
    mHeroesView = null;
  }

  @Override
  public void setDead(boolean value) {
    D3Preferences.setDead(mContext, value);
    // If loadContent has never received a profile, mProfile is still null and this reload ends in
    // profileNotFound.
    loadContent(mProfile);
  }

  @Override
  public void setSeason(boolean value) {
    D3Preferences.setSeason(mContext, value);
    loadContent(mProfile);
  }

  @Override
  public void setHardcore(boolean value) {
    D3Preferences.setHardcore(mContext, value);
    loadContent(mProfile);
  }

  @Override
  public void loadContent(Profile profile) {
    if (mHeroesView != null) {
      if (profile != null) {
        mProfile = profile;
        // The three persisted flags are passed together to the career, which picks the matching
        // heroes.
        boolean isSeason = D3Preferences.isSeason(mContext);
        boolean isHardcore = D3Preferences.isHardcore(mContext);
        boolean isDead = D3Preferences.isDead(mContext);
        List<Hero> heroes = profile.getCareer().getHeroes(isSeason, isHardcore, isDead);
        if (heroes == null || heroes.isEmpty()) {
          if (mHeroesView != null)
            mHeroesView.heroesNotFound();
        } else {
          if (mHeroesView != null) {
            // Sorts with String.compareTo, which is case-sensitive: "Zed" sorts before "anna"
            // because uppercase letters have lower code points.
            Collections.sort(heroes, new Comparator<Hero>() {
              @Override
              public int compare(Hero lhs, Hero rhs) {
                return lhs.getName().compareTo(rhs.getName());
              }
            });
            mHeroesView.drawHeroes(heroes);
            mHeroesView.onProgressHide();
          }
        }
      } else {
        mHeroesView.profileNotFound();
      }
    }
  }

  @Override
  public void requestHeroData(final Hero hero) {
    // The request is dropped without notice until loadContent has stored a profile.
    if (mProfile != null && hero != null && mHeroesInteractor != null) {
      mHeroesInteractor.loadHeroData(mProfile, hero, new OnFinishedListener<Hero>() {
        @Override
        public void onPrepare(String text) {

        }

        @Override
        public void onDataLoaded(Hero data) {
          synchronized (mLock) {
            if (mHeroesView != null) {
              mHeroesView.drawHero(data);
            }
          }
        }

        // A load error leaves the hero unchanged and is shown as a notice with a retry.
        @Override
        public void onError(String text) {
          if (mHeroesView != null)
            mHeroesView.onNotice(0, mContext.getString(R.string.commons_error_label), text);
        }
      });
    }
  }

  @Override
  public void requestHeroRankData(final Hero hero) {
    if (mProfile != null && hero != null && mHeroesInteractor != null) {
      // The ranking query uses the profile's region, a game type derived from the hero, every
      // class, and hero-score ordering.
      mHeroesInteractor.loadHeroRank(
          RankingAPIImpl.getRegion(mProfile.getRegion()),
          RankingAPIImpl.getGameType(hero),
          RankingAPI.ClassType.ALL,
          RankingAPI.OrderBy.HEROSCORE,
          hero,
          new OnFinishedListener<Integer>() {
            @Override
            public void onPrepare(String text) {
            }

            @Override
            public void onDataLoaded(Integer rank) {
              synchronized (mLock) {
                hero.setRank(rank);
                if (mHeroesView != null)
                  mHeroesView.drawHero(hero);
              }
            }

            @Override
            public void onError(String text) {
              synchronized (mLock) {
                // -1 records that no rank was obtained; the hero is redrawn either way so the view
                // reflects the outcome.
                hero.setRank(-1);
                if (mHeroesView != null)
                  mHeroesView.drawHero(hero);
              }
            }
          }
      );
    }
  }
}
