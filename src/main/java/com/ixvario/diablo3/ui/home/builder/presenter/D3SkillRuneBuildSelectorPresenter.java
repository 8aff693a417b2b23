/*
 * Contract for a presenter that binds a rune selector view and fills it with one skill's runes.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillRuneBuildSelectorView;

public interface D3SkillRuneBuildSelectorPresenter {

    void onTakeView(D3SkillRuneBuildSelectorView skillSelectorView);

    void onDestroy();

    void onDetach();

    void loadRunes(Skill skill);
}
