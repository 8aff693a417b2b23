/*
 * Declares the build viewer presenter contract: attach and detach a view, tear down, group a saved
 * build's skills for display, and request a shareable image.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.view.View;

import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildViewerView;

public interface D3SkillBuildViewerPresenter {

    void onTakeView(D3SkillBuildViewerView view);

    void onDestroy();

    void onDetach();

    void loadSkills(SkillBuild build);

    void requestShareView(View view);

}
