/*
 * Keeps the four ranking filters, seeded from D3Preferences, and asks the interactor for pages of
 * heroes, pushing each result to the attached view. A single lock guards the contentLoading flag,
 * so at most one ranking request from loadContent, loadMoreContent or search runs at a time; each
 * callback clears the flag on success or error. loadContent restarts at page 0 and keeps that
 * list, so closeSearch can redraw it after a search. A loaded search result sets
 * searchResultLoaded, which stops paging until the search is closed. The view is attached with
 * onTakeView and cleared by onDetach, and every callback checks it for null before use.
 */
package com.ixvario.diablo3.ui.home.ranking.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.ranking.interactor.D3RankingInteractor;
import com.ixvario.diablo3.ui.home.ranking.interactor.D3RankingInteractorImpl;
import com.ixvario.diablo3.ui.home.ranking.view.D3RankingView;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.List;

public class D3RankingPresenterImpl implements D3RankingPresenter {

    /**
     * Null before onTakeView and after onDetach; callbacks that arrive in that window update state
     * but draw nothing.
     */
    private D3RankingView mRankingView;
    private D3RankingInteractor mRankingInteractor;
    /**
     * Used for preferences and string resources for the whole presenter lifetime, and handed to
     * the interactor.
     */
    private Context mContext;

    /**
     * The four filter values as stored in preferences; they are also passed to the view as
     * selected indices into the selector string arrays.
     */
    private int mRegionSelected;
    private int mClassTypeSelected;
    private boolean mGameTypeSelected;
    private int mOrderBySelected;

    /**
     * Scroll snapshot taken from the layout manager on each qualifying loadMoreContent call; it is
     * not read anywhere else.
     */
    private int visibleItemCount;
    private int pastVisiblesItems;
    private int totalItemCount;

    /**
     * True from the start of a ranking request until its onError or onDataLoaded runs; it is read
     * and written only while holding lock.
     */
    private boolean contentLoading;
    /**
     * Turns false after a paging error or an empty page, which stops further paging; loadContent
     * and closeSearch set it back to true.
     */
    private boolean moreContent = true;
    /**
     * Page index sent to the interactor: loadContent uses 0 and each paging request increments it
     * before asking.
     */
    private int rankingPage;
    /**
     * While true, loadMoreContent does nothing, so a search result list is never extended with
     * ranking pages; closeSearch clears it.
     */
    private boolean searchResultLoaded;
    /**
     * Null until a loadContent request succeeds; holds that page 0 list, even when empty, so
     * closeSearch can restore it.
     */
    private List<Hero> lastHeroesResults;

    /**
     * Shared by the request methods and their callbacks, which may run on another thread, so the
     * flags change together.
     */
    private Object lock = new Object();

    /**
     * The interactor created here belongs to this presenter and is released in onDestroy.
     */
    public D3RankingPresenterImpl(Context context) {
        mContext = context;
        mRankingInteractor = new D3RankingInteractorImpl(mContext);
        mGameTypeSelected = D3Preferences.getRankingGameType(mContext);
        mRegionSelected = D3Preferences.getRankingRegion(mContext);
        mClassTypeSelected = D3Preferences.getRankingClassType(mContext);
        mOrderBySelected = D3Preferences.getRankingOrderBy(mContext);
    }

    @Override
    public void onTakeView(D3RankingView rankingView) {
        mRankingView = rankingView;
    }

    @Override
    public void onDestroy() {
        mRankingInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        mRankingView = null;
    }

    @Override
    public void setRegion(int regionSelected) {
        // Only a changed value is saved and reloaded; the preference is written first because the
        // getRanking helpers read preferences, not these fields.
        if (regionSelected != mRegionSelected) {
            D3Preferences.setRankingRegion(mContext, regionSelected);
            mRegionSelected = regionSelected;
            loadContent();
        }
    }

    @Override
    public void setClassType(int classType) {
        if (classType != mClassTypeSelected) {
            D3Preferences.setRankingClassType(mContext, classType);
            mClassTypeSelected = classType;
            loadContent();
        }
    }

    @Override
    public void setGameType(boolean hardcore) {
        if (hardcore != mGameTypeSelected) {
            D3Preferences.setRankingGameType(mContext, hardcore);
            mGameTypeSelected = hardcore;
            loadContent();
        }
    }

    @Override
    public void setOrderBy(int orderBy) {
        if (orderBy != mOrderBySelected) {
            D3Preferences.setRankingOrderBy(mContext, orderBy);
            mOrderBySelected = orderBy;
            loadContent();
        }
    }

    /**
     * Ignored while a request is loading. Otherwise it redraws the saved page 0 list and sets
     * rankingPage back to 0 to match it, with paging on again.
     */
    @Override
    public void closeSearch() {
        synchronized (lock) {
            if (!contentLoading) {
                searchResultLoaded = false;
                rankingPage = 0;
                moreContent = true;
                if (mRankingView != null) {
                    // lastHeroesResults is passed as is, so it is null here if no loadContent
                    // request has succeeded yet.
                    mRankingView.drawRanking(lastHeroesResults);
                }
            }
        }
    }

    @Override
    public void loadHeroData(Hero hero) {
        // Runs outside the lock and ignores contentLoading, so a hero can be loaded while a
        // ranking request is still running.
        mRankingInteractor.loadHeroData(hero.getCareer().getProfile(), hero, new OnFinishedListener<Hero>() {
            @Override
            public void onPrepare(String message) {
                if (mRankingView != null)
                    mRankingView.onProgressShow(message);
            }

            @Override
            public void onError(String message) {
                if (mRankingView != null) {
                    // On error the notice is shown before the progress is hidden; in the ranking
                    // callbacks the order is the other way round.
                    mRankingView.onNotice(0, mContext.getResources().getString(R.string.commons_error_label), message);
                    mRankingView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(Hero data) {
                if (mRankingView != null) {
                    mRankingView.onProgressHide();
                    mRankingView.onHeroLoaded(data);
                }
            }
        });
    }

    @Override
    public void search(final String wildcard) {
        synchronized (lock) {
            if (!contentLoading) {
                contentLoading = true;
                // Passes the wildcard where loadContent passes a page number, so a search always
                // fetches one result list with no paging.
                mRankingInteractor.loadRanking(getRankingRegion(), getRankingGameType(), getRankingClassType(),
                        getRankingOrderBy(), wildcard, new OnFinishedListener<List<Hero>>() {
                    @Override
                    public void onPrepare(String message) {
                        if (mRankingView != null)
                            mRankingView.onProgressShow(String.format(mContext.getResources().getString(R.string.commons_loading_wildcard_label), wildcard));
                    }

                    @Override
                    public void onError(String message) {
                        synchronized (lock) {
                            // On error searchResultLoaded stays unchanged, so the list already on
                            // screen keeps its paging state.
                            contentLoading = false;
                            if (mRankingView != null) {
                                mRankingView.onProgressHide();
                                mRankingView.onNotice(0, mContext.getResources().getString(R.string.commons_error_label), message);
                            }
                        }
                    }

                    @Override
                    public void onDataLoaded(List<Hero> heroes) {
                        synchronized (lock) {
                            // Set before drawing so that any scroll events on the search result
                            // cannot start page requests.
                            searchResultLoaded = true;
                            contentLoading = false;
                            if (mRankingView != null) {
                                // An empty result shows the not found state instead of drawing an
                                // empty list.
                                if (heroes.isEmpty())
                                    mRankingView.heroesNotFound();
                                else
                                    mRankingView.drawRanking(heroes);
                                mRankingView.onProgressHide();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadContent() {
        synchronized (lock) {
            if (!contentLoading) {
                contentLoading = true;
                // Resetting here means a filter change always restarts at page 0 and re-enables
                // paging.
                rankingPage = 0;
                moreContent = true;
                mRankingInteractor.loadRanking(getRankingRegion(), getRankingGameType(), getRankingClassType(),
                        getRankingOrderBy(), rankingPage, new OnFinishedListener<List<Hero>>() {
                    @Override
                    public void onError(String message) {
                        synchronized (lock) {
                            contentLoading = false;
                            if (mRankingView != null) {
                                mRankingView.onProgressHide();
                                mRankingView.onNotice(0, mContext.getResources().getString(R.string.commons_error_label), message);
                            }
                        }
                    }

                    @Override
                    public void onPrepare(String message) {
                        if (mRankingView != null)
                            mRankingView.onProgressShow(message);
                    }

                    @Override
                    public void onDataLoaded(List<Hero> heroes) {
                        synchronized (lock) {
                            // Saved even when empty, in which case closeSearch later redraws an
                            // empty list.
                            lastHeroesResults = heroes;
                            contentLoading = false;
                            if (mRankingView != null) {
                                if (heroes.isEmpty())
                                    mRankingView.heroesNotFound();
                                else
                                    mRankingView.drawRanking(heroes);
                                mRankingView.onProgressHide();
                            }
                        }
                    }
                });
                // The selectors are redrawn from the current fields right after the request is
                // started, still inside the lock, so they match the filters used.
                if (mRankingView != null) {
                    mRankingView.drawGameTypeToogle(mGameTypeSelected);
                    mRankingView.drawRegionSelector(mContext.getResources().getStringArray(R.array.ranking_region_entries), mRegionSelected);
                    mRankingView.drawClassTypeSelector(mContext.getResources().getStringArray(R.array.ranking_class_type_entries), mClassTypeSelected);
                    mRankingView.drawOrderBySelector(mContext.getResources().getStringArray(R.array.ranking_order_by_entries), mOrderBySelected);
                }
            }
        }
    }

    @Override
    public void loadMoreContent(LinearLayoutManager layoutManager) {
        synchronized (lock) {
            // A child count of 0 means nothing is laid out yet, so there is no scroll position to
            // measure.
            if (!contentLoading && !searchResultLoaded && moreContent && layoutManager.getChildCount() != 0) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // load the next page when the user is within 10 items of the end
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) {
                    contentLoading = true;
                    // Incremented before the request; if it fails the index stays advanced and
                    // moreContent turns false, so paging resumes only after loadContent or
                    // closeSearch resets it to 0.
                    rankingPage++;
                    mRankingInteractor.loadRanking(getRankingRegion(), getRankingGameType(), getRankingClassType(),
                            getRankingOrderBy(), rankingPage, new OnFinishedListener<List<Hero>>() {
                        @Override
                        public void onError(String message) {
                            synchronized (lock) {
                                moreContent = false;
                                contentLoading = false;
                                if (mRankingView != null) {
                                    mRankingView.onProgressHide();
                                }
                            }
                        }

                        @Override
                        public void onPrepare(String message) {
                            if (mRankingView != null)
                                mRankingView.onProgressShow(mContext.getResources().getString(R.string.ranking_loading_page_label));
                        }

                        @Override
                        public void onDataLoaded(List<Hero> heroes) {
                            synchronized (lock) {
                                // An empty page is taken as the end of the ranking and stops
                                // further requests.
                                moreContent = !heroes.isEmpty();
                                contentLoading = false;
                                if (mRankingView != null) {
                                    // Appends to the list already shown rather than replacing it.
                                    mRankingView.addHeroesToRanking(heroes);
                                    mRankingView.onProgressHide();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Maps the stored order value: 1 to 4 give LEVEL, DAMAGE, TOUGHNESS and HEALING, and any other
     * value, 0 included, falls back to HEROSCORE.
     */
    private RankingAPI.OrderBy getRankingOrderBy() {
        RankingAPI.OrderBy orderBy;
        switch (D3Preferences.getRankingOrderBy(mContext)) {
            case 1:
                orderBy = RankingAPI.OrderBy.LEVEL;
                break;
            case 2:
                orderBy = RankingAPI.OrderBy.DAMAGE;
                break;
            case 3:
                orderBy = RankingAPI.OrderBy.TOUGHNESS;
                break;
            case 4:
                orderBy = RankingAPI.OrderBy.HEALING;
                break;
            default:
                orderBy = RankingAPI.OrderBy.HEROSCORE;
                break;
        }
        return orderBy;
    }

    /**
     * Stored values 1 to 7 select a single class; any other value, 0 included, requests ALL
     * classes.
     */
    private RankingAPI.ClassType getRankingClassType() {
        RankingAPI.ClassType classType;
        switch (D3Preferences.getRankingClassType(mContext)) {
            case 1:
                classType = RankingAPI.ClassType.BARBARIAN;
                break;
            case 2:
                classType = RankingAPI.ClassType.DEMON_HUNTER;
                break;
            case 3:
                classType = RankingAPI.ClassType.WIZARD;
                break;
            case 4:
                classType = RankingAPI.ClassType.MONK;
                break;
            case 5:
                classType = RankingAPI.ClassType.WITCH_DOCTOR;
                break;
            case 6:
                classType = RankingAPI.ClassType.CRUSADER;
                break;
            case 7:
                classType = RankingAPI.ClassType.NECROMANCER;
                break;
            default:
                classType = RankingAPI.ClassType.ALL;
                break;
        }
        return classType;
    }

    /**
     * A stored true selects the hardcore ranking and false the softcore one.
     */
    private RankingAPI.GameType getRankingGameType() {
        RankingAPI.GameType gameType;
        if (D3Preferences.getRankingGameType(mContext))
            gameType = RankingAPI.GameType.HARDCORE;
        else
            gameType = RankingAPI.GameType.SOFTCORE;
        return gameType;
    }

    /**
     * Stored values 1 to 5 pick one region; any other value, 0 included, requests ALL regions.
     */
    private RankingAPI.Region getRankingRegion() {
        RankingAPI.Region region;
        switch (D3Preferences.getRankingRegion(mContext)) {
            case 1:
                region = RankingAPI.Region.AMERICA;
                break;
            case 2:
                region = RankingAPI.Region.EUROPE;
                break;
            case 3:
                region = RankingAPI.Region.KOREA;
                break;
            case 4:
                region = RankingAPI.Region.TAIWAN;
                break;
            case 5:
                region = RankingAPI.Region.CHINESE;
                break;
            default:
                region = RankingAPI.Region.ALL;
                break;
        }
        return region;
    }

}
