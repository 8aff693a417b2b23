/*
 * Binds the four views of a skill row to a SkillHolder and clears them again. bind looks up each
 * required view by its id in the source, casts it to the field's type and stores it in the holder.
 * It then returns an unbinder that holds the same target. That unbinder's unbind nulls those four
 * fields once and refuses any second call.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3SkillAdapter$SkillHolder$$ViewBinder<T extends D3SkillAdapter.SkillHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // With findRequiredView, a missing id fails right away, and the quoted field name goes into
    // the error message, so a layout without one of these ids fails here rather than later in
    // binding.
    view = finder.findRequiredView(source, R.id.skill_thumbnail, "field 'skillThumbnailView'");
    target.skillThumbnailView = finder.castView(view, R.id.skill_thumbnail, "field 'skillThumbnailView'");
    view = finder.findRequiredView(source, R.id.skill_name, "field 'skillNameView'");
    target.skillNameView = finder.castView(view, R.id.skill_name, "field 'skillNameView'");
    view = finder.findRequiredView(source, R.id.skill_rune_name, "field 'skillRuneNameView'");
    target.skillRuneNameView = finder.castView(view, R.id.skill_rune_name, "field 'skillRuneNameView'");
    view = finder.findRequiredView(source, R.id.skill_description, "field 'skillDescriptionView'");
    target.skillDescriptionView = finder.castView(view, R.id.skill_description, "field 'skillDescriptionView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3SkillAdapter.SkillHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes a second call throw instead
      // of silently running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A protected hook, so a subclass of the holder can override it to also clear its own bound
     * fields.
     */
    protected void unbind(T target) {
      target.skillThumbnailView = null;
      target.skillNameView = null;
      target.skillRuneNameView = null;
      target.skillDescriptionView = null;
    }
  }
}
