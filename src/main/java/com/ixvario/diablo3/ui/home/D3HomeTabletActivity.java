/*
 * Extends the home screen with a two-pane layout. Each list-loading override first calls the
 * parent version, then fills or clears a detail pane held in mSlaveFragmentView. The on* detail
 * callbacks reuse the fragment already in the pane when its type matches, pushing the new data
 * into it and refreshing it. Otherwise they swap in a fresh fragment built from the intent extras,
 * and then slide the pane in if it is hidden. Career and config screens slide the pane out and
 * remove its fragment after a delay.
 */
package com.ixvario.diablo3.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleFragment;
import com.ixvario.diablo3.ui.home.career.view.D3CareerFragment;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class D3HomeTabletActivity extends D3HomeActivity {

  /**
   * Detail pane container; null when the layout has no such view, and the replace, lookup, show
   * and hide helpers all check for that.
   */
  private View mSlaveFragmentView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resolved after the parent's onCreate has run; a null result makes replacing, showing and
    // hiding the pane do nothing.
    mSlaveFragmentView = findViewById(R.id.app__slave_content);
  }

  @Override
  public void onShareContent() {
    // Sharing goes to the article in the detail pane when one is shown there; otherwise the parent
    // handles it.
    if (getSlaveFragment() instanceof D3ArticleFragment) {
      ((D3ArticleFragment) getSlaveFragment()).onShareContent();
    } else {
      super.onShareContent();
    }
  }

  @Override
  public void loadCareerFragment(Profile profile) {
    super.loadCareerFragment(profile);
    // Career has no detail counterpart, so after the parent loads it the pane is slid out and its
    // fragment removed.
    removeSlaveFragment();
  }

  @Override
  public void loadConfigFragment(Profile profile) {
    super.loadConfigFragment(profile);
    // Config likewise clears the detail pane.
    removeSlaveFragment();
  }

  @Override
  protected void loadArticlesFragment() {
    super.loadArticlesFragment();
    // Resets the pane to an article fragment with no article selected.
    onLoadArticleFragment(null);
  }

  @Override
  public void loadHeroesFragment(Profile profile) {
    super.loadHeroesFragment(profile);
    // Heroes, ranking and friends' heroes all reset the pane to a hero fragment with no hero
    // selected.
    onLoadHeroFragment(null);
  }

  @Override
  public void loadRankingFragment() {
    super.loadRankingFragment();
    onLoadHeroFragment(null);
  }

  @Override
  public void loadCompareFragment() {
    super.loadCompareFragment();
    onCompareHeroes(null, null);
  }

  @Override
  public void loadCompareFragment(Hero hero) {
    super.loadCompareFragment(hero);
    // The hero given here goes only to the parent; the detail pane still starts with neither hero
    // set.
    onCompareHeroes(null, null);
  }

  @Override
  public void loadFriendsFragment(Profile profile) {
    super.loadFriendsFragment(profile);
    // Friends reset the pane to a career fragment with no profile.
    onLoadFriendCareerFragment(null);
  }

  @Override
  public void loadFriendHeroesFragment(Profile profile) {
    super.loadFriendHeroesFragment(profile);
    onLoadHeroFragment(null);
  }

  @Override
  public void onLoadFriendCareerFragment(Profile profile) {
    Fragment fragment = getSlaveFragment();
    // An existing career fragment is updated in place and refreshed instead of being replaced,
    // which avoids a new transaction and fade.
    if (fragment != null && fragment instanceof D3CareerFragment) {
      ((D3CareerFragment) fragment).setProfile(profile);
      ((D3CareerFragment) fragment).onRefreshContent();
    } else {
      replaceSlaveFragment(D3CareerFragment.newInstance(
          getIntent().getExtras(), profile));
    }
    // No listener is passed; the slide-in is skipped when the pane is already visible.
    showSlaveFragment(null);
  }

  @Override
  public void onLoadHeroFragment(Hero hero) {
    Fragment fragment = getSlaveFragment();
    // A hero fragment already in the pane is reused, and the compare hero is cleared so a previous
    // comparison does not carry into a single-hero view.
    if (fragment != null && fragment instanceof D3HeroFragment) {
      ((D3HeroFragment) fragment).setProfile(mProfile);
      ((D3HeroFragment) fragment).setHero(hero);
      ((D3HeroFragment) fragment).setHeroToCompare(null);
      ((D3HeroFragment) fragment).onRefreshContent();
    } else {
      // Otherwise a new one is built from the intent extras plus the shared mProfile.
      replaceSlaveFragment(D3HeroFragment.newInstance(
          getIntent().getExtras(), mProfile, hero));
    }
    showSlaveFragment(null);
  }

  @Override
  public void onCompareHeroes(Hero hero, Hero heroToCompare) {
    Fragment fragment = getSlaveFragment();
    // Same reuse path as onLoadHeroFragment, but both heroes are set; passing two nulls clears
    // them.
    if (fragment != null && fragment instanceof D3HeroFragment) {
      ((D3HeroFragment) fragment).setProfile(mProfile);
      ((D3HeroFragment) fragment).setHero(hero);
      ((D3HeroFragment) fragment).setHeroToCompare(heroToCompare);
      ((D3HeroFragment) fragment).onRefreshContent();
    } else {
      replaceSlaveFragment(D3HeroFragment.newInstance(
          getIntent().getExtras(), mProfile, hero, heroToCompare));
    }
    showSlaveFragment(null);
  }

  @Override
  public void onLoadArticleFragment(Article article) {
    Fragment fragment = getSlaveFragment();
    // An article fragment in the pane is reused and given the new article.
    if (fragment != null && fragment instanceof D3ArticleFragment) {
      ((D3ArticleFragment) fragment).setArticle(article);
      ((D3ArticleFragment) fragment).onRefreshContent();
    } else {
      replaceSlaveFragment(D3ArticleFragment.newInstance(
          getIntent().getExtras(), article));
    }
    showSlaveFragment(null);
  }

  private void replaceSlaveFragment(Fragment fragmentToReplace) {
    if (mSlaveFragmentView != null) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      // The four-argument form sets fades for enter, exit, and the pop enter and pop exit of back
      // navigation.
      fragmentTransaction.setCustomAnimations(
          R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_fade_out);
      // Replacing by container id drops whatever fragment held the pane; commit only schedules the
      // transaction, so getSlaveFragment may return the old fragment until it runs.
      fragmentTransaction.replace(mSlaveFragmentView.getId(), fragmentToReplace).commit();
    }
  }

  private void removeSlaveFragment() {
    // If the pane is already hidden, hideSlaveFragment starts no animation, so this listener never
    // runs and nothing is removed.
    hideSlaveFragment(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Removal waits for the slide-out to finish and then for one 500 ms tick on the main
        // thread. first() takes a single tick so the interval stops. The filter skips removal when
        // the pane is already empty or has been shown again for a newly loaded detail.
        mSubscriptions.add(Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .first()
            .filter(new Func1<Long, Boolean>() {
              @Override
              public Boolean call(Long aLong) {
                // mSlaveFragmentView is non-null here because hideSlaveFragment only attaches this
                // listener after checking it.
                return getSlaveFragment() != null && mSlaveFragmentView.getVisibility() == View.GONE;
              }
            })
            .map(new Func1<Long, Fragment>() {
              @Override
              public Fragment call(Long aLong) {
                return getSlaveFragment();
              }
            })
            .subscribe(new Action1<Fragment>() {
              @Override
              public void call(Fragment fragment) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Removes whichever fragment occupies the pane at tick time, provided the pane is
                // still gone.
                fragmentTransaction.remove(fragment).commit();
              }
            })
        );
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  private Fragment getSlaveFragment() {
    // With no pane view the lookup searches by id 0.
    return getSupportFragmentManager().findFragmentById(mSlaveFragmentView != null ? mSlaveFragmentView.getId() : 0);
  }

  private void showSlaveFragment(Animation.AnimationListener animationListener) {
    // Only a hidden pane is animated in, so repeated detail loads while it is open don't replay
    // the slide.
    if (mSlaveFragmentView != null && mSlaveFragmentView.getVisibility() == View.GONE) {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_right);
      animation.setAnimationListener(animationListener);
      mSlaveFragmentView.startAnimation(animation);
      mSlaveFragmentView.setVisibility(View.VISIBLE);
    }
  }

  private void hideSlaveFragment(Animation.AnimationListener animationListener) {
    if (mSlaveFragmentView != null && mSlaveFragmentView.getVisibility() == View.VISIBLE) {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_right);
      animation.setAnimationListener(animationListener);
      mSlaveFragmentView.startAnimation(animation);
      // GONE is set at once, not when the slide ends; this is the state the delayed removal's
      // filter tests.
      mSlaveFragmentView.setVisibility(View.GONE);
    }
  }

}
