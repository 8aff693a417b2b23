/*
 * Finds each view of a skill build row inside a source view, stores it in the matching field of a
 * SkillBuildHolder, and returns an object that later clears those fields. bind fills the holder's
 * fields one at a time through the Finder and wires the remove button to the holder's
 * removeSkillBuild. The returned InnerUnbinder keeps the target and the remove button view.
 * Because of that, unbind can only follow bind, and it may run once: a second call throws.
 */
package com.ixvario.diablo3.ui.home.builder.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3SkillBuildListAdapter$SkillBuildHolder$$ViewBinder<T extends D3SkillBuildListAdapter.SkillBuildHolder> implements ViewBinder<T> {
    /**
     * Each findRequiredView carries a description naming the field, which the Finder uses in its
     * error if the id is missing. castView then turns the view into the field's declared type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.skill_build_thumb, "field 'buildThumb'");
        target.buildThumb = finder.castView(view, R.id.skill_build_thumb, "field 'buildThumb'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progressbar, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.skill_build_name, "field 'buildName'");
        target.buildName = finder.castView(view, R.id.skill_build_name, "field 'buildName'");
        // The remove button is stored as a plain View, so it needs no cast. It is also kept in the
        // unbinder, because unbind must detach its click listener and can't read it back from the
        // target.
        view = finder.findRequiredView(source, R.id.skill_build_remove_btn, "field 'removeBuild' and method 'removeSkillBuild'");
        target.removeBuild = view;
        unbinder.removeBuildView = view;
        // Taps on the remove button are passed to the holder's removeSkillBuild through a listener
        // that drops repeated taps arriving in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.removeSkillBuild();
            }
        });
        view = finder.findRequiredView(source, R.id.first, "field 'firstSkill'");
        target.firstSkill = finder.castView(view, R.id.first, "field 'firstSkill'");
        view = finder.findRequiredView(source, R.id.second, "field 'secondSkill'");
        target.secondSkill = finder.castView(view, R.id.second, "field 'secondSkill'");
        view = finder.findRequiredView(source, R.id.third, "field 'thirdSkill'");
        target.thirdSkill = finder.castView(view, R.id.third, "field 'thirdSkill'");
        view = finder.findRequiredView(source, R.id.fourth, "field 'fourthSkill'");
        target.fourthSkill = finder.castView(view, R.id.fourth, "field 'fourthSkill'");
        view = finder.findRequiredView(source, R.id.fifth, "field 'fifthSkill'");
        target.fifthSkill = finder.castView(view, R.id.fifth, "field 'fifthSkill'");
        view = finder.findRequiredView(source, R.id.sixth, "field 'sixthSkill'");
        target.sixthSkill = finder.castView(view, R.id.sixth, "field 'sixthSkill'");
        view = finder.findRequiredView(source, R.id.first_passive, "field 'firstPassive'");
        target.firstPassive = finder.castView(view, R.id.first_passive, "field 'firstPassive'");
        view = finder.findRequiredView(source, R.id.second_passive, "field 'secondPassive'");
        target.secondPassive = finder.castView(view, R.id.second_passive, "field 'secondPassive'");
        view = finder.findRequiredView(source, R.id.third_passive, "field 'thirdPassive'");
        target.thirdPassive = finder.castView(view, R.id.third_passive, "field 'thirdPassive'");
        view = finder.findRequiredView(source, R.id.fourth_passive, "field 'fourthPassive'");
        target.fourthPassive = finder.castView(view, R.id.fourth_passive, "field 'fourthPassive'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return its own InnerUnbinder subtype that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target until unbind runs. A null target means the bindings have already been
     * cleared.
     */
    protected static class InnerUnbinder<T extends D3SkillBuildListAdapter.SkillBuildHolder> implements Unbinder {
        private T target;
        View removeBuildView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only check always runs. Nulling the target after clearing makes a
         * second call throw IllegalStateException instead of clearing twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field that bind set and removes the remove button's click listener, so the
         * holder and its listener no longer reach the row's views.
         */
        protected void unbind(T target) {
            target.buildThumb = null;
            target.progressView = null;
            target.buildName = null;
            removeBuildView.setOnClickListener(null);
            target.removeBuild = null;
            target.firstSkill = null;
            target.secondSkill = null;
            target.thirdSkill = null;
            target.fourthSkill = null;
            target.fifthSkill = null;
            target.sixthSkill = null;
            target.firstPassive = null;
            target.secondPassive = null;
            target.thirdPassive = null;
            target.fourthPassive = null;
        }
    }
}
