/*
 * Binds the eight TextView fields of a HeroHolder to the views with matching ids in a source, and
 * later clears them. bind looks up each id with findRequiredView, casts the view into its field,
 * and returns an InnerUnbinder that holds the target. Calling unbind on that unbinder nulls the
 * same eight fields. The unbinder works only once: a second unbind throws.
 */
package com.ixvario.diablo3.ui.home.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3RankingAdapter$HeroHolder$$ViewBinder<T extends D3RankingAdapter.HeroHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup; because createUnbinder is protected, a subclass can
    // return its own InnerUnbinder subclass that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument names the field, so the Finder's error message says which binding failed
    // when the id is not in the source view.
    view = finder.findRequiredView(source, R.id.hero_position, "field 'heroPositionView'");
    target.heroPositionView = finder.castView(view, R.id.hero_position, "field 'heroPositionView'");
    view = finder.findRequiredView(source, R.id.hero_name, "field 'heroNameView'");
    target.heroNameView = finder.castView(view, R.id.hero_name, "field 'heroNameView'");
    view = finder.findRequiredView(source, R.id.hero_class, "field 'heroClassView'");
    target.heroClassView = finder.castView(view, R.id.hero_class, "field 'heroClassView'");
    view = finder.findRequiredView(source, R.id.hero_level, "field 'heroLevelView'");
    target.heroLevelView = finder.castView(view, R.id.hero_level, "field 'heroLevelView'");
    view = finder.findRequiredView(source, R.id.hero_damage_value, "field 'heroDamageView'");
    target.heroDamageView = finder.castView(view, R.id.hero_damage_value, "field 'heroDamageView'");
    view = finder.findRequiredView(source, R.id.hero_toughness_value, "field 'heroToughnessView'");
    target.heroToughnessView = finder.castView(view, R.id.hero_toughness_value, "field 'heroToughnessView'");
    view = finder.findRequiredView(source, R.id.hero_healing_value, "field 'heroHealingView'");
    target.heroHealingView = finder.castView(view, R.id.hero_healing_value, "field 'heroHealingView'");
    view = finder.findRequiredView(source, R.id.hero_heroscore_value, "field 'heroHeroScoreView'");
    target.heroHeroScoreView = finder.castView(view, R.id.hero_heroscore_value, "field 'heroHeroScoreView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3RankingAdapter.HeroHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as state: null means the bindings were already cleared, so a
      // second call throws instead of touching a cleared holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after clearing marks this unbinder as spent and drops its reference to
      // the holder.
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned; keep both lists in step when a view is added to
     * HeroHolder.
     */
    protected void unbind(final T target) {
      target.heroPositionView = null;
      target.heroNameView = null;
      target.heroClassView = null;
      target.heroLevelView = null;
      target.heroDamageView = null;
      target.heroToughnessView = null;
      target.heroHealingView = null;
      target.heroHeroScoreView = null;
    }
  }
}
