/*
 * Declares what a rune selector screen is told: runes to draw, none found, or an error, along with
 * progress events.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import com.ixvario.diablo3.model.Rune;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3SkillRuneBuildSelectorView extends OnProgressListener {

    void drawRunes(List<Rune> runeList);

    void runesNotFound();

    void drawError(String message);

}
