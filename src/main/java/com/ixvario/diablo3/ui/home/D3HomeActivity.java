/*
 * Hosts the Diablo 3 home screen: a menu fragment in the navigation drawer and a swappable content
 * fragment. Menu and content fragments call back into the listener methods here. Each handler
 * closes the drawer and checks the current content fragment's type so the same kind of screen is
 * not reloaded. It then calls a load method that replaces the content, either at once or after a
 * one-shot 500 ms timer whose subscription is kept in mSubscriptions until onDestroy cancels it.
 * onCreate shows a notice once per app version code, and initContentFragment picks the first
 * screen from an optional notification id in the launch extras.
 */
package com.ixvario.diablo3.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.ixvario.commons.util.AlertDialogUtils;
import com.ixvario.commons.util.ResourceUtils;
import com.ixvario.commons.util.ShareUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.D3BaseNavigationActivity;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleFragment;
import com.ixvario.diablo3.ui.home.articles.view.D3ArticlesFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildListFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuilderFragment;
import com.ixvario.diablo3.ui.home.career.view.D3CareerFragment;
import com.ixvario.diablo3.ui.home.compare.view.D3CompareFragment;
import com.ixvario.diablo3.ui.home.config.view.D3ConfigFragment;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsFragment;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuFragment;
import com.ixvario.diablo3.ui.home.ranking.view.D3RankingFragment;
import com.ixvario.diablo3.ui.home.subscriptions.view.D3SubscriptionsFragment;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.square.activity.module.CountBackModule;
import com.ixvario.square.activity.module.RaterModule;
import com.ixvario.square.activity.module.impl.RaterModuleImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class D3HomeActivity extends D3BaseNavigationActivity implements RaterModule, CountBackModule,
        D3MenuFragment.OnMenuFragmentListener,
        D3HeroesFragment.OnHeroListener,
        D3CareerFragment.D3CareerFragmentListener,
        D3FriendsFragment.OnFriendProfileListener,
        D3CompareFragment.OnCompareHeroesFragmentListener,
        D3ArticlesFragment.OnNewsFragmentListener,
        D3ArticleFragment.D3NewsDetailFragmentListener,
        D3SkillBuildListFragment.OnSkillBuildListFragmentListener,
        D3SkillBuilderFragment.OnSkillBuilderListener,
        AdapterView.OnItemClickListener {

    /**
     * Delay in milliseconds used by Observable.interval. Because every use takes only first(),
     * just tick 0 is delivered, about 500 ms after the request.
     */
    protected static final int REQUEST_VIEW_DELAYED = 500;

    /**
     * Collects the subscription of every delayed load. Entries stay here after their tick fires
     * and are only unsubscribed and removed in onDestroy, so the list grows by one for each
     * delayed navigation during the activity's life.
     */
    protected List<Subscription> mSubscriptions;

    /**
     * The list is created in the constructor, before any lifecycle or listener callback can add to
     * it.
     */
    public D3HomeActivity() {
        super();
        mSubscriptions = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the notice only when the app has been launched before (the global first-time flag
        // is false) and this version code has not yet been seen. For version code 42, the
        // per-version key is "42".
        if (!D3Preferences.isFirstTime(this) && D3Preferences.isFirstTime(this, Integer.toString(Utils.getVersionCode(this)))) {
            // Resource ids are looked up by built names. Version code 42 gives "notice_42_title",
            // "notice_42_message", "notice_42_ok" and "notice_42_cancel", so a release adds a
            // notice just by defining strings with those names.
            int titleResId = ResourceUtils.getResourceId(this, "notice_" + Integer.toString(Utils.getVersionCode(this)) + "_title");
            int messageResId = ResourceUtils.getResourceId(this, "notice_" + Integer.toString(Utils.getVersionCode(this)) + "_message");
            int okResId = ResourceUtils.getResourceId(this, "notice_" + Integer.toString(Utils.getVersionCode(this)) + "_ok");
            int cancelResId = ResourceUtils.getResourceId(this, "notice_" + Integer.toString(Utils.getVersionCode(this)) + "_cancel");

            if (titleResId > 0) {
                AlertDialogUtils.showAlertDialog(
                        this,
                        titleResId,
                        messageResId,
                        new AlertDialogUtils.AlertDialogButton(okResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button opens an email share addressed to the app's
                                // contact string. The cancel button has no listener and only
                                // dismisses the dialog.
                                ShareUtils.shareViaEmail(D3HomeActivity.this, D3HomeActivity.this.getString(R.string.app_email_contact));
                            }
                        }),
                        new AlertDialogUtils.AlertDialogButton(cancelResId, null)
                );
            }

            D3Preferences.setFirstTime(this, false, Integer.toString(Utils.getVersionCode(this)));
        }
        D3Preferences.setFirstTime(this, false);
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending delayed load. Without this, a timer could fire after destruction
        // and call replaceFragment on a torn-down activity.
        super.onDestroy();

        for (Subscription s : mSubscriptions) {
            s.unsubscribe();
        }
        mSubscriptions.clear();
    }

    @Override
    public Fragment initContentFragment() {
        D3BaseFragment fragment;

        // The notification id comes from the launch extras. A missing key yields 0, which matches
        // no case below, so a normal launch falls to the career screen.
        Bundle bundle = getIntent().getExtras();
        int notificationId = bundle.getInt("notificationId", 0);
        switch (notificationId) {
            // All four friend-related notifications open the friends list with the activity's
            // current profile and the full extras.
            case R.id.notification_hero_is_dead:
            case R.id.notification_new_hero:
            case R.id.notification_new_hero_lvl:
            case R.id.notification_paragon_profile_lvl:
                fragment = D3FriendsFragment.newInstance(getIntent().getExtras(), mProfile);
                break;

            case R.id.notification_new_article:
                // The article travels as a Parceler-wrapped parcelable stored under the key
                // "Article" (the simple class name). It is unwrapped here and passed to the
                // articles list.
                Article article = Parcels.unwrap(bundle.getParcelable(Article.class.getSimpleName()));
                fragment = D3ArticlesFragment.newInstance(getIntent().getExtras(), article);
                break;

            default:
                fragment = D3CareerFragment.newInstance(getIntent().getExtras(), mProfile);
                break;
        }

        return fragment;
    }

    @Override
    public Fragment initContentDrawerFragment() {
        // The drawer always holds the menu fragment, built from the same extras and profile as the
        // content.
        return D3MenuFragment.newInstance(getIntent().getExtras(), mProfile);
    }

    @Override
    public void onShareContent() {
        // When an article is on screen, sharing is delegated to it, so the article itself is
        // shared instead of the default content from the base activity.
        if (getFragmentContentModule().getFragment() instanceof D3ArticleFragment) {
            ((D3ArticleFragment) getFragmentContentModule().getFragment()).onShareContent();
        } else {
            super.onShareContent();
        }
    }

    /**
     * The rater and count-back module callbacks are required by the implemented interfaces but do
     * nothing in this activity.
     */
    @Override
    public void onModuleLoaded(RaterModuleListener module) {

    }

    @Override
    public void onModuleLoaded(CountBackModuleListener module) {

    }

    @Override
    public void onRaterModuleClick(RaterModuleImpl.RaterOption optionSelected) {

    }

    @Override
    public void onLoadArticleFragment(Article article) {
        // A single article is loaded immediately, with no delay, unlike the articles list below.
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3ArticleFragment))
            loadArticleFragment(article);
    }

    @Override
    public void onLoadArticlesFragment() {
        closeNavigationDrawerModule();
        // The type check runs when the request is made, not when the timer fires. Two taps within
        // 500 ms therefore schedule two replacements. interval is subscribed on the io scheduler
        // and observed on the main thread, so loadArticlesFragment and its fragment transaction
        // run on the UI thread after the drawer close started above.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3ArticlesFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadArticlesFragment();
                                }
                            })
            );
    }

    @Override
    public void onLoadSubscriptionsFragment() {
        closeNavigationDrawerModule();

        // Subscriptions are loaded at once, without the delayed timer the other menu entries use.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3SubscriptionsFragment))
            loadSubscriptionsFragment();
    }

    @Override
    public void onLoadRankingFragment() {
        closeNavigationDrawerModule();
        // Same delayed one-shot pattern as the articles list: after about 500 ms the ranking
        // screen replaces the content, unless a ranking fragment was already showing when the
        // request was made.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3RankingFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadRankingFragment();
                                }
                            })
            );
    }

    @Override
    public void onLoadCareerFragment(final Profile profile) {
        closeNavigationDrawerModule();
        // A career fragment already on screen blocks this load, even if it shows a friend's
        // profile rather than the given one.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3CareerFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadCareerFragment(profile);
                                }
                            })
            );
    }

    @Override
    public void onLoadHeroesFragment(final Profile profile) {
        closeNavigationDrawerModule();
        // A heroes fragment already on screen blocks this load, whether it shows the user's own
        // heroes or a friend's.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3HeroesFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadHeroesFragment(profile);
                                }
                            })
            );
    }

    @Override
    public void onLoadFriendsFragment(final Profile profile) {
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3FriendsFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadFriendsFragment(profile);
                                }
                            })
            );
    }

    @Override
    public void onLoadCompareFragment() {
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3CompareFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadCompareFragment();
                                }
                            })
            );
    }

    @Override
    public void onLoadCompareFragment(Hero hero) {
        // When the back stack has any entries, one is popped first. For example, from a hero
        // detail, the compare screen is checked against and loaded over the screen beneath it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) onBackPressed();
        closeNavigationDrawerModule();

        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3CompareFragment))
            loadCompareFragment(hero);
    }

    @Override
    public void onLoadSkillBuildListFragment() {
        // Pops one back-stack entry when present, as in the compare-with-hero case. The type check
        // then sees the underlying fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) onBackPressed();
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3SkillBuildListFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadSkillBuildListFragment();
                                }
                            })
            );
    }

    @Override
    public void onLoadConfigFragment(final Profile profile) {
        closeNavigationDrawerModule();
        // Config loads after the delay. The profile captured here is handed to loadConfigFragment.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3ConfigFragment))
            mSubscriptions.add(
                    Observable.interval(REQUEST_VIEW_DELAYED, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    loadConfigFragment(profile);
                                }
                            })
            );
    }

    @Override
    public void onLoadHeroFragment(Hero hero) {
        closeNavigationDrawerModule();
        // Opens the hero detail with the activity's own mProfile and the chosen hero. Nothing
        // happens if a hero fragment is already the content.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3HeroFragment))
            loadHeroFragment(mProfile, hero);
    }

    @Override
    public void onLoadFriendCareerFragment(Profile profile) {
        closeNavigationDrawerModule();
        // A friend's career reuses D3CareerFragment, so the load is skipped whenever any career
        // fragment, the user's own included, is the current content.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3CareerFragment))
            loadFriendCareerFragment(profile);
    }

    @Override
    public void onLoadFriendHeroesFragment(Profile profile) {
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3HeroesFragment))
            loadFriendHeroesFragment(profile);
    }

    @Override
    public void onCompareHeroes(Hero hero1, Hero hero2) {
        closeNavigationDrawerModule();
        // Comparison of two heroes is shown in D3HeroFragment, so it is also skipped while a
        // single hero detail is on screen.
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3HeroFragment))
            loadCompareHeroes(mProfile, hero1, hero2);
    }

    @Override
    public void onLoadMainProfile(Profile profile) {
        // The profile is stored on the activity first. It is then pushed into the drawer fragment
        // and the content fragment when they are D3BaseFragment instances, and the content is
        // refreshed last so it reloads with the new profile.
        setProfile(profile);
        // The drawer is opened, not closed, after a main profile is chosen, unlike the load
        // handlers.
        openNavigationDrawerModule();

        if (mNavigationDrawerModule != null && mNavigationDrawerModule.getFragment() instanceof D3BaseFragment)
            ((D3BaseFragment) mNavigationDrawerModule.getFragment()).setProfile(profile);

        if (getFragmentContentModule().getFragment() != null && getFragmentContentModule().getFragment() instanceof D3BaseFragment)
            ((D3BaseFragment) getFragmentContentModule().getFragment()).setProfile(profile);

        refreshContentFragment();
    }

    @Override
    public void onLoadSkillBuilder() {
        closeNavigationDrawerModule();
        if (getFragmentContentModule() == null || !(getFragmentContentModule().getFragment() instanceof D3SkillBuilderFragment))
            loadSkillBuilder(mProfile);
    }

    @Override
    public void onSkillBuildSaved(SkillBuild build) {
        // If the builder is on screen, going back reveals the previous fragment and the recursive
        // call runs again against it. For example, with builder then list, the second call reaches
        // the list branch and refreshes it. If neither type is showing, the save is ignored.
        if (getFragmentContentModule() != null && getFragmentContentModule().getFragment() instanceof D3SkillBuilderFragment) {
            onBackPressed();
            onSkillBuildSaved(build);
        } else if (getFragmentContentModule() != null && getFragmentContentModule().getFragment() instanceof D3SkillBuildListFragment) {
            ((D3SkillBuildListFragment) getFragmentContentModule().getFragment()).onRefreshContent();
        }
    }

    /**
     * List item clicks are accepted for the interface but trigger nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens only when a drawer exists and is closed, so repeated calls are harmless.
     */
    private void openNavigationDrawerModule() {
        if (mNavigationDrawerModule != null && !mNavigationDrawerModule.isOpen())
            mNavigationDrawerModule.open();
    }

    /**
     * Every load handler calls this. It does nothing when there is no drawer or it is already
     * closed.
     */
    private void closeNavigationDrawerModule() {
        if (mNavigationDrawerModule != null && mNavigationDrawerModule.isOpen())
            mNavigationDrawerModule.close();
    }

    /**
     * Each load method builds its fragment from the activity's launch extras plus its own
     * arguments. Detail-style screens use the replaceFragment overload with true, while top-level
     * menu screens use the single-argument form.
     */
    protected void loadArticleFragment(Article article) {
        getFragmentContentModule().replaceFragment(D3ArticleFragment.newInstance(getIntent().getExtras(), article), true);
    }

    protected void loadArticlesFragment() {
        // Builds a fresh articles list with no preselected article. initContentFragment passes one
        // only for the new-article notification.
        getFragmentContentModule().replaceFragment(D3ArticlesFragment.newInstance(getIntent().getExtras()));
    }

    protected void loadSubscriptionsFragment() {
        getFragmentContentModule().replaceFragment(D3SubscriptionsFragment.newInstance(getIntent().getExtras()), true);
    }

    protected void loadRankingFragment() {
        getFragmentContentModule().replaceFragment(D3RankingFragment.newInstance(getIntent().getExtras()));
    }

    protected void loadCareerFragment(Profile profile) {
        // Top-level career screen, replaced without the true flag, unlike the friend variant
        // below.
        getFragmentContentModule().replaceFragment(D3CareerFragment.newInstance(getIntent().getExtras(), profile));
    }

    protected void loadFriendCareerFragment(Profile profile) {
        // Same fragment type as loadCareerFragment, built for a friend's profile and passed with
        // true like other detail screens.
        getFragmentContentModule().replaceFragment(D3CareerFragment.newInstance(getIntent().getExtras(), profile), true);
    }

    protected void loadHeroesFragment(Profile profile) {
        getFragmentContentModule().replaceFragment(D3HeroesFragment.newInstance(getIntent().getExtras(), profile));
    }

    protected void loadFriendHeroesFragment(Profile profile) {
        // A friend's hero list uses the same fragment as the user's own, differing only in the
        // true flag and the profile given.
        getFragmentContentModule().replaceFragment(D3HeroesFragment.newInstance(getIntent().getExtras(), profile), true);
    }

    protected void loadFriendsFragment(Profile profile) {
        getFragmentContentModule().replaceFragment(D3FriendsFragment.newInstance(getIntent().getExtras(), profile));
    }

    protected void loadCompareFragment() {
        getFragmentContentModule().replaceFragment(D3CompareFragment.newInstance(getIntent().getExtras()));
    }

    protected void loadCompareFragment(Hero hero) {
        // The hero is passed to the compare fragment's factory, unlike the no-argument compare
        // load from the menu.
        getFragmentContentModule().replaceFragment(D3CompareFragment.newInstance(getIntent().getExtras(), hero));
    }

    protected void loadSkillBuildListFragment() {
        getFragmentContentModule().replaceFragment(D3SkillBuildListFragment.newInstance(getIntent().getExtras()));
    }

    protected void loadCompareHeroes(Profile profile, Hero hero1, Hero hero2) {
        getFragmentContentModule().replaceFragment(D3HeroFragment.newInstance(getIntent().getExtras(), profile, hero1, hero2), true);
    }

    protected void loadConfigFragment(Profile profile) {
        getFragmentContentModule().replaceFragment(D3ConfigFragment.newInstance(getIntent().getExtras()));
    }

    protected void loadHeroFragment(Profile profile, Hero hero) {
        getFragmentContentModule().replaceFragment(D3HeroFragment.newInstance(getIntent().getExtras(), profile, hero), true);
    }

    protected void loadSkillBuilder(Profile profile) {
        // The builder receives the activity's current profile. Saving from it comes back through
        // onSkillBuildSaved.
        getFragmentContentModule().replaceFragment(D3SkillBuilderFragment.newInstance(getIntent().getExtras(), profile), true);
    }
}
