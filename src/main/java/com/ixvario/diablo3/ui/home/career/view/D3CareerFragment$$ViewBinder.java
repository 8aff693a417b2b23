/*
 * Wires each view field of a career fragment to its view in the layout, then clears those fields
 * again. bind looks up each id in the source through the Finder, casts the result where the field
 * is narrower than View, and stores it in the target. It returns an InnerUnbinder that holds the
 * target. A later unbind call nulls the same 21 fields, so the bind and unbind lists must change
 * together.
 */
package com.ixvario.diablo3.ui.home.career.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixvario.diablo3.R;

/**
 * Generic over T, so one binder serves the fragment and any subclass of it. Each field is assigned
 * directly, so every field must be reachable from this package.
 */
public class D3CareerFragment$$ViewBinder<T extends D3CareerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through the overridable createUnbinder. A
    // subclass binder can therefore return its own InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup passes a field description, which Butter Knife puts in its error when the
    // id is absent. Fields declared as plain View are stored without castView.
    view = finder.findRequiredView(source, R.id.career_container, "field 'careerContainerView'");
    target.careerContainerView = view;
    view = finder.findRequiredView(source, R.id.content_not_found, "field 'contentNotFoundView'");
    target.contentNotFoundView = view;
    // Optional lookup: the spinner may be missing from a given layout. This field, like the chart
    // and season-label fields below, can then stay null, and the fragment checks it before use.
    view = finder.findOptionalView(source, R.id.season_timeplayed_selector, null);
    target.seasonTimeplayedSelectorView = finder.castView(view, R.id.season_timeplayed_selector, "field 'seasonTimeplayedSelectorView'");
    view = finder.findRequiredView(source, R.id.paragon_level_value, "field 'paragonLevelValueView'");
    target.paragonLevelValueView = finder.castView(view, R.id.paragon_level_value, "field 'paragonLevelValueView'");
    view = finder.findRequiredView(source, R.id.monters_value, "field 'monstersValueView'");
    target.monstersValueView = finder.castView(view, R.id.monters_value, "field 'monstersValueView'");
    view = finder.findRequiredView(source, R.id.elites_value, "field 'elitesValueView'");
    target.elitesValueView = finder.castView(view, R.id.elites_value, "field 'elitesValueView'");
    view = finder.findRequiredView(source, R.id.timeplayed_barbarian, "field 'timeplayedBarbarianView'");
    target.timeplayedBarbarianView = view;
    view = finder.findRequiredView(source, R.id.timeplayed_crusader, "field 'timeplayedCrusaderView'");
    target.timeplayedCrusaderView = view;
    view = finder.findRequiredView(source, R.id.timeplayed_wizard, "field 'timeplayedWizardView'");
    target.timeplayedWizardView = view;
    view = finder.findRequiredView(source, R.id.timeplayed_demonhunter, "field 'timeplayedDemonHunterView'");
    target.timeplayedDemonHunterView = view;
    view = finder.findRequiredView(source, R.id.timeplayed_monk, "field 'timeplayedMonkView'");
    target.timeplayedMonkView = view;
    view = finder.findRequiredView(source, R.id.timeplayed_witchdoctor, "field 'timeplayedWitchDoctorView'");
    target.timeplayedWitchDoctorView = view;
    view = finder.findRequiredView(source, R.id.artisans_blacksmith, "field 'blacksmithView'");
    target.blacksmithView = view;
    view = finder.findRequiredView(source, R.id.artisans_jeweler, "field 'jewelerView'");
    target.jewelerView = view;
    view = finder.findRequiredView(source, R.id.artisans_mystic, "field 'mysticView'");
    target.mysticView = view;
    view = finder.findRequiredView(source, R.id.max_level_reached, "field 'maxArtisanLevelReached'");
    target.maxArtisanLevelReached = finder.castView(view, R.id.max_level_reached, "field 'maxArtisanLevelReached'");
    view = finder.findOptionalView(source, R.id.timeplayed_chart, null);
    // timeplayed_chart is the pie chart. time_played_chart, further down, is a separate bar chart,
    // so the two ids must not be swapped.
    target.timeplayedChartView = finder.castView(view, R.id.timeplayed_chart, "field 'timeplayedChartView'");
    view = finder.findOptionalView(source, R.id.season_labels_container, null);
    target.seasonLabelsContainerView = finder.castView(view, R.id.season_labels_container, "field 'seasonLabelsContainerView'");
    view = finder.findOptionalView(source, R.id.paragon_chart, null);
    target.paragonChartView = finder.castView(view, R.id.paragon_chart, "field 'paragonChartView'");
    view = finder.findOptionalView(source, R.id.kills_chart, null);
    target.killsChartView = finder.castView(view, R.id.kills_chart, "field 'killsChartView'");
    view = finder.findOptionalView(source, R.id.time_played_chart, null);
    target.timePlayedChartView = finder.castView(view, R.id.time_played_chart, "field 'timePlayedChartView'");
    return unbinder;
  }

  /**
   * Hook for subclasses; the default simply wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3CareerFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails at once instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind, optional ones included. A subclass override should call this
     * to keep that coverage.
     */
    protected void unbind(T target) {
      target.careerContainerView = null;
      target.contentNotFoundView = null;
      target.seasonTimeplayedSelectorView = null;
      target.paragonLevelValueView = null;
      target.monstersValueView = null;
      target.elitesValueView = null;
      target.timeplayedBarbarianView = null;
      target.timeplayedCrusaderView = null;
      target.timeplayedWizardView = null;
      target.timeplayedDemonHunterView = null;
      target.timeplayedMonkView = null;
      target.timeplayedWitchDoctorView = null;
      target.blacksmithView = null;
      target.jewelerView = null;
      target.mysticView = null;
      target.maxArtisanLevelReached = null;
      target.timeplayedChartView = null;
      target.seasonLabelsContainerView = null;
      target.paragonChartView = null;
      target.killsChartView = null;
      target.timePlayedChartView = null;
    }
  }
}
