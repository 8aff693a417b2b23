/*
 * Callbacks the selector presenter uses to show grouped skills or the empty state.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import com.ixvario.diablo3.model.Skill;

import java.util.List;
import java.util.Map;

public interface D3SkillBuildSelectorView {

    void drawSkills(Map<String, List<Skill>> skills);

    void skillsNotFound();

}
