/*
 * Presenter for a hero detail screen, showing one hero or that hero beside a second hero to
 * compare. It holds a D3HeroView between onTakeView and onDetach and sends requests through a
 * D3HeroInteractor for hero HTML, item details, item HTML, rankings and friend profiles. Each
 * listener passes its result or progress state back to the view. The same object also serves as
 * the ViewPagerAdapter callbacks for three pages: it picks each page's layout, builds an icon-only
 * tab title, and fills the page from mHero and mHeroToCompare. loadContent only acts once a view
 * is attached, so onTakeView must come first. Most draw paths and callbacks check mHeroView for
 * null, so results that arrive after onDetach are dropped.
 */
package com.ixvario.diablo3.ui.home.hero.presenter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvario.commons.util.BitmapUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.api.RankingAPIImpl;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.hero.adapter.D3ItemCompareAdapter;
import com.ixvario.diablo3.ui.home.hero.adapter.D3SkillCompareAdapter;
import com.ixvario.diablo3.ui.home.hero.interactor.D3HeroInteractor;
import com.ixvario.diablo3.ui.home.hero.interactor.D3HeroInteractorImpl;
import com.ixvario.diablo3.ui.home.hero.view.D3HeroView;
import com.ixvario.square.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself as the callbacks object to every ViewPagerAdapter it builds, keyed by ViewType, so
 * page inflation, titles and content all run through this instance.
 */
public class D3HeroPresenterImpl implements D3HeroPresenter, ViewPagerAdapter.ViewPagerAdapterCallbacks<D3HeroPresenterImpl.ViewType> {

    /**
     * Set by onTakeView and cleared to null by onDetach. Almost every draw call is guarded on it,
     * so a presenter with no view just skips drawing.
     */
    private D3HeroView mHeroView;
    private D3HeroInteractor mHeroInteractor;
    /**
     * Used for string and drawable resources, the layout inflater, the tablet check, and building
     * the interactor.
     */
    private Context mContext;

    /**
     * Defines which pages the pager shows and in what order. Adapter positions index into this
     * list through adapter.getItems().
     */
    private List<ViewType> mViews;
    /**
     * Last position reported by onPageSelected, 0 until the first change. drawHeroData hands it to
     * setViewPagerAdapter so that a rebuilt adapter opens on the same page.
     */
    private int mPageSelected;

    /**
     * Main hero drawn on every page. It is only replaced by loadContent.
     */
    private Hero mHero;
    /**
     * Null when no comparison is shown. When it is set, the skills and items pages switch to
     * paired compare lists, the add-to-friends button is not offered, and the name becomes "main -
     * compare".
     */
    private Hero mHeroToCompare;

    /**
     * Shared by the item and item-compare callbacks, so that copying type and hero onto one loaded
     * item and drawing it cannot interleave with another item's callback.
     */
    private Object mLock = new Object();

    /**
     * Creates its own interactor from the given context. The page list is fixed here and never
     * changes afterwards.
     */
    public D3HeroPresenterImpl(Context context) {
        mViews = new ArrayList<>();
        mContext = context;
        mHeroInteractor = new D3HeroInteractorImpl(context);

        // Views
        mViews.add(ViewType.ATTRIBUTES);
        // The order of these adds is the tab order: position 0 is ATTRIBUTES, 1 is SKILLS, 2 is
        // ITEMS.
        mViews.add(ViewType.SKILLS);
        mViews.add(ViewType.ITEMS);
    }

    @Override
    public void onTakeView(D3HeroView view) {
        // Only stores the view. Nothing is drawn until loadContent is called.
        mHeroView = view;
    }

    @Override
    public void onDestroy() {
        // Only forwards teardown to the interactor. The view reference is cleared separately by
        // onDetach.
        mHeroInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        // From here on, every guarded draw call and listener result is skipped until a new view is
        // taken.
        mHeroView = null;
    }

    @Override
    public void loadContent(Hero hero, Hero heroToCompare) {
        // With no view attached, the heroes are not even stored, so a later onTakeView alone draws
        // nothing until loadContent is called again.
        if (mHeroView != null) {
            mHero = hero;
            mHeroToCompare = heroToCompare;
            // Load html data to parse
            loadHeroHtml(mHero);
            loadHeroHtml(mHeroToCompare);
            // Draw hero basic data
            drawHeroData();
        }
    }

    /**
     * Requests the hero's HTML through the interactor. The listener shows progress with the given
     * message and hides it on error or success. The loaded Hero passed to onDataLoaded is not used
     * here.
     */
    private void loadHeroHtml(Hero hero) {
        if (hero != null) {
            mHeroInteractor.loadHtml(hero, new OnFinishedListener<Hero>() {
                @Override
                public void onPrepare(String message) {
                    if (mHeroView != null) mHeroView.onProgressShow(message);
                }

                @Override
                public void onError(String message) {
                    if (mHeroView != null) mHeroView.onProgressHide();
                }

                @Override
                public void onDataLoaded(Hero data) {
                    if (mHeroView != null) mHeroView.onProgressHide();
                }
            });
        }
    }

    /**
     * Builds a fresh adapter over mViews on every call, with this presenter as callbacks, and
     * reopens the page saved in mPageSelected.
     */
    private void drawHeroData() {
        if (mHeroView != null) {
            // Draw hero name
            drawHeroName();
            // Init ViewPager
            mHeroView.setViewPagerAdapter(new ViewPagerAdapter<ViewType>(mViews, this), mPageSelected);
        }
    }

    /**
     * Draws no name on tablets. On phones, heroes "Foo" and "Bar" give "Foo - Bar", and a single
     * hero gives just "Foo". If mHero is null, nothing is drawn even when a compare hero exists.
     */
    private void drawHeroName() {
        if (!Utils.isTablet(mContext)) {
            if (mHero != null && mHeroToCompare != null) {
                mHeroView.drawHeroName(mHero.getName() + " - " + mHeroToCompare.getName());
            } else if (mHero != null) {
                mHeroView.drawHeroName(mHero.getName());
            }
        }
    }

    @Override
    public void requestAddHeroToFriends() {
        if (mHeroView != null) {
            mHeroView.showAddToFriendDialog(
                    mContext.getString(R.string.hero_add_to_friend_title),
                    String.format(mContext.getString(R.string.hero_add_to_friend_message), mHero.getCareer().getBattleTag())
            );
        }
    }

    @Override
    public void requestShareView(View v) {
        if (mHeroView != null) {
            // Hands the bitmap built from v by BitmapUtils to the view for sharing. Nothing is
            // drawn when no view is attached.
            mHeroView.shareItem(BitmapUtils.fromView(v));
        }
    }

    @Override
    public void requestItemData(final Item itemToLoad) {
        if (mHeroInteractor != null) {
            mHeroInteractor.loadItemData(itemToLoad, new OnFinishedListener<Item>() {
                @Override
                public void onPrepare(String message) {
                    // Do nothing
                }

                @Override
                public void onError(String message) {
                    // Do nothing
                }

                @Override
                public void onDataLoaded(Item data) {
                    synchronized (mLock) {
                        // The drawn item takes its item type and owning hero from the requested
                        // item, whatever the loader set on it, so the view knows which slot and
                        // which hero it belongs to.
                        data.setItemType(itemToLoad.getItemType());
                        data.setHero(itemToLoad.getHero());
                        if (mHeroView != null) mHeroView.drawItem(data);
                    }
                }
            });
        }
    }

    @Override
    public void requestItemCompareData(final Item itemToLoad) {
        if (mHeroInteractor != null) {
            mHeroInteractor.loadItemData(itemToLoad, new OnFinishedListener<Item>() {
                @Override
                public void onPrepare(String message) {
                    // Do nothing
                }

                @Override
                public void onError(String message) {
                    // Do nothing
                }

                @Override
                public void onDataLoaded(Item data) {
                    synchronized (mLock) {
                        // As in requestItemData, the loaded item takes its item type and hero
                        // from the requested item.
                        data.setItemType(itemToLoad.getItemType());
                        data.setHero(itemToLoad.getHero());
                        if (mHeroView != null) mHeroView.drawItemCompare(data);
                    }
                }
            });
        }
    }

    @Override
    public void addToFriends(final Hero hero) {
        if (hero.getCareer() != null && hero.getCareer().getProfile() != null) {
            Profile.Builder builder = new Profile.Builder();
            Profile profile = builder
                    .battleTag(hero.getCareer().getProfile().getBattleTag())
                    .region(hero.getCareer().getProfile().getRegion())
                    .friend(true)
                    .create();
            mHeroInteractor.createFriendProfile(profile, new OnFinishedListener<Profile>() {
                @Override
                public void onPrepare(String message) {
                    if (mHeroView != null) mHeroView.onProgressShow(message);
                }

                @Override
                public void onError(String message) {
                    if (mHeroView != null) mHeroView.onProgressHide();
                }

                @Override
                public void onDataLoaded(Profile profile) {
                    if (mHeroView != null) mHeroView.onProgressHide();
                }
            });
        }
    }

    @Override
    public void selectSkill(Skill skill) {
        if (mHeroView != null) {
            mHeroView.showSkillDialog(
                    skill.getIcon(),
                    skill.getName(),
                    skill.getRune() == null ? skill.getDescription() :
                            (skill.getSimpleDescription() + "\r\n\r\n" +
                            skill.getRune().getName() + "\r\n\r\n" +
                            skill.getRune().getDescription())
            );
        }
    }

    @Override
    public void selectItem(final Item item) {
        mHeroInteractor.loadHtmlItem(item, new OnFinishedListener<Item>() {
            @Override
            public void onPrepare(String message) {
                // Called without a null check, unlike the other callbacks here, so this path
                // expects a view to be attached when the load starts.
                mHeroView.onProgressShow(message);
            }

            @Override
            public void onError(String message) {
                if (mHeroView != null) mHeroView.onProgressHide();
            }

            @Override
            public void onDataLoaded(Item item) {
                if (mHeroView != null) {
                    mHeroView.onProgressHide();
                    if (Utils.hasValue(item.getHtml()))
                        mHeroView.showItemDialog(item.getDialogBackgroundResource(), item.getHtml());
                }
            }
        });
    }

    @Override
    public void selectLegendaryPower(final Item item) {
        mHeroInteractor.loadHtmlItem(item, new OnFinishedListener<Item>() {
            @Override
            public void onPrepare(String message) {
                mHeroView.onProgressShow(message);
            }

            @Override
            public void onError(String message) {
                if (mHeroView != null) mHeroView.onProgressHide();
            }

            @Override
            public void onDataLoaded(Item item) {
                if (mHeroView != null) {
                    mHeroView.onProgressHide();
                    if (Utils.hasValue(item.getHtml())) {
                        mHeroView.showItemDialog(R.color.item_unique, item.getHtml());
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        mPageSelected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    @Override
    public View onInflateView(ViewPagerAdapter<ViewType> adapter, int position) {
        View view = null;
        switch (adapter.getItems().get(position)) {
            case ATTRIBUTES:
                view = LayoutInflater.from(mContext).inflate(R.layout.d3_hero_attributes, null);
                break;
            case SKILLS:
                view = LayoutInflater.from(mContext).inflate(R.layout.d3_hero_skills, null);
                break;
            case ITEMS:
                view = LayoutInflater.from(mContext).inflate(R.layout.d3_hero_items, null);
                break;
        }

        return view;
    }

    @Override
    public void onInitView(ViewPagerAdapter<ViewType> adapter, View view, int position) {
        // Do nothing
    }

    @Override
    public CharSequence onTitleView(ViewPagerAdapter<ViewType> adapter, int position) {
        // Replace first space with icon drawable
        SpannableString sb = new SpannableString(" ");
        Drawable myDrawable = null;
        switch (adapter.getItems().get(position)) {
            case ATTRIBUTES:
                myDrawable = mContext.getResources().getDrawable(R.drawable.ic_menu_stats);
                break;
            case SKILLS:
                myDrawable = mContext.getResources().getDrawable(R.drawable.ic_menu_shield);
                break;
            case ITEMS:
                myDrawable = mContext.getResources().getDrawable(R.drawable.ic_menu_sword);
                break;
        }
        if (myDrawable != null) {
            // mutate gives this drawable its own state, so the colour filter below does not also
            // tint other uses of the same icon resource.
            myDrawable.mutate();
            // MULTIPLY multiplies the icon's pixels by the tertiary text colour, so the icon is
            // tinted in that colour.
            myDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.text_color_tertiary), PorterDuff.Mode.MULTIPLY));
            // ImageSpan sizes and draws from the drawable's bounds, so without setting them to the
            // intrinsic size the icon would not take up its natural space.
            myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BOTTOM);
            // Covers exactly the one space character, from index 0 up to but not including 1.
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either end.
            sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    @Override
    public void onLoadView(ViewPagerAdapter<ViewType> adapter, View view, int position) {
        switch (adapter.getItems().get(position)) {
            case ATTRIBUTES:
                drawHeroAttributesView(view);
                break;
            case SKILLS:
                drawHeroSkillsView(view);
                break;
            case ITEMS:
                drawHeroItemsView(view);
                break;
        }
    }

    @Override
    public void onDestroyView(ViewPagerAdapter<ViewType> adapter, View view, int position) {
        // Do nothing
    }

    // Attributes
    private void drawHeroAttributesView(View view) {
        // The add-to-friends button appears only for a single hero with a rank above zero. A rank
        // of 0 or below, or any comparison, hides it.
        if (mHero != null && mHeroToCompare == null) {
            if (mHero.getRank() > 0) {
                if (mHeroView != null)
                    mHeroView.drawAddToFriendsButton(view, mHero);
            }
        }
        // The compare hero is drawn first, then the main hero. Each starts its own set of three
        // rank requests.
        drawHeroToCompareAttributes(view, mHeroToCompare);
        drawHeroAttributes(view, mHero);
    }

    /**
     * Draws nothing when there is no view, no hero, or no stats. The resource row depends on the
     * class: for example, a demon hunter with primary 125 and secondary 30 shows "125/30", and
     * every other listed class shows only the primary value. A type not in the list gets no
     * resource row, and a null type would throw.
     */
    private void drawHeroAttributes(View view, Hero hero) {
        if (mHeroView != null && hero != null) {
            if (hero.getStats() != null) {
                mHeroView.drawHeroAttributesBases(view, hero);
                if (hero.getType().equals("barbarian")) {
                    mHeroView.drawHeroAttributesBarbarianResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("wizard")) {
                    mHeroView.drawHeroAttributesWizardResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("demon-hunter")) {
                    mHeroView.drawHeroAttributesDemonHunterResource(view, Integer.toString(hero.getStats().getPrimaryResource()) + "/" + Integer.toString(hero.getStats().getSecondaryResource()));
                } else if (hero.getType().equals("monk")) {
                    mHeroView.drawHeroAttributesMonkResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("witch-doctor")) {
                    mHeroView.drawHeroAttributesWitchDoctorResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("crusader")) {
                    mHeroView.drawHeroAttributesCrusaderResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                }

                mHeroView.drawHeroAttributesOffense(view, hero);
                mHeroView.drawHeroAttributesDefense(view, hero);
                mHeroView.drawHeroAttributesResistances(view, hero);
                mHeroView.drawHeroAttributesLife(view, hero);
                mHeroView.drawHeroAttributesAdventure(view, hero);
                mHeroView.drawHeroAttributesKanaiPowers(view, hero);

                // Rank lookups start only after all the attribute sections have been drawn
                // synchronously.
                drawHeroRanks(view, hero);
            }
        }
    }

    /**
     * Sends three independent rank requests, by hero score, damage and toughness, all across every
     * class, with region and game type derived from the hero. Each rank field first shows the
     * loading label, then the rank number, or ">100000" if the request fails. Nothing is requested
     * when the hero has no region.
     */
    private void drawHeroRanks(final View view, Hero hero) {
        if (mHeroView != null && mHeroInteractor != null && hero != null && hero.getRegion() != null) {
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.HEROSCORE,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroScoreRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            // A failed lookup is shown as ">100000" rather than as an error.
                            if (mHeroView != null)
                                mHeroView.drawHeroScoreRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroScoreRank(view, Integer.toString(data));
                        }
                    }
            );
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.DAMAGE,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroDamageRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroDamageRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroDamageRank(view, Integer.toString(data));
                        }
                    }
            );
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.TOUGHNESS,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToughnessRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToughnessRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToughnessRank(view, Integer.toString(data));
                        }
                    }
            );
        }
    }

    /**
     * Mirror of drawHeroAttributes for the compare column. It also calls the generic
     * compare-resource draw before the class-specific one, and ends with drawHeroToCompareRanks.
     */
    private void drawHeroToCompareAttributes(View view, Hero hero) {
        if (mHeroView != null && hero != null) {
            if (hero.getStats() != null) {
                mHeroView.drawHeroToCompareAttributesBases(view, hero);
                mHeroView.drawHeroToCompareAttributesToCompareResource(view);
                if (hero.getType().equals("barbarian")) {
                    mHeroView.drawHeroToCompareAttributesBarbarianToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("wizard")) {
                    mHeroView.drawHeroToCompareAttributesWizardToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("demon-hunter")) {
                    mHeroView.drawHeroToCompareAttributesDemonHunterToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()) + "/" + Integer.toString(hero.getStats().getSecondaryResource()));
                } else if (hero.getType().equals("monk")) {
                    mHeroView.drawHeroToCompareAttributesMonkToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("witch-doctor")) {
                    mHeroView.drawHeroToCompareAttributesWitchDoctorToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                } else if (hero.getType().equals("crusader")) {
                    mHeroView.drawHeroToCompareAttributesCrusaderToCompareResource(view, Integer.toString(hero.getStats().getPrimaryResource()));
                }

                mHeroView.drawHeroToCompareAttributesOffense(view, hero);
                mHeroView.drawHeroToCompareAttributesDefense(view, hero);
                mHeroView.drawHeroToCompareAttributesResistances(view, hero);
                mHeroView.drawHeroToCompareAttributesLife(view, hero);
                mHeroView.drawHeroToCompareAttributesAdventure(view, hero);
                mHeroView.drawHeroToCompareAttributesKanaiPowers(view, hero);

                drawHeroToCompareRanks(view, hero);
            }
        }
    }

    /**
     * Same three requests as drawHeroRanks, drawn into the compare fields. Its guard does not
     * check the hero, so it relies on the caller having checked hero for null.
     */
    private void drawHeroToCompareRanks(final View view, Hero hero) {
        if (mHeroView != null && mHeroInteractor != null) {
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.HEROSCORE,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareScoreRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareScoreRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareScoreRank(view, Integer.toString(data));
                        }
                    }
            );
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.DAMAGE,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareDamageRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareDamageRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareDamageRank(view, Integer.toString(data));
                        }
                    }
            );
            mHeroInteractor.loadHeroRank(RankingAPIImpl.getRegion(hero.getRegion()),
                    RankingAPIImpl.getGameType(hero),
                    RankingAPI.ClassType.ALL,
                    RankingAPI.OrderBy.TOUGHNESS,
                    hero,
                    new OnFinishedListener<Integer>() {
                        @Override
                        public void onPrepare(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareToughnessRank(view, mContext.getResources().getString(R.string.commons_loading_lite_label));
                        }

                        @Override
                        public void onError(String message) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareToughnessRank(view, ">100000");
                        }

                        @Override
                        public void onDataLoaded(Integer data) {
                            if (mHeroView != null)
                                mHeroView.drawHeroToCompareToughnessRank(view, Integer.toString(data));
                        }
                    }
            );
        }
    }

    // Skills
    private void drawHeroSkillsView(View view) {
        // Draws only when the main hero has skills. The comparison layout is used only when the
        // compare hero also has skills, otherwise the main hero's lists are drawn alone.
        if (mHeroView != null) {
            if (mHero != null && mHero.getSkills() != null) {
                if (mHeroToCompare != null && mHeroToCompare.getSkills() != null) {
                    List<D3SkillCompareAdapter.BundleSkill> activeSkills = new ArrayList<D3SkillCompareAdapter.BundleSkill>();
                    // Runs to the longer of the two active lists and pads the shorter side with
                    // null. For example, 6 active skills against 4 gives pairs 0 to 3 with both
                    // skills, and pairs 4 and 5 as (skill, null).
                    for (int i = 0; i < (mHero.getSkills().getActiveSkills().size() > mHeroToCompare.getSkills().getActiveSkills().size() ? mHero.getSkills().getActiveSkills().size() : mHeroToCompare.getSkills().getActiveSkills().size()); i++) {
                        activeSkills.add(i, new D3SkillCompareAdapter.BundleSkill((mHero.getSkills().getActiveSkills().size() > i ? mHero.getSkills().getActiveSkills().get(i) : null), (mHeroToCompare.getSkills().getActiveSkills().size() > i ? mHeroToCompare.getSkills().getActiveSkills().get(i) : null)));
                    }
                    List<D3SkillCompareAdapter.BundleSkill> pasiveSkills = new ArrayList<D3SkillCompareAdapter.BundleSkill>();
                    // Passive skills are paired the same way, up to the longer list, with null
                    // filling the missing side.
                    for (int i = 0; i < (mHero.getSkills().getPassiveSkills().size() > mHeroToCompare.getSkills().getPassiveSkills().size() ? mHero.getSkills().getPassiveSkills().size() : mHeroToCompare.getSkills().getPassiveSkills().size()); i++) {
                        pasiveSkills.add(i, new D3SkillCompareAdapter.BundleSkill((mHero.getSkills().getPassiveSkills().size() > i ? mHero.getSkills().getPassiveSkills().get(i) : null), (mHeroToCompare.getSkills().getPassiveSkills().size() > i ? mHeroToCompare.getSkills().getPassiveSkills().get(i) : null)));
                    }
                    // Keys are the localised section titles. A HashMap does not keep insertion
                    // order, so any section order comes from the view.
                    Map<String, List<D3SkillCompareAdapter.BundleSkill>> data = new HashMap<String, List<D3SkillCompareAdapter.BundleSkill>>();
                    data.put(mContext.getString(R.string.hero_section_skills_active), activeSkills);
                    data.put(mContext.getString(R.string.hero_section_skills_passive), pasiveSkills);
                    mHeroView.drawHeroToCompareSkills(view, data);
                } else {
                    // Single-hero case: the hero's own skill lists are passed as they are, with no
                    // pairing.
                    Map<String, List<Skill>> data = new HashMap<String, List<Skill>>();
                    data.put(mContext.getString(R.string.hero_section_skills_active), mHero.getSkills().getActiveSkills());
                    data.put(mContext.getString(R.string.hero_section_skills_passive), mHero.getSkills().getPassiveSkills());
                    mHeroView.drawHeroSkills(view, data);
                }
            }
        }
    }

    // Items
    private void drawHeroItemsView(View view) {
        // Draws only when the main hero has items. Pairing is used only when the compare hero also
        // has items.
        if (mHeroView != null) {
            if (mHero != null && mHero.getItems() != null) {
                if (mHeroToCompare != null && mHeroToCompare.getItems() != null) {
                    List<D3ItemCompareAdapter.BundleItem> bundleHandItems = new ArrayList<D3ItemCompareAdapter.BundleItem>();
                    List<Item> handItems = mHero.getItems().getHandItems();
                    List<Item> handItemsToCompare = mHeroToCompare.getItems().getHandItems();
                    // Unlike the skills page, there is no null padding here: the loop follows the
                    // main hero's list size and calls get(i) on the compare list unchecked. The
                    // compare list must therefore be at least as long, or an
                    // IndexOutOfBoundsException is thrown.
                    for (int i = 0; i < handItems.size(); i++) {
                        bundleHandItems.add(i, new D3ItemCompareAdapter.BundleItem(handItems.get(i), handItemsToCompare.get(i)));
                    }
                    List<D3ItemCompareAdapter.BundleItem> bundleJewerlyItems = new ArrayList<D3ItemCompareAdapter.BundleItem>();
                    List<Item> jewerlyItems = mHero.getItems().getJewerlyItems();
                    List<Item> jewerlyItemsToCompare = mHeroToCompare.getItems().getJewerlyItems();
                    for (int i = 0; i < jewerlyItems.size(); i++) {
                        // Jewellery is paired the same way, by the main hero's list size and with
                        // the same length precondition.
                        bundleJewerlyItems.add(i, new D3ItemCompareAdapter.BundleItem(jewerlyItems.get(i), jewerlyItemsToCompare.get(i)));
                    }
                    List<D3ItemCompareAdapter.BundleItem> bundleArmourItems = new ArrayList<D3ItemCompareAdapter.BundleItem>();
                    List<Item> armourItems = mHero.getItems().getArmourItems();
                    List<Item> armourItemsToCompare = mHeroToCompare.getItems().getArmourItems();
                    for (int i = 0; i < armourItems.size(); i++) {
                        // Armour is paired the same way, by the main hero's list size and with the
                        // same length precondition.
                        bundleArmourItems.add(i, new D3ItemCompareAdapter.BundleItem(armourItems.get(i), armourItemsToCompare.get(i)));
                    }

                    // Keyed by the localised hand, jewellery and armour section titles, the same
                    // keys as the single-hero branch, so the view can find each section either
                    // way.
                    Map<String, List<D3ItemCompareAdapter.BundleItem>> data = new HashMap<String, List<D3ItemCompareAdapter.BundleItem>>();
                    data.put(mContext.getString(R.string.hero_section_hand_items), bundleHandItems);
                    data.put(mContext.getString(R.string.hero_section_jewerly_items), bundleJewerlyItems);
                    data.put(mContext.getString(R.string.hero_section_armour_items), bundleArmourItems);
                    mHeroView.drawHeroToCompareItems(view, data);
                } else {
                    // Single-hero case: the three item lists are passed unchanged under the same
                    // section titles.
                    Map<String, List<Item>> data = new HashMap<String, List<Item>>();
                    data.put(mContext.getString(R.string.hero_section_hand_items), mHero.getItems().getHandItems());
                    data.put(mContext.getString(R.string.hero_section_jewerly_items), mHero.getItems().getJewerlyItems());
                    data.put(mContext.getString(R.string.hero_section_armour_items), mHero.getItems().getArmourItems());
                    mHeroView.drawHeroItems(view, data);
                }
            }
        }
    }

    /**
     * Keys for the pager pages. Tab order comes from the order of mViews, not from the order of
     * these constants.
     */
    public enum ViewType {
        ATTRIBUTES,
        SKILLS,
        ITEMS
    }
}
