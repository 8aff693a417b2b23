/*
 * Shows a skill's runes in an attached selector view, or a not-found state when there are none.
 * onTakeView must be called before loadRunes.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.content.Context;

import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillRuneBuildSelectorView;

public class D3SkillRuneBuildSelectorPresenterImpl implements D3SkillRuneBuildSelectorPresenter {

    private Context mContext;
    private D3SkillRuneBuildSelectorView mRuneSelectorView;

    public D3SkillRuneBuildSelectorPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void onTakeView(D3SkillRuneBuildSelectorView skillSelectorView) {
        this.mRuneSelectorView = skillSelectorView;
    }

    /**
     * Holds nothing to release; the view reference is dropped in onDetach.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onDetach() {
        this.mRuneSelectorView = null;
    }

    @Override
    public void loadRunes(Skill skill) {
        // A null skill and an empty rune list both lead to runesNotFound; the null check
        // short-circuits before getRunes is called.
        if (skill == null || skill.getRunes().isEmpty()) {
            this.mRuneSelectorView.runesNotFound();
        } else {
            this.mRuneSelectorView.drawRunes(skill.getRunes());
        }
    }
}
