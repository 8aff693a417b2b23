/*
 * Declares the asynchronous operations for listing and deleting saved skill builds, each reporting
 * through a callback, plus teardown of pending work.
 */
package com.ixvario.diablo3.ui.home.builder.interactor;

import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3SkillBuildListInteractor {

    void onDestroy();

    void loadSkillBuilds(OnFinishedListener<List<SkillBuild>> callback);

    void deleteBuild(SkillBuild build, OnFinishedListener<Boolean> callback);

}
