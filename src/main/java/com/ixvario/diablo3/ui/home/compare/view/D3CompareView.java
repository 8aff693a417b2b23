/*
 * Lists what the compare presenter can ask of its screen. It can fill the profile and hero
 * spinners of both selector groups with labels and a selected position, toggle each group's hero
 * loading state, and reveal the compare button for a chosen pair.
 */
package com.ixvario.diablo3.ui.home.compare.view;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.square.fragment.OnProgressListener;

public interface D3CompareView extends OnProgressListener {
    void drawProfileSelector(String[] battleTags, int position);
    void drawHeroSelector(String[] heroes, int position);

    void drawProfileToCompareSelector(String[] battleTags, int position);
    void drawHeroToCompareSelector(String[] heroes, int position);

    void onHeroProgressShow();
    void onHeroProgressHide();

    void onHeroToCompareProgressShow();
    void onHeroToCompareProgressHide();

    void showButtonToCompare(Hero hero, Hero heroToCompare);
}
