/*
 * Declares the asynchronous operations for building a skill set: fetching a hero class by slug,
 * saving a build, and cancelling pending work.
 */
package com.ixvario.diablo3.ui.home.builder.interactor;

import com.ixvario.diablo3.api.OnOperationCallbacks;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;

public interface D3SkillBuilderInteractor {

    void onDestroy();

    void loadHeroClass(String heroSlug, OnFinishedListener<HeroClass> listener);

    void saveBuild(SkillBuild build, OnOperationCallbacks callbacks);

}
