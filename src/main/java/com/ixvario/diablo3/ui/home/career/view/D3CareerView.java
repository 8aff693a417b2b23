/*
 * Lists what a career presenter can ask of its screen. It can switch between career content and a
 * not-found message, and manage an optional season selector. It can also draw counts, a per-class
 * legend and pie chart, act progress, artisan levels and seasonal bar charts. OnProgressListener
 * is inherited.
 */
package com.ixvario.diablo3.ui.home.career.view;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3CareerView extends OnProgressListener {
	void profileFound();
	void profileNotFound();
	void showSeasonSelector();
	void hideSeasonSelector();
	void setSeasonSelector(String[] seasons, int valueSelected);
	void drawParagonLevel(int level);
	void drawMonstersKills(int kills);
	void drawEliteKills(int kills);
    /**
     * labels and colors are parallel lists read by index.
     */
    void drawTimePlayedLegend(final List<String> labels, final List<Integer> colors);
    void drawTimePlayedChart(final PieData data);
	void drawProgression(final List<Boolean> complete);
	void drawBlacksmithLevel(int level);
	void drawJewelerLevel(int level);
	void drawMysticLevel(int level);
	void drawArtisanMaxLevelReached(int level);
	void drawHeaderSeasons(List<String> seasons);
	void drawParagonSeasonalChart(BarData barData);
	void drawKillsSeasonalChart(BarData barData);
	void drawTimePlayedSeasonalChart(BarData barData);
}
