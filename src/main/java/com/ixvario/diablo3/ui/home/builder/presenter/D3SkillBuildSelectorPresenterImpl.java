/*
 * Builds a grouped map of a hero class's skills and hands it to the selector view for drawing:
 * either the single passive group or one group per active skill category. No background work is
 * done, so onDestroy has nothing to cancel.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildSelectorView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class D3SkillBuildSelectorPresenterImpl implements D3SkillBuildSelectorPresenter {

    private Context mContext;
    private D3SkillBuildSelectorView mSkillSelectorView;

    public D3SkillBuildSelectorPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onTakeView(D3SkillBuildSelectorView view) {
        mSkillSelectorView = view;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
        mSkillSelectorView = null;
    }

    @Override
    public void loadSkills(HeroClass hero, boolean showPassive, int level) {
        if (mSkillSelectorView != null) {
            // LinkedHashMap keeps groups in insertion order, so active categories are drawn in the
            // order getSkillCategories returns them.
            Map<String, List<Skill>> skillMap = new LinkedHashMap<>();
            if (showPassive) {
                // The passive group is keyed by a localized label, while the active groups below
                // are keyed by raw category slugs.
                skillMap.put(mContext.getString(R.string.skill_build_skills_passive_label), hero.getSkills().getPassive());
            } else {
                for (HeroClass.SkillCategory category : hero.getSkillCategories()) {
                    // Two categories with the same slug would share one key, and the later entry
                    // would replace the earlier one.
                    skillMap.put(category.getSlug(), hero.getSkills().getActive(category.getSlug()));
                }
            }
            mSkillSelectorView.drawSkills(skillMap);
        }
    }

}
