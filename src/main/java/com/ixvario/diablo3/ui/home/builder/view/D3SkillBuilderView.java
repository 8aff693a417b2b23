/*
 * Contract the presenter uses to update the skill builder screen. It has one draw method for each
 * of the seven hero selectors, draw and undraw pairs for six active and four passive skill slots,
 * category labels, clearing, errors and a save notification. Through OnProgressListener, the same
 * view also receives progress updates.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3SkillBuilderView extends OnProgressListener {

  void drawBarbarianSelector(HeroClass heroClass);

  void drawCrusaderSelector(HeroClass heroClass);

  void drawDemonHunterSelector(HeroClass heroClass);

  void drawMonkSelector(HeroClass heroClass);

  void drawWitchDoctorSelector(HeroClass heroClass);

  void drawWizardSelector(HeroClass heroClass);

  void drawNecromancerSelector(HeroClass heroClass);

  /**
   * The categories are applied in order to the active slots, one label per slot.
   */
  void drawCategories(List<String> categories);

  void drawFirstSkill(Skill skill);

  void drawSecondSkill(Skill skill);

  void drawThirdSkill(Skill skill);

  void drawFourthSkill(Skill skill);

  void drawFifthSkill(Skill skill);

  void drawSixthSkill(Skill skill);

  void drawFirstPassiveSkill(Skill skill);

  void drawSecondPassiveSkill(Skill skill);

  void drawThirdPassiveSkill(Skill skill);

  void drawFourthPassiveSkill(Skill skill);

  void undrawFirstSkill();

  void undrawSecondSkill();

  void undrawThirdSkill();

  void undrawFourthSkill();

  void undrawFifthSkill();

  void undrawSixthSkill();

  void undrawFirstPassiveSkill();

  void undrawSecondPassiveSkill();

  void undrawThirdPassiveSkill();

  void undrawFourthPassiveSkill();

  /**
   * Called with the build once the presenter has stored it under the chosen name.
   */
  void onBuildSaved(SkillBuild skillBuild);

  void clearSkills();

  void drawError(String errorMessage);
}
