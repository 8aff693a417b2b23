/*
 * Drives the skill-builder screen. It sits between a view and an interactor and fills one
 * SkillBuild with the chosen hero's type and portrait, its active and passive skills, and finally
 * a name. The load*Hero methods fetch a hero class by slug and hand it to the view's matching
 * selector. selectHero records the hero and pushes its skill category names to the view.
 * prepareSkillSelection then opens a skill dialog, plus a rune dialog for active slots, and
 * handleSkill stores the pick and redraws the slot. saveBuild persists the result. A hero must be
 * selected before skills can be picked, and async callbacks check the view for null because
 * onDetach clears it.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.OnOperationCallbacks;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Rune;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.builder.interactor.D3SkillBuilderInteractor;
import com.ixvario.diablo3.ui.home.builder.interactor.D3SkillBuilderInteractorImpl;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildSelectorFragment;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuilderView;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillRuneBuildSelectorFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class D3SkillBuilderPresenterImpl implements D3SkillBuilderPresenter {

    /**
     * Used to resolve string resources and, cast to FragmentActivity, to host the selection
     * dialogs.
     */
    private Context mContext;
    private D3SkillBuilderView mSkillBuildView;
    private D3SkillBuilderInteractor mSkillBuildInteractor;
    /**
     * Created once in the constructor and never replaced in this class; clearBuild and selectHero
     * empty it in place through SkillBuild.Helper.
     */
    private SkillBuild mSkillBuild;
    /**
     * Dialog handles are kept so onDetach and clearBuild can dismiss whichever dialogs are still
     * showing.
     */
    private D3SkillBuildSelectorFragment mSkillDialog;
    private D3SkillRuneBuildSelectorFragment mRuneDialog;
    /**
     * Null until selectHero runs and again after clearBuild; while null, prepareSkillSelection
     * only shows an error.
     */
    private HeroClass mHeroSelected;

    public D3SkillBuilderPresenterImpl(Context context) {
        this.mContext = context;
        this.mSkillBuildInteractor = new D3SkillBuilderInteractorImpl(context);
        this.mSkillBuild = new SkillBuild();
    }

    @Override
    public void onTakeView(D3SkillBuilderView skillCalculatorView) {
        this.mSkillBuildView = skillCalculatorView;
    }

    @Override
    public void onDestroy() {
        // Only the interactor is torn down here; the view reference and open dialogs are released
        // in onDetach.
        this.mSkillBuildInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared first so that interactor callbacks arriving after detach skip every view call.
        this.mSkillBuildView = null;

        if (this.mSkillDialog != null) {
            try {
                // An IllegalStateException from dismissing is logged and swallowed, so the rune
                // dialog below is still dismissed and both handles are still nulled.
                this.mSkillDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                Timber.e(e, e.getMessage());
            }
            this.mSkillDialog = null;
        }

        if (this.mRuneDialog != null) {
            try {
                this.mRuneDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                Timber.e(e, e.getMessage());
            }
            this.mRuneDialog = null;
        }
    }

    @Override
    public void saveBuild(String buildName) {
        if (this.mSkillBuild != null) {
            // The name is set on the shared build before it is handed to the interactor, so the
            // saved build carries it.
            this.mSkillBuild.setName(buildName);
            // onPreExecute shows progress with its message; success and error both hide it before
            // reporting, and each skips the view if it has detached meanwhile.
            this.mSkillBuildInteractor.saveBuild(mSkillBuild, new OnOperationCallbacks() {
                @Override
                public void onSuccess() {
                    if (mSkillBuildView != null) {
                        mSkillBuildView.onProgressHide();
                        mSkillBuildView.onBuildSaved(mSkillBuild);
                    }
                }

                @Override
                public void onPreExecute(String message) {
                    if (mSkillBuildView != null) {
                        mSkillBuildView.onProgressShow(message);
                    }
                }

                @Override
                public void onError(String message) {
                    if (mSkillBuildView != null) {
                        mSkillBuildView.onProgressHide();
                        mSkillBuildView.drawError(message);
                    }
                }
            });
        }
    }

    @Override
    public void clearBuild() {
        // Resetting the hero means the next skill selection is refused until a hero is picked
        // again.
        this.mHeroSelected = null;
        if (this.mSkillBuild != null) {
            SkillBuild.Helper.clear(this.mSkillBuild);
        }

        if (this.mSkillDialog != null) {
            try {
                this.mSkillDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                Timber.e(e, e.getMessage());
            }
            this.mSkillDialog = null;
        }
        if (this.mRuneDialog != null) {
            try {
                this.mRuneDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                Timber.e(e, e.getMessage());
            }
            this.mRuneDialog = null;
        }

        if (this.mSkillBuildView != null) {
            // The view's slots are cleared to match the emptied build.
            this.mSkillBuildView.clearSkills();
        }
    }

    /*
     * Hero List
     */
    @Override
    public void loadBarbarianHero() {
        // The interactor is asked for the class with slug "barbarian"; only onDataLoaded reaches
        // the view, and the prepare and error callbacks do nothing.
        this.mSkillBuildInteractor.loadHeroClass("barbarian", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawBarbarianSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadCrusaderHero() {
        this.mSkillBuildInteractor.loadHeroClass("crusader", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawCrusaderSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadDemonHunterHero() {
        // Same pattern as the other loaders, with the hyphenated slug "demon-hunter" and the demon
        // hunter selector.
        this.mSkillBuildInteractor.loadHeroClass("demon-hunter", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawDemonHunterSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadMonkHero() {
        this.mSkillBuildInteractor.loadHeroClass("monk", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawMonkSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadWitchDoctorHero() {
        this.mSkillBuildInteractor.loadHeroClass("witch-doctor", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawWitchDoctorSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadWizardHero() {
        this.mSkillBuildInteractor.loadHeroClass("wizard", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawWizardSelector(hero);
                }
            }
        });
    }

    @Override
    public void loadNecromancerHero() {
        // Same pattern again, with slug "necromancer" and the necromancer selector.
        this.mSkillBuildInteractor.loadHeroClass("necromancer", new OnFinishedListener<HeroClass>() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onDataLoaded(HeroClass hero) {
                if (mSkillBuildView != null) {
                    mSkillBuildView.drawNecromancerSelector(hero);
                }
            }
        });
    }

    @Override
    public void selectHero(HeroClass hero) {
        // Heroes are compared by reference. Picking a different instance while one is already
        // selected empties both the view slots and the build, so skills from the previous hero are
        // not carried over. A first pick, or re-picking the same instance, keeps the existing
        // skills.
        if (this.mHeroSelected != null && hero != this.mHeroSelected) {
            if (this.mSkillBuildView != null) {
                this.mSkillBuildView.clearSkills();
            }
            SkillBuild.Helper.clear(this.mSkillBuild);
        }

        this.mHeroSelected = hero;

        // The build's type is the hero's slug, e.g. "wizard".
        this.mSkillBuild.setType(mHeroSelected.getSlug());

        // The portrait comes from hero.getIcon() in every branch.
        if (hero.isBarbarian()) {
            this.mSkillBuild.setPortrait(hero.getIcon());
        } else if (hero.isCrusader()) {
            this.mSkillBuild.setPortrait(hero.getIcon());
        } else if (hero.isWitchDoctor()) {
            this.mSkillBuild.setPortrait(hero.getIcon());
        } else if (hero.isMonk()) {
            this.mSkillBuild.setPortrait(hero.getIcon());
        } else {
            this.mSkillBuild.setPortrait(hero.getIcon());
        }

        // Category names are collected in the order getSkillCategories returns them, and the view
        // draws them in that order.
        List<String> categories = new ArrayList<>();
        for (HeroClass.SkillCategory category : hero.getSkillCategories()) {
            categories.add(category.getName());
        }

        this.mSkillBuildView.drawCategories(categories);
    }

    @Override
    public void prepareSkillSelection(final SkillBuild.Category category, int level) {
        // Without a selected hero, a localized error is shown and no dialog opens.
        if (this.mHeroSelected == null) {
            if (this.mSkillBuildView != null)
                this.mSkillBuildView.drawError(this.mContext.getString(R.string.skill_build_skills_select_hero));
        } else {
            // Only the four *_PASSIVE categories set this to true; the six active ones leave it
            // false. It is passed, together with level, to the skill dialog.
            boolean isPassive = false;

            switch (category) {
                case FIRST_PASSIVE:
                case SECOND_PASSIVE:
                case THIRD_PASSIVE:
                case FOURTH_PASSIVE:
                    isPassive = true;
                    break;
                case FIRST:
                case SECOND:
                case THIRD:
                case FOURTH:
                case FIFTH:
                case SIXTH:
                    break;
            }

            // mContext must be a FragmentActivity, or this cast throws ClassCastException.
            // category is final because the nested callbacks read it later to decide the slot.
            this.mSkillDialog = D3DialogHelper.selectSkillDialog((FragmentActivity) this.mContext, this.mHeroSelected, isPassive, level, new D3SkillBuildSelectorFragment.OnSkillSelectorCallback() {
                @Override
                public void onSkillSelected(final Skill skill) {
                    // A passive pick is stored immediately. An active pick first opens a rune
                    // dialog, and the skill dialog stays open until a rune is chosen.
                    switch (category) {
                        case FIRST_PASSIVE:
                        case SECOND_PASSIVE:
                        case THIRD_PASSIVE:
                        case FOURTH_PASSIVE:
                            if (mSkillDialog != null) {
                                try {
                                    mSkillDialog.dismissAllowingStateLoss();
                                } catch (IllegalStateException e) {
                                    Timber.e(e, e.getMessage());
                                }
                            }
                            handleSkill(category, skill);
                            break;
                        case FIRST:
                        case SECOND:
                        case THIRD:
                        case FOURTH:
                        case FIFTH:
                        case SIXTH:
                            mRuneDialog = D3DialogHelper.selectRuneDialog(
                                    (FragmentActivity) mContext, skill, new D3SkillRuneBuildSelectorFragment.OnRuneSelectorCallback() {
                                        @Override
                                        public void onRuneSelected(Rune rune) {
                                            // The rune is set on the Skill object itself, so the
                                            // skill stored by handleSkill already carries it.
                                            if (skill != null) {
                                                skill.setRune(rune);
                                            }

                                            // Both dialogs are dismissed before storing the skill,
                                            // and each failure is logged on its own so the second
                                            // dismissal still runs.
                                            if (mSkillDialog != null) {
                                                try {
                                                    mSkillDialog.dismissAllowingStateLoss();
                                                } catch (IllegalStateException e) {
                                                    Timber.e(e, e.getMessage());
                                                }
                                            }
                                            if (mRuneDialog != null) {
                                                try {
                                                    mRuneDialog.dismissAllowingStateLoss();
                                                } catch (IllegalStateException e) {
                                                    Timber.e(e, e.getMessage());
                                                }
                                            }
                                            handleSkill(category, skill);
                                        }
                                    });
                            break;
                    }
                }
            });
        }
    }

    /**
     * If the skill is already in the build, the view slot it occupies is undrawn first, then the
     * skill is added to the requested category and drawn there. Example: a skill held in SECOND
     * and picked for FIFTH calls undrawSecondSkill, then addActiveSkill with FIFTH and
     * drawFifthSkill.
     */
    private void handleSkill(SkillBuild.Category category, Skill skill) {
        if (SkillBuild.Helper.isAsigned(this.mSkillBuild, skill)) {
            switch (SkillBuild.Helper.getCategoryAsigned(this.mSkillBuild, skill)) {
                case FIRST_PASSIVE:
                    this.mSkillBuildView.undrawFirstPassiveSkill();
                    break;
                case SECOND_PASSIVE:
                    this.mSkillBuildView.undrawSecondPassiveSkill();
                    break;
                case THIRD_PASSIVE:
                    this.mSkillBuildView.undrawThirdPassiveSkill();
                    break;
                case FOURTH_PASSIVE:
                    this.mSkillBuildView.undrawFourthPassiveSkill();
                    break;
                case FIRST:
                    this.mSkillBuildView.undrawFirstSkill();
                    break;
                case SECOND:
                    this.mSkillBuildView.undrawSecondSkill();
                    break;
                case THIRD:
                    this.mSkillBuildView.undrawThirdSkill();
                    break;
                case FOURTH:
                    this.mSkillBuildView.undrawFourthSkill();
                    break;
                case FIFTH:
                    this.mSkillBuildView.undrawFifthSkill();
                    break;
                case SIXTH:
                    this.mSkillBuildView.undrawSixthSkill();
                    break;
            }
        }

        // The four passive categories go through addPassiveSkill and the six active ones through
        // addActiveSkill, and each case draws the view slot matching its category.
        switch (category) {
            case FIRST_PASSIVE:
                SkillBuild.Helper.addPassiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawFirstPassiveSkill(skill);
                break;
            case SECOND_PASSIVE:
                SkillBuild.Helper.addPassiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawSecondPassiveSkill(skill);
                break;
            case THIRD_PASSIVE:
                SkillBuild.Helper.addPassiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawThirdPassiveSkill(skill);
                break;
            case FOURTH_PASSIVE:
                SkillBuild.Helper.addPassiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawFourthPassiveSkill(skill);
                break;
            case FIRST:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawFirstSkill(skill);
                break;
            case SECOND:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawSecondSkill(skill);
                break;
            case THIRD:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawThirdSkill(skill);
                break;
            case FOURTH:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawFourthSkill(skill);
                break;
            case FIFTH:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawFifthSkill(skill);
                break;
            case SIXTH:
                SkillBuild.Helper.addActiveSkill(this.mSkillBuild, category, skill);
                this.mSkillBuildView.drawSixthSkill(skill);
                break;
        }
    }

}
