/*
 * Fills the view fields of a D3HeroesAdapter.HeroHolder from a layout and clears them again later.
 * bind looks up each of eleven ids through the Butterknife Finder and casts each view to its
 * field's type. It then returns an InnerUnbinder that keeps the holder. Calling unbind once sets
 * every one of those fields back to null, and a second call fails. The field names in the lookups
 * appear only in error messages.
 */
package com.ixvario.diablo3.ui.home.heroes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3HeroesAdapter$HeroHolder$$ViewBinder<T extends D3HeroesAdapter.HeroHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source, and
        // its message names the field in quotes.
        view = finder.findRequiredView(source, R.id.hero_name, "field \'heroNameView\'");
        // castView converts the found View to the field's type, TextView here, and reports the
        // same field name if the cast fails.
        target.heroNameView = finder.castView(view, R.id.hero_name, "field \'heroNameView\'");
        view = finder.findRequiredView(source, R.id.hero_class, "field \'heroClassView\'");
        target.heroClassView = finder.castView(view, R.id.hero_class, "field \'heroClassView\'");
        view = finder.findRequiredView(source, R.id.hero_level, "field \'heroLevelView\'");
        target.heroLevelView = finder.castView(view, R.id.hero_level, "field \'heroLevelView\'");
        view = finder.findRequiredView(source, R.id.hero_damage_value, "field \'heroDamageView\'");
        target.heroDamageView = finder.castView(view, R.id.hero_damage_value, "field \'heroDamageView\'");
        view = finder.findRequiredView(source, R.id.hero_toughness_value, "field \'heroToughnessView\'");
        target.heroToughnessView = finder.castView(view, R.id.hero_toughness_value, "field \'heroToughnessView\'");
        view = finder.findRequiredView(source, R.id.hero_healing_value, "field \'heroHealingView\'");
        target.heroHealingView = finder.castView(view, R.id.hero_healing_value, "field \'heroHealingView\'");
        view = finder.findRequiredView(source, R.id.hero_life_value, "field \'heroLifeView\'");
        target.heroLifeView = finder.castView(view, R.id.hero_life_value, "field \'heroLifeView\'");
        view = finder.findRequiredView(source, R.id.hero_strength_value, "field \'heroStrenghtView\'");
        target.heroStrenghtView = finder.castView(view, R.id.hero_strength_value, "field \'heroStrenghtView\'");
        view = finder.findRequiredView(source, R.id.hero_dexterity_value, "field \'heroDexterityView\'");
        target.heroDexterityView = finder.castView(view, R.id.hero_dexterity_value, "field \'heroDexterityView\'");
        view = finder.findRequiredView(source, R.id.hero_vitality_value, "field \'heroVitalityView\'");
        target.heroVitalityView = finder.castView(view, R.id.hero_vitality_value, "field \'heroVitalityView\'");
        view = finder.findRequiredView(source, R.id.hero_intelligence_value, "field \'heroIntelligenceView\'");
        target.heroIntelligenceView = finder.castView(view, R.id.hero_intelligence_value, "field \'heroIntelligenceView\'");
        // The returned unbinder is the only thing that can clear these eleven fields later.
        return unbinder;
    }

    /**
     * Subclasses can override this to return a subclass of InnerUnbinder with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends D3HeroesAdapter.HeroHolder> implements Unbinder {
        /**
         * Set to null by the first unbind call; the null value marks the bindings as already
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws instead of touching the holder again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the reference after unbinding lets the holder be released and makes any
            // later call fail on the check above.
            target = null;
        }

        /**
         * Resets every field that bind assigned, so a view released after unbinding is no longer
         * reachable from the holder.
         */
        protected void unbind(T target) {
            target.heroNameView = null;
            target.heroClassView = null;
            target.heroLevelView = null;
            target.heroDamageView = null;
            target.heroToughnessView = null;
            target.heroHealingView = null;
            target.heroLifeView = null;
            target.heroStrenghtView = null;
            target.heroDexterityView = null;
            target.heroVitalityView = null;
            target.heroIntelligenceView = null;
        }
    }
}
