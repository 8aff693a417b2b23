/*
 * Turns a Profile into career screen content and pushes each value to the attached D3CareerView:
 * paragon level, kills, time played per class, act progression and artisan levels. Most single
 * values are read from Career with three filters: the season flag, the season id and the hardcore
 * flag. The filters start from D3Preferences in the constructor. setSeason, setHardcore and
 * selectSeasonSelector write them back and rerun loadContent with the stored profile. When
 * Utils.isTablet is true, per-season bar charts are built instead of a season selector. onTakeView
 * must run before loadContent, which does nothing without a view, and a profile must be loaded
 * before selectSeasonSelector, which reads mProfile directly.
 */
package com.ixvario.diablo3.ui.home.career.presenter;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Artisan;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.CareerProgression;
import com.ixvario.diablo3.model.CareerSeason;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.career.view.D3CareerView;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.ArrayList;
import java.util.List;

public class D3CareerPresenterImpl implements D3CareerPresenter {

    /**
     * Set by onTakeView and null until then; every draw path checks it before calling the view.
     */
    private D3CareerView mCareerView;

    /**
     * Source of preferences, the tablet check, and every string and color resource used for labels
     * and charts.
     */
    private Context mContext;

    /**
     * Season id passed to the Career getters and matched against the selector entries; on a tablet
     * it is forced to 0 in the constructor.
     */
    private int mSeasonId;
    /**
     * Season flag passed to the Career getters; it also decides whether the phone season selector
     * is shown.
     */
    private boolean season;
    /**
     * Hardcore flag; unlike the other two filters, it also feeds the tablet per-season charts.
     */
    private boolean hardcore;

    /**
     * Last non-null profile given to loadContent, reused when a filter changes.
     */
    private Profile mProfile;

    /**
     * Reads the three filters from preferences. On a tablet, the season id and flag are
     * overwritten only in memory, so the stored preferences keep their values.
     */
    public D3CareerPresenterImpl(Context context) {
        mContext = context;
        mSeasonId = D3Preferences.getSeason(mContext);
        season = D3Preferences.isSeason(mContext);
        hardcore = D3Preferences.isHardcore(mContext);
        if (Utils.isTablet(mContext)) {
            mSeasonId = 0;
            season = false;
        }
    }

    @Override
    public void onTakeView(D3CareerView view) {
        mCareerView = view;
    }

    @Override
    public void setSeason(boolean value) {
        D3Preferences.setSeason(mContext, value);
        season = value;
        loadContent(mProfile);
    }

    @Override
    public void setHardcore(boolean value) {
        D3Preferences.setHardcore(mContext, value);
        hardcore = value;
        loadContent(mProfile);
    }

    @Override
    public void loadContent(Profile profile) {
        // Without a view, the profile is not even stored, so a later setter still sees the
        // previous mProfile.
        if (mCareerView != null) {
            if (profile == null) {
                // A null profile leaves mProfile as it was, so later setters redraw the older
                // profile.
                mCareerView.profileNotFound();
            } else {
                mProfile = profile;
                mCareerView.profileFound();
                // Phones get a season selector. Tablets instead get header labels and three bar
                // charts covering every season at once.
                if (!Utils.isTablet(mContext)) {
                    setSeasonSelector(mProfile.getCareer());
                } else {
                    // The tablet charts read the whole seasonal list and pass only the hardcore
                    // flag, so the season flag and id play no part in them.
                    drawHeaderSeasons(mProfile.getCareer().getSeasonalCareerList());
                    drawParagonSeasonalChart(mProfile.getCareer().getSeasonalCareerList());
                    drawKillsSeasonalChart(mProfile.getCareer().getSeasonalCareerList());
                    drawTimePlayedSeasonalChart(mProfile.getCareer().getSeasonalCareerList());
                }
                // Each single value uses the same three filters, so changing any filter changes
                // all of these numbers together.
                mCareerView.drawParagonLevel(
                        mProfile.getCareer().getParagonLevel(season, mSeasonId, hardcore));
                mCareerView.drawMonstersKills(
                        mProfile.getCareer().getMonstersKills(season, mSeasonId, hardcore));
                mCareerView.drawEliteKills(
                        mProfile.getCareer().getElitesKills(season, mSeasonId, hardcore));
                // Receives the whole Career because it reads seven class percentages with the
                // filters itself.
                drawTimePlayed(mProfile.getCareer());
                // drawProgression skips a null result, so the view keeps whatever progression it
                // showed before.
                drawProgression(mProfile.getCareer().getProgression(season, mSeasonId, hardcore));
                Artisan blacksmith =
                        mProfile.getCareer().getBlacksmith(season, mSeasonId, hardcore);
                // A missing artisan is drawn as level 0, not skipped.
                mCareerView.drawBlacksmithLevel(blacksmith != null ? blacksmith.getLevel() : 0);
                Artisan jeweler = mProfile.getCareer().getJeweler(season, mSeasonId, hardcore);
                mCareerView.drawJewelerLevel(jeweler != null ? jeweler.getLevel() : 0);
                Artisan mystic = mProfile.getCareer().getMystic(season, mSeasonId, hardcore);
                mCareerView.drawMysticLevel(mystic != null ? mystic.getLevel() : 0);
                mCareerView.drawArtisanMaxLevelReached(
                        mProfile.getCareer().getMaxArtisanLevel(season, mSeasonId, hardcore));
            }
        }
    }

    @Override
    public void selectSeasonSelector(int position) {
        List<CareerSeason> seasonalCareers = mProfile.getCareer().getSeasonalCareerList();
        CareerSeason seasonalCareerSelected = seasonalCareers.get(position);
        if (seasonalCareerSelected != null) {
            if (mSeasonId != seasonalCareerSelected.getSeasonId()) {
                mSeasonId = seasonalCareerSelected.getSeasonId();
                // This is the int overload, which stores the season id, unlike the boolean one
                // used by setSeason.
                D3Preferences.setSeason(mContext, mSeasonId);
                loadContent(mProfile);
            }
        }
    }

    /**
     * Builds one header label per season as the season label, a space and the id, the same text as
     * the phone selector items.
     */
    private void drawHeaderSeasons(List<CareerSeason> seasonalCareerList) {
        List<String> list = new ArrayList<>();
        // The loop variable season shadows the boolean field. Inside this loop it is the list
        // entry.
        for (CareerSeason season : seasonalCareerList) {
            list.add(mContext.getResources().getString(R.string.menu_season_label) + " " + season.getSeasonId());
        }
        if (mCareerView != null) {
            mCareerView.drawHeaderSeasons(list);
        }
    }

    /**
     * One bar per season at x index i, using that season's paragon level for the current hardcore
     * flag.
     */
    private void drawParagonSeasonalChart(List<CareerSeason> seasonalCareerList) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yParagonValues = new ArrayList<>();
        for (int i = 0; i < seasonalCareerList.size(); i++) {
            // One blank x label per entry keeps the label list the same length as the bars while
            // showing no text under them.
            xVals.add("");

            yParagonValues.add(new BarEntry(seasonalCareerList.get(i).getParagonLevel(hardcore), i));
        }

        BarDataSet set1 = new BarDataSet(yParagonValues,
                mContext.getResources().getString(R.string.career_paragon_max_level_reached_label));
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setColor(mContext.getResources().getColor(R.color.chart_paragon_line));

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(40f);

        if (mCareerView != null) {
            mCareerView.drawParagonSeasonalChart(data);
        }
    }

    /**
     * Builds two bar sets per season, total kills and elite kills, both read with the hardcore
     * flag only.
     */
    private void drawKillsSeasonalChart(List<CareerSeason> seasonalCareerList) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yTotalKillsValues = new ArrayList<>();
        ArrayList<BarEntry> yEliteKillsValues = new ArrayList<>();
        for (int i = 0; i < seasonalCareerList.size(); i++) {
            xVals.add("");

            yTotalKillsValues.add(new BarEntry(seasonalCareerList.get(i).getMonstersKills(hardcore), i));
            yEliteKillsValues.add(new BarEntry(seasonalCareerList.get(i).getElitesKills(hardcore), i));
        }

        BarDataSet set1 = new BarDataSet(yTotalKillsValues,
                mContext.getResources().getString(R.string.career_lifetimekills_label));
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setColor(mContext.getResources().getColor(R.color.chart_kills_monsters_line));

        BarDataSet set2 = new BarDataSet(yEliteKillsValues,
                mContext.getResources().getString(R.string.career_elitekills_label));
        // Elite kills use the right axis while total kills use the left, so each set is scaled
        // against its own axis.
        set2.setAxisDependency(AxisDependency.RIGHT);
        set2.setColor(mContext.getResources().getColor(R.color.chart_kills_elite_line));

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(40f);

        if (mCareerView != null) {
            mCareerView.drawKillsSeasonalChart(data);
        }
    }

    /**
     * Builds seven bar sets, one per class, each holding that class's time-played percentage for
     * every season at the hardcore flag. The classes follow the same order as the pie chart in
     * drawTimePlayed.
     */
    private void drawTimePlayedSeasonalChart(List<CareerSeason> seasonalCareerList) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yBarbarianValues = new ArrayList<>();
        ArrayList<BarEntry> yCrusaderValues = new ArrayList<>();
        ArrayList<BarEntry> yWizardValues = new ArrayList<>();
        ArrayList<BarEntry> yNecromancerValues = new ArrayList<>();
        ArrayList<BarEntry> yDemonHunterValues = new ArrayList<>();
        ArrayList<BarEntry> yMonkValues = new ArrayList<>();
        ArrayList<BarEntry> yWitchDoctorValues = new ArrayList<>();
        for (int i = 0; i < seasonalCareerList.size(); i++) {
            xVals.add("");

            // Entry i of every set belongs to season i, so the seven bars for one season share an
            // x index.
            yBarbarianValues.add(new BarEntry(seasonalCareerList.get(i).getBarbarianTimePlayedPercentage(hardcore), i));

            yCrusaderValues.add(new BarEntry(seasonalCareerList.get(i).getCrusaderTimePlayedPercentage(hardcore), i));

            yWizardValues.add(new BarEntry(seasonalCareerList.get(i).getWizardTimePlayedPercentage(hardcore), i));

            yNecromancerValues.add(new BarEntry(seasonalCareerList.get(i).getNecromancerTimePlayedPercentage(hardcore), i));

            yDemonHunterValues.add(new BarEntry(seasonalCareerList.get(i).getDemonHunterTimePlayedPercentage(hardcore), i));

            yMonkValues.add(new BarEntry(seasonalCareerList.get(i).getMonkTimePlayedPercentage(hardcore), i));

            yWitchDoctorValues.add(new BarEntry(seasonalCareerList.get(i).getWitchDoctorTimePlayedPercentage(hardcore), i));
        }
        BarDataSet set1 = new BarDataSet(yBarbarianValues,
                mContext.getResources().getString(R.string.career_classes_barbarian_label));
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setColor(mContext.getResources().getColor(R.color.barbarian_progress));

        BarDataSet set2 = new BarDataSet(yCrusaderValues,
                mContext.getResources().getString(R.string.career_classes_crusader_label));
        set2.setAxisDependency(AxisDependency.LEFT);
        set2.setColor(mContext.getResources().getColor(R.color.crusader_progress));

        BarDataSet set3 = new BarDataSet(yWizardValues,
                mContext.getResources().getString(R.string.career_classes_wizard_label));
        set3.setAxisDependency(AxisDependency.LEFT);
        set3.setColor(mContext.getResources().getColor(R.color.wizard_progress));

        BarDataSet set4 = new BarDataSet(yNecromancerValues,
                mContext.getResources().getString(R.string.career_classes_necromancer_label));
        set4.setAxisDependency(AxisDependency.LEFT);
        set4.setColor(mContext.getResources().getColor(R.color.necromancer_progress));

        BarDataSet set5 = new BarDataSet(yDemonHunterValues,
                mContext.getResources().getString(R.string.career_classes_demonhunter_label));
        set5.setAxisDependency(AxisDependency.LEFT);
        set5.setColor(mContext.getResources().getColor(R.color.demon_hunter_progress));

        BarDataSet set6 = new BarDataSet(yMonkValues,
                mContext.getResources().getString(R.string.career_classes_monk_label));
        set6.setAxisDependency(AxisDependency.LEFT);
        set6.setColor(mContext.getResources().getColor(R.color.monk_progress));

        BarDataSet set7 = new BarDataSet(yWitchDoctorValues,
                mContext.getResources().getString(R.string.career_classes_withdoctor_label));
        set7.setAxisDependency(AxisDependency.LEFT);
        set7.setColor(mContext.getResources().getColor(R.color.witch_doctor_progress));

        // The add order fixes the order of the bars within each season group.
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);
        dataSets.add(set5);
        dataSets.add(set6);
        dataSets.add(set7);

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(40f);

        if (mCareerView != null) {
            mCareerView.drawTimePlayedSeasonalChart(data);
        }
    }

    /**
     * Builds the phone season selector. It is shown only when the season flag is true and the list
     * is non-empty. Its items are still filled in while it is hidden, so turning the flag on just
     * needs a redraw.
     */
    private void setSeasonSelector(Career career) {
        if (career != null) {
            List<CareerSeason> seasonalCareerList = career.getSeasonalCareerList();
            if (!season || seasonalCareerList == null || seasonalCareerList.isEmpty()) {
                if (mCareerView != null) {
                    mCareerView.hideSeasonSelector();
                }
            } else {
                if (mCareerView != null) {
                    mCareerView.showSeasonSelector();
                }
            }
            if (seasonalCareerList != null && !seasonalCareerList.isEmpty()) {
                String[] seasonSelectorItems = new String[seasonalCareerList.size()];
                // Stays 0 when no entry matches mSeasonId. Example: ids [9, 10, 11] with mSeasonId
                // 5 select position 0, yet mSeasonId stays 5 until the user picks an entry.
                int seasonSelectedPosition = 0;
                for (int i = 0; i < seasonalCareerList.size(); i++) {
                    // The local season shadows the boolean field for the rest of this loop.
                    CareerSeason season = seasonalCareerList.get(i);
                    seasonSelectorItems[i] =
                            mContext.getResources().getString(R.string.menu_season_label) + " " + season.getSeasonId();
                    if (mSeasonId == season.getSeasonId()) {
                        seasonSelectedPosition = i;
                    }
                }
                if (mCareerView != null) {
                    mCareerView.setSeasonSelector(seasonSelectorItems, seasonSelectedPosition);
                }
            }
        }
    }

    /**
     * Draws a legend and a pie chart of time played per class for the current filters. Index 0 to
     * 6 is Barbarian, Crusader, Wizard, Necromancer, Demon Hunter, Monk, Witch Doctor, and the
     * same order must hold in the values, both color lists, the legend and the slice labels.
     */
    private void drawTimePlayed(Career career) {

        float barbarianVal = career.getBarbarianTimePlayedPercentage(season, mSeasonId, hardcore);
        float crusaderVal = career.getCrusaderTimePlayedPercentage(season, mSeasonId, hardcore);
        float wizardVal = career.getWizardTimePlayedPercentage(season, mSeasonId, hardcore);
        float necromancerVal = career.getNecromancerTimePlayedPercentage(season, mSeasonId, hardcore);
        float demonHunterVal = career.getDemonHunterTimePlayedPercentage(season, mSeasonId, hardcore);
        float monkVal = career.getMonkTimePlayedPercentage(season, mSeasonId, hardcore);
        float withDoctorVal = career.getWitchDoctorTimePlayedPercentage(season, mSeasonId, hardcore);

        // Legend colors come from the separate legend color resources, not the slice colors built
        // below.
        List<Integer> colorList = new ArrayList<>();
        colorList.add(mContext.getResources().getColor(R.color.barbarian_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.crusader_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.wizard_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.necromancer_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.demon_hunter_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.monk_legend_progress));
        colorList.add(mContext.getResources().getColor(R.color.witch_doctor_legend_progress));

        List<String> legendList = new ArrayList<>();
        legendList.add(mContext.getResources().getString(R.string.career_classes_barbarian_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_crusader_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_wizard_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_necromancer_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_demonhunter_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_monk_label));
        legendList.add(mContext.getResources().getString(R.string.career_classes_withdoctor_label));

        if (mCareerView != null) {
            mCareerView.drawTimePlayedLegend(legendList, colorList);
        }

        // Slice colors are matched to entries by position, so reordering this list recolors the
        // classes.
        List<Integer> colors = new ArrayList<>();
        colors.add(mContext.getResources().getColor(R.color.barbarian_progress));
        colors.add(mContext.getResources().getColor(R.color.crusader_progress));
        colors.add(mContext.getResources().getColor(R.color.wizard_progress));
        colors.add(mContext.getResources().getColor(R.color.necromancer_progress));
        colors.add(mContext.getResources().getColor(R.color.demon_hunter_progress));
        colors.add(mContext.getResources().getColor(R.color.monk_progress));
        colors.add(mContext.getResources().getColor(R.color.witch_doctor_progress));

        ArrayList<Entry> yVals = new ArrayList<>();
        // The second Entry argument is the x index that pairs each value with the label at the
        // same position in xVals.
        yVals.add(new Entry(barbarianVal, 0));
        yVals.add(new Entry(crusaderVal, 1));
        yVals.add(new Entry(wizardVal, 2));
        yVals.add(new Entry(necromancerVal, 3));
        yVals.add(new Entry(demonHunterVal, 4));
        yVals.add(new Entry(monkVal, 5));
        yVals.add(new Entry(withDoctorVal, 6));

        // The data set label is empty.
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        // Only label slices above a small share so tiny slices stay unlabelled
        List<String> xVals = new ArrayList<>();
        // The test is strict, so a class at exactly 0.1 also gets a blank label while its slice is
        // still drawn.
        xVals.add(barbarianVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_barbarian_label)
                : "");
        xVals.add(crusaderVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_crusader_label) : "");
        xVals.add(wizardVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_wizard_label) : "");
        xVals.add(necromancerVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_necromancer_label)
                : "");
        xVals.add(demonHunterVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_demonhunter_label)
                : "");
        xVals.add(monkVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_monk_label) : "");
        xVals.add(withDoctorVal > 0.1f ? mContext.getResources().getString(R.string.career_classes_withdoctor_label)
                : "");
        PieData data = new PieData(xVals, dataSet);
        // Values are shown through PercentFormatter in white 11-point text on the slices.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        if (mCareerView != null) {
            mCareerView.drawTimePlayedChart(data);
        }
    }

    /**
     * Sends five flags, acts 1 to 5 in order, so index 0 is act 1. A null progression sends
     * nothing to the view.
     */
    private void drawProgression(CareerProgression progression) {
        if (progression != null) {
            List<Boolean> progressionStatus = new ArrayList<>();
            progressionStatus.add(progression.isAct1());
            progressionStatus.add(progression.isAct2());
            progressionStatus.add(progression.isAct3());
            progressionStatus.add(progression.isAct4());
            progressionStatus.add(progression.isAct5());
            if (mCareerView != null) {
                mCareerView.drawProgression(progressionStatus);
            }
        }
    }
}
