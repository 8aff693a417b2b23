/*
 * Presenter for the home menu: it keeps the view given to onTakeView until onDetach clears it, and
 * every view call is guarded by a null check because interactor callbacks and the delayed timer
 * can arrive after detaching. Profile list work (loading, activating, deleting) is passed to an
 * interactor it creates itself, with a listener that redraws the profile list when data arrives.
 * loadMenu draws the header, a random background image and the grouped menu items. onDestroy
 * releases the interactor and cancels any pending delayed activation.
 */
package com.ixvario.diablo3.ui.home.menu.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.menu.adapter.D3MenuAdapter;
import com.ixvario.diablo3.ui.home.menu.interactor.D3MenuInteractor;
import com.ixvario.diablo3.ui.home.menu.interactor.D3MenuInteractorImpl;
import com.ixvario.diablo3.ui.home.menu.view.D3MenuView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Defines the logic behind the home screen.
 */
public class D3MenuPresenterImpl implements D3MenuPresenter {

    /**
     * Delay in milliseconds before activateProfile is asked of the view when loadMenu has no
     * selected profile.
     */
    protected static final int REQUEST_DELAYED = 1000;

    private Context mContext;
    private D3MenuInteractor mMenuInteractor;
    private D3MenuView mMenuView;

    /**
     * Holds only the delayed activation started by loadMenu, so onDestroy can cancel it; each
     * loadMenu call with a null profile overwrites it.
     */
    private Subscription mSubscription;

    public D3MenuPresenterImpl(Context context) {
        mContext = context;
        // The presenter creates and owns the interactor, so only onDestroy here tells it to
        // release its resources.
        this.mMenuInteractor = new D3MenuInteractorImpl(context);
    }

    @Override
    public void onTakeView(D3MenuView menuView) {
        mMenuView = menuView;
    }

    @Override
    public void onDetach() {
        // From here on, callbacks and loadMenu skip all drawing until a new view is taken.
        mMenuView = null;
    }

    @Override
    public void onDestroy() {
        mMenuInteractor.onDestroy();
        // Still null if loadMenu was never called with a null profile.
        if ( mSubscription != null ) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void battleTagTootgle(Profile selectedProfile, View view) {
        // The view's tag must already hold a Boolean. True loads the menu and false loads the
        // profile list, then the tag flips: false shows the profiles and becomes true, and the
        // next toggle shows the menu and sets it back to false.
        if ((Boolean)view.getTag()) {
            loadMenu(selectedProfile);
        }
        else {
            loadSecondaryProfiles();
        }
        view.setTag(!((Boolean) view.getTag()));
    }

    @Override
    public void loadMenu(Profile selectedProfile) {
        // With no attached view the whole method does nothing, including the delayed activation.
        if ( mMenuView != null ) {
            if ( selectedProfile != null ) {
                // The stored battle tag uses '-' and is shown with '#', so "Name-1234" becomes
                // "Name#1234"; the guild is empty when the profile has no career.
                String battleTag = selectedProfile.getBattleTag().replaceAll("-", "#");
                String guild = (selectedProfile.getCareer() != null) ? selectedProfile.getCareer().getGuildName() : "";
                mMenuView.drawMenuHeader(battleTag, guild);
            } else {
                // interval emits its first tick after 1000 ms and first() takes only that tick and
                // completes, so activateProfile runs once on the main thread; the view is checked
                // again because it may have detached during the delay.
                mSubscription = Observable.interval(REQUEST_DELAYED, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .first()
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if ( mMenuView != null ) mMenuView.activateProfile();
                            }
                        });
            }
            // Runs in both branches, so the header gets a new random background on every call.
            mMenuView.drawMenuHeaderImage(getRandomBackground());
            mMenuView.showMenuItems();
            mMenuView.drawMenuItems(loadMenuItems());
            mMenuView.drawMenuHeaderOptions();
            mMenuView.drawMenuFooterOptions();
        }
    }

    @Override
    public void loadSecondaryProfiles() {
        // onPrepare and onError are ignored here, so only a successful load changes the screen.
        mMenuInteractor.loadSecondaryProfiles(new OnFinishedListener<List<Profile>>() {
            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(List<Profile> profiles) {
                if ( mMenuView != null ) {
                    mMenuView.showMenuProfiles();
                    mMenuView.drawMenuProfiles(profiles);
                }
            }
        });
    }

    @Override
    public void selectProfile(final Profile profile) {
        // A progress indicator is shown on prepare and hidden on error, or after the list has been
        // drawn on success; profile is final so the listener can read it.
        mMenuInteractor.activateProfile(profile, new OnFinishedListener<List<Profile>>() {
            @Override
            public void onPrepare(String message) {
                if ( mMenuView != null ) {
                    mMenuView.onProgressShow(message);
                }
            }

            @Override
            public void onError(String message) {
                if ( mMenuView != null ) {
                    mMenuView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(List<Profile> profiles) {
                if ( mMenuView != null ) {
                    // The header uses the requested profile rather than an entry of the returned
                    // list.
                    String battleTag = profile.getBattleTag().replaceAll("-", "#");
                    String guild = (profile.getCareer() != null) ? profile.getCareer().getGuildName() : "";
                    mMenuView.drawMenuHeader(battleTag, guild);
                    mMenuView.selectProfile(profile);
                    mMenuView.showMenuProfiles();
                    mMenuView.drawMenuProfiles(profiles);
                    mMenuView.onProgressHide();
                }
            }
        });
    }

    @Override
    public void deleteProfile(Profile profile) {
        // After a delete the profile list is redrawn from the list the interactor returns.
        mMenuInteractor.deleteProfile(profile, new OnFinishedListener<List<Profile>>() {
            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(List<Profile> profiles) {
                if ( mMenuView != null ) {
                    mMenuView.showMenuProfiles();
                    mMenuView.drawMenuProfiles(profiles);
                }
            }
        });
    }

    /**
     * Builds the menu sections as title-to-items entries; LinkedHashMap keeps Profile ahead of
     * Tools in insertion order. Profile always has three items, and Tools has three on phones and
     * two on tablets, where the skill calculator is left out.
     */
    private Map<String, List<Bundle>> loadMenuItems() {

        List<Bundle> profile = new ArrayList<>();
        List<Bundle> tools = new ArrayList<>();

        Bundle menuItem = new Bundle();
        menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_stats);
        menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_career_label));
        profile.add(menuItem);

        menuItem = new Bundle();
        menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_heroes);
        menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_heroes_label));
        profile.add(menuItem);

        menuItem = new Bundle();
        menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_friends);
        menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_friends_label));
        profile.add(menuItem);

        if (!Utils.isTablet(mContext)) {
            menuItem = new Bundle();
            menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_menu_shield);
            menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_skill_calculator_label));
            tools.add(menuItem);
        }

        menuItem = new Bundle();
        menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_compare_hero);
        menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_compareheroes_label));
        tools.add(menuItem);

        menuItem = new Bundle();
        menuItem.putInt(D3MenuAdapter.THUMBNAIL, R.drawable.ic_stats);
        menuItem.putString(D3MenuAdapter.TITLE, mContext.getResources().getString(R.string.menu_ranking_label));
        tools.add(menuItem);

        Map<String, List<Bundle>> menuItems = new LinkedHashMap<>();
        menuItems.put(mContext.getResources().getString(R.string.menu_profile_label), profile);
        menuItems.put(mContext.getResources().getString(R.string.menu_tools_label), tools);

        return menuItems;
    }

    private Drawable getRandomBackground(){
        // Math.random() is in [0, 1), so multiplying by 6 and adding 1 gives [1, 7), and the cast
        // truncates to 1..6; for example 0.5 gives 4.0 and picks bg_4. Each value has a case, so
        // bg is never returned null.
        int rand = (int)(Math.random() * 6 + 1);
        Drawable bg = null;

        switch (rand){
            case 1:
                bg = mContext.getResources().getDrawable(R.drawable.bg_1);
                break;
            case 2:
                bg = mContext.getResources().getDrawable(R.drawable.bg_2);
                break;
            case 3:
                bg = mContext.getResources().getDrawable(R.drawable.bg_3);
                break;
            case 4:
                bg = mContext.getResources().getDrawable(R.drawable.bg_4);
                break;
            case 5:
                bg = mContext.getResources().getDrawable(R.drawable.bg_5);
                break;
            case 6:
                bg = mContext.getResources().getDrawable(R.drawable.bg_6);
                break;
        }

        return bg;
    }

}
