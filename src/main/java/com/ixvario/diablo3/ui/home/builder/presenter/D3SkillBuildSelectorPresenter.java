/*
 * Declares the skill selector presenter contract: attach and detach a view, tear down, and load a
 * hero's skills by passive flag and level.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildSelectorView;

public interface D3SkillBuildSelectorPresenter {

    void onTakeView(D3SkillBuildSelectorView view);

    void onDestroy();

    void onDetach();

    void loadSkills(HeroClass hero, boolean showPassive, int level);

}
