/*
 * Prepares a saved build for display by grouping its active and passive skills under localized
 * headings. It also turns a rendered view into a bitmap for the viewer to share. It holds only a
 * view reference set by onTakeView and cleared by onDetach, and both operations do nothing while
 * no view is attached.
 */
package com.ixvario.diablo3.ui.home.builder.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ixvario.commons.util.BitmapUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.view.D3SkillBuildViewerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class D3SkillBuildViewerPresenterImpl implements D3SkillBuildViewerPresenter {

    private Context mContext;
    private D3SkillBuildViewerView mSkillViewerView;

    public D3SkillBuildViewerPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onTakeView(D3SkillBuildViewerView view) {
        mSkillViewerView = view;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
        mSkillViewerView = null;
    }

    @Override
    public void loadSkills(SkillBuild skillBuild) {
        if (mSkillViewerView != null) {
            Map<String, List<Skill>> skillMap = new LinkedHashMap<>();
            // Empty groups are left out, so a build with only passives yields a single-entry map.
            // Active is inserted first, so it comes before passive. Each group is a new list of
            // the build map's values, in that map's iteration order.
            if (!skillBuild.getActiveSkills().isEmpty()) {
                skillMap.put(mContext.getString(R.string.hero_section_skills_active), new ArrayList<Skill>(skillBuild.getActiveSkills().values()));
            }
            if (!skillBuild.getPassiveSkills().isEmpty()) {
                skillMap.put(mContext.getString(R.string.hero_section_skills_passive), new ArrayList<Skill>(skillBuild.getPassiveSkills().values()));
            }
            mSkillViewerView.drawSkills(skillMap);
        }
    }

    @Override
    public void requestShareView(View view) {
        if (mSkillViewerView != null) {
            // The bitmap is produced synchronously on the caller's thread before the view receives
            // it.
            Bitmap image = BitmapUtils.fromView(view);
            mSkillViewerView.shareBuild(image);
        }
    }
}
