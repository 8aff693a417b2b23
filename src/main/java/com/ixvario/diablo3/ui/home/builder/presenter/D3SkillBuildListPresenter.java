/*
 * Declares the list screen's presenter contract: attaching and detaching a view, cancelling work,
 * loading saved builds and deleting one.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildListView;

public interface D3SkillBuildListPresenter {

    void onTakeView(D3SkillBuildListView view);

    void onDestroy();

    void onDetach();

    void loadContent();

    void deleteBuild(SkillBuild build);

}
