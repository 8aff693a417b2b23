/*
 * Declares the build editor presenter contract: view attach and detach, teardown, one loader per
 * hero class, choosing a hero, preparing skill selection for a category and level, and saving or
 * clearing the current build.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuilderView;

public interface D3SkillBuilderPresenter {

    void onTakeView(D3SkillBuilderView view);

    void onDestroy();

    void onDetach();

    void prepareSkillSelection(SkillBuild.Category category, int level);

    void selectHero(HeroClass hero);

    void loadBarbarianHero();

    void loadCrusaderHero();

    void loadDemonHunterHero();

    void loadMonkHero();

    void loadNecromancerHero();

    void loadWitchDoctorHero();

    void loadWizardHero();

    void saveBuild(String buildName);

    void clearBuild();

}
