/*
 * Drives a Diablo 3 skill-build editor screen made of seven hero selectors, six active skill slots
 * and four passive skill slots. onViewCreated collects these views into three ordered lists and
 * wires their click listeners. A presenter, created in onAttach and released in onDetach, receives
 * the user's actions and answers through the draw and undraw methods, which find their target view
 * by a fixed list index. Saving opens a name dialog, passes the name to the presenter, and
 * forwards the resulting build to the host activity through onBuildSaved.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixvario.commons.util.AlertDialogUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuilderPresenter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuilderPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class D3SkillBuilderFragment extends D3BaseFragment implements D3SkillBuilderView {

  /**
   * Host activity, cast in onAttach, which receives each saved build.
   */
  private OnSkillBuilderListener mListener;

  /**
   * Exists only between onAttach and onDetach, so every click handler checks it for null and
   * ignores the click once the fragment is detached.
   */
  private D3SkillBuilderPresenter mPresenter;

  /**
   * Kept so onDestroyView can dismiss the name dialog if it is still open when the view goes away.
   */
  private AlertDialog mDialog;

  /**
   * The order is fixed by onViewCreated: index 0 is the barbarian view through index 6 for the
   * necromancer. The draw...Selector methods and the hero click handler depend on these indexes.
   */
  private List<View> heroViews = new ArrayList<>();

  /**
   * Six active slots; index N is used by the (N+1)th draw/undraw skill method and gets the
   * category label skill_label_N.
   */
  private List<View> skillViews = new ArrayList<>();

  /**
   * Four passive slots, indexed the same way by the passive draw/undraw methods.
   */
  private List<View> passiveSkillViews = new ArrayList<>();

  public D3SkillBuilderFragment() {

  }

  /**
   * Reuses the caller's bundle when one is given, otherwise creates one, and stores the profile
   * wrapped by Parceler under the Profile class's simple name.
   */
  public static D3SkillBuilderFragment newInstance(Bundle arguments, Profile profile) {
    D3SkillBuilderFragment fragment = new D3SkillBuilderFragment();
    if (arguments == null) {
      arguments = new Bundle();
    }
    arguments.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host must implement OnSkillBuilderListener; otherwise attaching fails with a
      // ClassCastException that names the activity.
      mListener = (OnSkillBuilderListener) activity;
    } catch(ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnSkillBuilderListener");
    }
    // An existing presenter is kept and only re-bound to this view with onTakeView.
    if (mPresenter == null) {
      mPresenter = new D3SkillBuilderPresenterImpl(activity);
    }
    mPresenter.onTakeView(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A view created again (back from the back stack) replaces the views of the one destroyed.
    heroViews.clear();
    skillViews.clear();
    passiveSkillViews.clear();
    heroViews.add(view.findViewById(R.id.barbarian_hero));
    heroViews.add(view.findViewById(R.id.crusader_hero));
    heroViews.add(view.findViewById(R.id.demon_hunter_hero));
    heroViews.add(view.findViewById(R.id.monk_hero));
    heroViews.add(view.findViewById(R.id.witch_doctor_hero));
    heroViews.add(view.findViewById(R.id.wizard_hero));
    heroViews.add(view.findViewById(R.id.necromancer_hero));

    skillViews.add(view.findViewById(R.id.skill_first_container));
    skillViews.add(view.findViewById(R.id.skill_second_container));
    skillViews.add(view.findViewById(R.id.skill_third_container));
    skillViews.add(view.findViewById(R.id.skill_fourth_container));
    skillViews.add(view.findViewById(R.id.skill_fifth_container));
    skillViews.add(view.findViewById(R.id.skill_sixth_container));

    passiveSkillViews.add(view.findViewById(R.id.skill_passive_first_container));
    passiveSkillViews.add(view.findViewById(R.id.skill_passive_second_container));
    passiveSkillViews.add(view.findViewById(R.id.skill_passive_third_container));
    passiveSkillViews.add(view.findViewById(R.id.skill_passive_fourth_container));

    // The list-filling steps must come first, because the setup methods read the lists by index.
    setupButtons(view);

    setupSkillSelectors();
    setupHeroSelectors();
  }

  @Override
  public void onLoadContent() {
    // Asks the presenter to load all seven heroes; results come back through the draw...Selector
    // methods, which place them by index in heroViews.
    if (mPresenter != null) {
      mPresenter.loadBarbarianHero();
      mPresenter.loadCrusaderHero();
      mPresenter.loadDemonHunterHero();
      mPresenter.loadMonkHero();
      mPresenter.loadWitchDoctorHero();
      mPresenter.loadWizardHero();
      mPresenter.loadNecromancerHero();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (mPresenter != null) {
      mPresenter.onDetach();
    }
    mPresenter = null;
  }

  @Override
  public void drawBarbarianSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(0), hero);
  }

  @Override
  public void drawCrusaderSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(1), hero);
  }

  @Override
  public void drawDemonHunterSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(2), hero);
  }

  @Override
  public void drawMonkSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(3), hero);
  }

  @Override
  public void drawWitchDoctorSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(4), hero);
  }

  @Override
  public void drawWizardSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(5), hero);
  }

  @Override
  public void drawNecromancerSelector(HeroClass hero) {
    drawHeroSelector(heroViews.get(6), hero);
  }

  @Override
  public void drawCategories(List<String> categories) {
    // Sets one label per category, in order, up to six. Extra entries are ignored, and missing
    // ones leave the labels unchanged: with 4 categories, labels 0 to 3 are set and labels 4 and 5
    // keep their old text. A null or empty list changes nothing.
    if (categories != null && !categories.isEmpty()) {
      if (categories.size() > 0) {
        TextView categoryView = (TextView) skillViews.get(0).findViewById(R.id.skill_label_0);
        categoryView.setText(categories.get(0));
      }
      if (categories.size() > 1) {
        TextView categoryView = (TextView) skillViews.get(1).findViewById(R.id.skill_label_1);
        categoryView.setText(categories.get(1));
      }
      if (categories.size() > 2) {
        TextView categoryView = (TextView) skillViews.get(2).findViewById(R.id.skill_label_2);
        categoryView.setText(categories.get(2));
      }
      if (categories.size() > 3) {
        TextView categoryView = (TextView) skillViews.get(3).findViewById(R.id.skill_label_3);
        categoryView.setText(categories.get(3));
      }
      if (categories.size() > 4) {
        TextView categoryView = (TextView) skillViews.get(4).findViewById(R.id.skill_label_4);
        categoryView.setText(categories.get(4));
      }
      if (categories.size() > 5) {
        TextView categoryView = (TextView) skillViews.get(5).findViewById(R.id.skill_label_5);
        categoryView.setText(categories.get(5));
      }
    }
  }

  @Override
  public void clearSkills() {
    // Resets all ten slots to the empty "choose" state, active slots first and then passive.
    for (View skillView : skillViews) {
      unDrawSkill(skillView);
    }
    for (View passiveSkillView : passiveSkillViews) {
      unDrawSkill(passiveSkillView);
    }
  }

  @Override
  public void drawError(String errorMessage) {
    // Shown as a short toast and not a dialog, so it needs no dismissal on teardown.
    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void drawFirstSkill(Skill skill) {
    drawSkill(skillViews.get(0), skill);
  }

  @Override
  public void drawSecondSkill(Skill skill) {
    drawSkill(skillViews.get(1), skill);
  }

  @Override
  public void drawThirdSkill(Skill skill) {
    drawSkill(skillViews.get(2), skill);
  }

  @Override
  public void drawFourthSkill(Skill skill) {
    drawSkill(skillViews.get(3), skill);
  }

  @Override
  public void drawFifthSkill(Skill skill) {
    drawSkill(skillViews.get(4), skill);
  }

  @Override
  public void drawSixthSkill(Skill skill) {
    drawSkill(skillViews.get(5), skill);
  }

  @Override
  public void drawFirstPassiveSkill(Skill skill) {
    drawSkill(passiveSkillViews.get(0), skill);
  }

  @Override
  public void drawSecondPassiveSkill(Skill skill) {
    drawSkill(passiveSkillViews.get(1), skill);
  }

  @Override
  public void drawThirdPassiveSkill(Skill skill) {
    drawSkill(passiveSkillViews.get(2), skill);
  }

  @Override
  public void drawFourthPassiveSkill(Skill skill) {
    drawSkill(passiveSkillViews.get(3), skill);
  }

  @Override
  public void undrawFirstSkill() {
    unDrawSkill(skillViews.get(0));
  }

  @Override
  public void undrawSecondSkill() {
    unDrawSkill(skillViews.get(1));
  }

  @Override
  public void undrawThirdSkill() {
    unDrawSkill(skillViews.get(2));
  }

  @Override
  public void undrawFourthSkill() {
    unDrawSkill(skillViews.get(3));
  }

  @Override
  public void undrawFifthSkill() {
    unDrawSkill(skillViews.get(4));
  }

  @Override
  public void undrawSixthSkill() {
    unDrawSkill(skillViews.get(5));
  }

  @Override
  public void undrawFirstPassiveSkill() {
    unDrawSkill(passiveSkillViews.get(0));
  }

  @Override
  public void undrawSecondPassiveSkill() {
    unDrawSkill(passiveSkillViews.get(1));
  }

  @Override
  public void undrawThirdPassiveSkill() {
    unDrawSkill(passiveSkillViews.get(2));
  }

  @Override
  public void undrawFourthPassiveSkill() {
    unDrawSkill(passiveSkillViews.get(3));
  }

  @Override
  public void onBuildSaved(SkillBuild build) {
    // Null only before the first attach; the save result is simply dropped in that case.
    if (mListener != null) {
      mListener.onSkillBuildSaved(build);
    }
  }

  private void drawHeroSelector(View heroView, HeroClass hero) {
    // The tag lets the click handler tell an already loaded hero apart from one that still has to
    // be loaded.
    heroView.setTag(hero);
    Glide.with(getActivity()).load(hero.getThumbnail(getActivity()))
        .crossFade().into((ImageView) heroView.findViewById(R.id.hero_thumbnail));
  }

  private void setupHeroSelectors() {
    for (View view : heroViews) {
      setupHeroSelector(view);
    }
  }

  private void setupButtons(View view) {
    view.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showInputBuildName();
      }
    });
    view.findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mPresenter != null) {
          mPresenter.clearBuild();
        }
      }
    });
  }

  private void setupSkillSelectors() {
    // The number given to each slot is shown in its skill_level label and sent to the presenter on
    // click. For example, the third active slot shows 4 and the first passive slot shows 10.
    setupSkillSelector(skillViews.get(0), SkillBuild.Category.FIRST, 1);
    setupSkillSelector(skillViews.get(1), SkillBuild.Category.SECOND, 2);
    setupSkillSelector(skillViews.get(2), SkillBuild.Category.THIRD, 4);
    setupSkillSelector(skillViews.get(3), SkillBuild.Category.FOURTH, 9);
    setupSkillSelector(skillViews.get(4), SkillBuild.Category.FIFTH, 14);
    setupSkillSelector(skillViews.get(5), SkillBuild.Category.SIXTH, 19);

    setupSkillSelector(passiveSkillViews.get(0), SkillBuild.Category.FIRST_PASSIVE, 10);
    setupSkillSelector(passiveSkillViews.get(1), SkillBuild.Category.SECOND_PASSIVE, 20);
    setupSkillSelector(passiveSkillViews.get(2), SkillBuild.Category.THIRD_PASSIVE, 30);
    setupSkillSelector(passiveSkillViews.get(3), SkillBuild.Category.FOURTH_PASSIVE, 70);
  }

  private void drawSkill(View skillView, Skill skill) {
    // Glide needs the activity, so nothing is drawn while the fragment is detached. A null skill
    // also leaves all three views as they were.
    if (getActivity() != null) {
      TextView skillNameTextView = (TextView) skillView.findViewById(R.id.skill_name);
      ImageView skillThumbnailView = (ImageView) skillView.findViewById(R.id.skill_thumbnail);
      TextView runeNameTextView = (TextView) skillView.findViewById(R.id.rune_name);

      if (skillNameTextView != null && skill != null) {
        skillNameTextView.setText(skill.getName());
      }
      if (runeNameTextView != null && skill != null && skill.getRune() != null) {
        runeNameTextView.setText(skill.getRune().getName());
      }
      if (skillThumbnailView != null && skill != null && Utils.hasValue(skill.getIcon())) {
        // A skill that has a rune gets the bordered background, and one without a rune gets the
        // empty one. The icon is loaded only when the skill has an icon value.
        skillThumbnailView.setBackgroundResource((skill.getRune() != null) ? R.drawable.button_border_default_bg : R.drawable.ic_menu_empty);
        Glide.with(getActivity()).load(Skill.Helper.getThumbnail(getActivity(), skill))
            .crossFade().into(skillThumbnailView);
      }
    }
  }

  private void unDrawSkill(View skillView) {
    if (getActivity() != null) {
      TextView skillNameTextView = (TextView) skillView.findViewById(R.id.skill_name);
      ImageView skillThumbnailView = (ImageView) skillView.findViewById(R.id.skill_thumbnail);
      TextView runeNameTextView = (TextView) skillView.findViewById(R.id.rune_name);

      if (skillNameTextView != null) {
        // Resets the slot to its "choose" prompt, blank rune text and no image. The background set
        // by drawSkill is not touched here.
        skillNameTextView.setText(R.string.skill_build_skills_choose_label);
      }
      if (runeNameTextView != null) {
        runeNameTextView.setText("");
      }
      if (skillThumbnailView != null) {
        skillThumbnailView.setImageDrawable(null);
      }
    }
  }

  private void setupHeroSelector(View heroView) {
    heroView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Marks only the tapped hero as selected and deselects the other six.
        for (View hView : heroViews) {
          hView.setSelected(v == hView);
        }
        if (mPresenter != null) {
          HeroClass hero = (HeroClass) v.getTag();
          // A tagged view already holds its HeroClass, so it is selected directly. An untagged one
          // has not been drawn yet, so the matching load call is made again, chosen by which index
          // in heroViews the view sits at.
          if (hero != null) {
            mPresenter.selectHero(hero);
          } else {
            if (v == heroViews.get(0)) {
              mPresenter.loadBarbarianHero();
            } else if (v == heroViews.get(1)) {
              mPresenter.loadCrusaderHero();
            } else if (v == heroViews.get(2)) {
              mPresenter.loadDemonHunterHero();
            } else if (v == heroViews.get(3)) {
              mPresenter.loadMonkHero();
            } else if (v == heroViews.get(4)) {
              mPresenter.loadWitchDoctorHero();
            } else if (v == heroViews.get(5)) {
              mPresenter.loadWizardHero();
            } else if (v == heroViews.get(6)) {
              mPresenter.loadNecromancerHero();
            }
          }
        }
      }
    });
  }

  private void setupSkillSelector(View skillView, final SkillBuild.Category category, int level) {
    skillView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mPresenter != null) {
          // The category and the slot's level number travel together, so each slot asks for its
          // own skill choice.
          mPresenter.prepareSkillSelection(category, level);
        }
      }
    });
    TextView levelText = (TextView) skillView.findViewById(R.id.skill_level);
    levelText.setText(Integer.toString(level));
  }

  private void showInputBuildName() {
    View view = View.inflate(getActivity(), R.layout.d3_skill_builder_inputname_view, null);
    // The dialog is built from the inflated input layout with a save button and a cancel button
    // that does nothing. It is kept in mDialog for onDestroyView.
    mDialog = AlertDialogUtils.showAlertDialog(getActivity(), R.string.skill_build_input_name_label,
        0, view, new AlertDialogUtils.AlertDialogButton(R.string.dialog_save_label,
            new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The text is read only when save is pressed. The presenter is called only when
        // Utils.hasValue accepts the text and the fragment is still attached.
        String inputValue = ((EditText) view.findViewById(R.id.input_name_value)).getText().toString();
        if (Utils.hasValue(inputValue) && mPresenter != null) {
          mPresenter.saveBuild(inputValue);
        }
      }
    }),
        new AlertDialogUtils.AlertDialogButton(R.string.dialog_cancel_label, null)
    );
  }

  /**
   * Implemented by the host activity to receive the build that the presenter reports as saved.
   */
  public interface OnSkillBuilderListener {
    void onSkillBuildSaved(SkillBuild skillBuild);
  }

}
