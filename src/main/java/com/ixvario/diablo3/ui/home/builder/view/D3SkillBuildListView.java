/*
 * Callbacks the build list presenter drives: show builds, show the empty state, or confirm a
 * deletion.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3SkillBuildListView extends OnProgressListener {

    void drawBuilds(List<SkillBuild> builds);

    void buildsNotFound();

    void onBuildDeleted(SkillBuild build);

}
