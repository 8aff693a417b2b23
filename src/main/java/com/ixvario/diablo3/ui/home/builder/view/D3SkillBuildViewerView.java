/*
 * Callbacks the viewer presenter uses to draw a build's skills, show the empty state, or deliver a
 * bitmap to share.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import android.graphics.Bitmap;

import com.ixvario.diablo3.model.Skill;

import java.util.List;
import java.util.Map;

public interface D3SkillBuildViewerView {

    void drawSkills(Map<String, List<Skill>> skills);

    void skillsNotFound();

    void shareBuild(Bitmap bitmap);
}
