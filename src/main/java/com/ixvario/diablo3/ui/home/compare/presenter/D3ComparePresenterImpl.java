/*
 * Drives the hero comparison screen by loading saved profiles into two selectors, then each chosen
 * profile's heroes, then each chosen hero's full data, and offering the comparison once both sides
 * are loaded. The view's selections call setProfile and setHero for the first side and
 * setProfileToCompare and setHeroToCompare for the second. Each goes through the interactor and
 * redraws the view in onDataLoaded. Selectors are filled from LinkedHashMaps keyed by display
 * labels, so the label the view hands back is the key that finds the model object again. Every
 * callback checks mCompareView, which onDetach clears, so view calls are skipped once detached;
 * onDestroy cancels pending loads.
 */
package com.ixvario.diablo3.ui.home.compare.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.compare.interactor.D3CompareInteractor;
import com.ixvario.diablo3.ui.home.compare.interactor.D3CompareInteractorImpl;
import com.ixvario.diablo3.ui.home.compare.view.D3CompareView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class D3ComparePresenterImpl implements D3ComparePresenter {

    private Context mContext;
    private D3CompareView mCompareView;
    /**
     * The profile and hero chosen on each side; heroSelected may also be preset by
     * setHeroSelected, and each hero is replaced by the copy returned from loadHeroData.
     */
    private Profile profileSelected, profileToCompareSelected;
    private Hero heroSelected, heroToCompareSelected;
    private D3CompareInteractor mCompareInteractor;
    /**
     * Keyed by battle tag with insertion order giving selector order; entries are never removed,
     * so a second loadContent adds to the earlier ones.
     */
    private Map<String, Profile> mProfiles = new LinkedHashMap<>();
    /**
     * Keyed by the display label from getNameDescription, or the same format built inline for the
     * compare side; each map is cleared and refilled when heroes for its side arrive.
     */
    private Map<String, Hero> mHeroes = new LinkedHashMap<>(), mHeroesToCompare = new LinkedHashMap<>();

    public D3ComparePresenterImpl(Context context) {
        mContext = context;
        mCompareInteractor = new D3CompareInteractorImpl(context);
    }

    @Override
    public void onTakeView(D3CompareView compareView) {
        mCompareView = compareView;
    }

    @Override
    public void onDestroy() {
        mCompareInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        mCompareView = null;
    }

    @Override
    public void loadContent() {
        mCompareInteractor.loadProfiles(new OnFinishedListener<List<Profile>>() {
            @Override
            public void onPrepare(String message) {
                if (null != mCompareView) {
                    mCompareView.onProgressShow(message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (null != mCompareView) {
                    mCompareView.onProgressHide();
                }
            }

            @Override
            public void onDataLoaded(List<Profile> profiles) {
                // When the view is gone, the loaded profiles are not stored either.
                if (null != mCompareView) {
                    for (Profile profile : profiles) {
                        mProfiles.put(profile.getBattleTag(), profile);
                    }
                    // A preset hero's own profile is added if the saved profiles lack it, so its
                    // battle tag can be preselected below.
                    if (null != heroSelected && null != heroSelected.getCareer() && null != heroSelected.getCareer().getProfile()) {
                        if (!mProfiles.containsKey(heroSelected.getCareer().getProfile().getBattleTag())) {
                            mProfiles.put(heroSelected.getCareer().getProfile().getBattleTag(), heroSelected.getCareer().getProfile());
                        }
                    }
                    // toArray into an array one slot longer than the map leaves the last slot for
                    // the select-profile prompt; e.g. tags A and B give [A, B, prompt].
                    String[] values = mProfiles.keySet().toArray(new String[mProfiles.size() + 1]);
                    values[mProfiles.size()] = mContext.getString(R.string.compare_select_profile);
                    String[] valuesToCompare = mProfiles.keySet().toArray(new String[mProfiles.size() + 1]);
                    valuesToCompare[mProfiles.size()] = mContext.getString(R.string.compare_select_profile);
                    // The prompt at the last index is the default choice, index 2 in that example;
                    // the compare selector always keeps it.
                    int profilePositionSelector = values.length - 1;
                    int profileToComparePositionSelector = valuesToCompare.length - 1;
                    if (null != heroSelected && null != heroSelected.getCareer() && null != heroSelected.getCareer().getProfile()) {
                        // If the preset hero's battle tag is found, e.g. B, the first selector
                        // starts at index 1 instead.
                        for (int i = 0; i < values.length; i++) {
                            if (values[i].equals(heroSelected.getCareer().getProfile().getBattleTag())) {
                                profilePositionSelector = i;
                                break;
                            }
                        }
                    }
                    if (null != mCompareView) {
                        mCompareView.drawProfileSelector(values, profilePositionSelector);
                        mCompareView.drawProfileToCompareSelector(valuesToCompare, profileToComparePositionSelector);
                        mCompareView.onProgressHide();
                    }
                }
            }
        });
    }

    @Override
    public void setProfile(String battleTag) {
        // Picking the prompt, or any label not in mProfiles, gives null and nothing is loaded.
        profileSelected = mProfiles.get(battleTag);
        if (null != profileSelected) {
            mCompareInteractor.loadHeroes(profileSelected, new OnFinishedListener<List<Hero>>() {
                @Override
                public void onPrepare(String message) {
                    if (null != mCompareView) {
                        mCompareView.onHeroProgressShow();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (null != mCompareView) {
                        mCompareView.onHeroProgressHide();
                    }
                }

                @Override
                public void onDataLoaded(List<Hero> heroes) {
                    if (null != mCompareView) {
                        // Clearing first keeps the previous profile's heroes out of the selector;
                        // heroes whose labels coincide collapse to one entry, the later hero
                        // keeping the earlier position.
                        mHeroes.clear();
                        for (Hero hero : heroes) {
                            mHeroes.put(getNameDescription(hero), hero);
                        }
                        String[] values = mHeroes.keySet().toArray(new String[mHeroes.size()]);
                        // Defaults to the first hero unless heroSelected's label is present, so a
                        // preset or earlier chosen hero stays selected after a reload.
                        int heroPositionSelector = 0;
                        if (null != heroSelected) {
                            for (int i = 0; i < values.length; i++) {
                                if (values[i].equals(getNameDescription(heroSelected))) {
                                    heroPositionSelector = i;
                                    break;
                                }
                            }
                        }
                        if (null != mCompareView) {
                            mCompareView.drawHeroSelector(values, heroPositionSelector);
                            mCompareView.onHeroProgressHide();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setHero(String heroName) {
        // An unknown label sets heroSelected to null, which also holds back showButtonToCompare
        // until a hero is chosen again.
        heroSelected = mHeroes.get(heroName);
        if (null != profileSelected && null != heroSelected) {
            mCompareInteractor.loadHeroData(profileSelected, heroSelected, new OnFinishedListener<Hero>() {
                @Override
                public void onPrepare(String message) {
                    if (null != mCompareView) {
                        mCompareView.onProgressShow(message);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (null != mCompareView) {
                        mCompareView.onProgressHide();
                    }
                }

                @Override
                public void onDataLoaded(Hero hero) {
                    // The entry from the hero list is replaced by the hero returned by
                    // loadHeroData, and that is what the comparison receives.
                    heroSelected = hero;
                    if (null != mCompareView) {
                        mCompareView.onProgressHide();
                        // The compare button appears only once both sides hold a hero, so
                        // whichever side finishes loading last triggers it.
                        if (null != heroSelected && null != heroToCompareSelected) {
                            mCompareView.showButtonToCompare(heroSelected, heroToCompareSelected);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setProfileToCompare(String battleTag) {
        profileToCompareSelected = mProfiles.get(battleTag);
        if (null != profileToCompareSelected) {
            mCompareInteractor.loadHeroes(profileToCompareSelected, new OnFinishedListener<List<Hero>>() {
                @Override
                public void onPrepare(String message) {
                    if (null != mCompareView) {
                        mCompareView.onHeroToCompareProgressShow();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (null != mCompareView) {
                        mCompareView.onHeroToCompareProgressHide();
                    }
                }

                @Override
                public void onDataLoaded(List<Hero> heroes) {
                    if (null != mCompareView) {
                        mHeroesToCompare.clear();
                        for (Hero hero : heroes) {
                            // Builds the same labels as getNameDescription inline; e.g. a
                            // hardcore, seasonal hero named N becomes N[hardcore label][seasonal
                            // label].
                            if (hero.isHardcore() && hero.isSeasonal()) {
                                mHeroesToCompare.put(hero.getName() + "[" + mContext.getString(R.string.compare_hardcore_label) + "][" + mContext.getString(R.string.compare_seasonal_label) + "]", hero);
                            } else if (hero.isHardcore()) {
                                mHeroesToCompare.put(hero.getName() + "[" + mContext.getString(R.string.compare_hardcore_label) + "]", hero);
                            } else if (hero.isSeasonal()) {
                                mHeroesToCompare.put(hero.getName() + "[" + mContext.getString(R.string.compare_seasonal_label) + "]", hero);
                            } else {
                                mHeroesToCompare.put(hero.getName(), hero);
                            }
                        }
                        // Unlike the first side, this selector always starts at index 0 and no
                        // earlier choice is restored.
                        mCompareView.drawHeroToCompareSelector(mHeroesToCompare.keySet().toArray(new String[mHeroesToCompare.size()]), 0);
                        mCompareView.onHeroToCompareProgressHide();
                    }
                }
            });
        }
    }

    @Override
    public void setHeroToCompare(String heroNameToCompare) {
        // Looked up by label in mHeroesToCompare, so it only resolves after setProfileToCompare's
        // heroes have arrived.
        heroToCompareSelected = mHeroesToCompare.get(heroNameToCompare);
        if (null != profileToCompareSelected && null != heroToCompareSelected) {
            mCompareInteractor.loadHeroData(profileToCompareSelected, heroToCompareSelected, new OnFinishedListener<Hero>() {
                @Override
                public void onPrepare(String message) {
                    if (null != mCompareView) {
                        mCompareView.onProgressShow(message);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (null != mCompareView) {
                        mCompareView.onProgressHide();
                    }
                }

                @Override
                public void onDataLoaded(Hero hero) {
                    heroToCompareSelected = hero;
                    if (null != mCompareView) {
                        mCompareView.onProgressHide();
                        if (null != heroSelected && null != heroToCompareSelected) {
                            mCompareView.showButtonToCompare(heroSelected, heroToCompareSelected);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setHeroSelected(Hero hero) {
        // Only stores the hero; calling it before loadContent and setProfile lets both preselect
        // this hero's profile and label, since they read heroSelected.
        heroSelected = hero;
    }

    /**
     * Builds the selector label from the name, then a hardcore tag, then a seasonal tag, each in
     * brackets and only when its flag is set; the label is the mHeroes key and the value matched
     * when restoring a selection.
     */
    private String getNameDescription(Hero hero) {
        if (hero.isHardcore() && hero.isSeasonal()) {
            return hero.getName() + "[" + mContext.getString(R.string.compare_hardcore_label) + "][" + mContext.getString(R.string.compare_seasonal_label) + "]";
        } else if (hero.isHardcore()) {
            return hero.getName() + "[" + mContext.getString(R.string.compare_hardcore_label) + "]";
        } else if (hero.isSeasonal()) {
            return hero.getName() + "[" + mContext.getString(R.string.compare_seasonal_label) + "]";
        }
        return hero.getName();
    }

}
