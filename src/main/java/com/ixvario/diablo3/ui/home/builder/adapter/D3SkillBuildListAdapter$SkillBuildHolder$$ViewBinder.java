package com.ixvario.diablo3.ui.home.builder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;
import com.ixvario.widget.CircularImageView;

public class D3SkillBuildListAdapter$SkillBuildHolder$$ViewBinder<T extends D3SkillBuildListAdapter.SkillBuildHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the field if the row layout lacks the id, so
        // every id used here must exist in that layout.
        view = (View) finder.findRequiredView(source, R.id.skill_build_thumb, "field 'buildThumb'");
        // castView fails with the field name when the view is not of the field's declared type.
        target.buildThumb = (CircularImageView) finder.castView(view, R.id.skill_build_thumb, "field 'buildThumb'");
        view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressView'");
        target.progressView = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressView'");
        view = (View) finder.findRequiredView(source, R.id.skill_build_name, "field 'buildName'");
        target.buildName = (TextView) finder.castView(view, R.id.skill_build_name, "field 'buildName'");
        view = (View) finder.findRequiredView(source, R.id.skill_build_remove_btn, "field 'removeBuild' and method 'removeSkillBuild'");
        target.removeBuild = view;
        // The unbinder keeps its own reference, so unbind can clear this listener whatever
        // target.removeBuild holds by then.
        unbinder.removeBuildView = view;
        // The debouncing listener ignores further clicks until the next frame, so a quick double
        // tap sends one delete request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.removeSkillBuild();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.first, "field 'firstSkill'");
        target.firstSkill = (ImageView) finder.castView(view, R.id.first, "field 'firstSkill'");
        view = (View) finder.findRequiredView(source, R.id.second, "field 'secondSkill'");
        target.secondSkill = (ImageView) finder.castView(view, R.id.second, "field 'secondSkill'");
        view = (View) finder.findRequiredView(source, R.id.third, "field 'thirdSkill'");
        target.thirdSkill = (ImageView) finder.castView(view, R.id.third, "field 'thirdSkill'");
        view = (View) finder.findRequiredView(source, R.id.fourth, "field 'fourthSkill'");
        target.fourthSkill = (ImageView) finder.castView(view, R.id.fourth, "field 'fourthSkill'");
        view = (View) finder.findRequiredView(source, R.id.fifth, "field 'fifthSkill'");
        target.fifthSkill = (ImageView) finder.castView(view, R.id.fifth, "field 'fifthSkill'");
        view = (View) finder.findRequiredView(source, R.id.sixth, "field 'sixthSkill'");
        target.sixthSkill = (ImageView) finder.castView(view, R.id.sixth, "field 'sixthSkill'");
        view = (View) finder.findRequiredView(source, R.id.first_passive, "field 'firstPassive'");
        target.firstPassive = (ImageView) finder.castView(view, R.id.first_passive, "field 'firstPassive'");
        view = (View) finder.findRequiredView(source, R.id.second_passive, "field 'secondPassive'");
        target.secondPassive = (ImageView) finder.castView(view, R.id.second_passive, "field 'secondPassive'");
        view = (View) finder.findRequiredView(source, R.id.third_passive, "field 'thirdPassive'");
        target.thirdPassive = (ImageView) finder.castView(view, R.id.third_passive, "field 'thirdPassive'");
        view = (View) finder.findRequiredView(source, R.id.fourth_passive, "field 'fourthPassive'");
        target.fourthPassive = (ImageView) finder.castView(view, R.id.fourth_passive, "field 'fourthPassive'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends D3SkillBuildListAdapter.SkillBuildHolder> implements Unbinder {
        private T target;
        View removeBuildView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The first call sets target to null, so a second unbind throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Every view reference and the remove button's listener are cleared, so the holder no
         * longer keeps the row's views reachable.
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
