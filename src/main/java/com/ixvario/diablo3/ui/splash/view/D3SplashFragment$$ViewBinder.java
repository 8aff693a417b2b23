/*
 * Binds the splash fragment's logo view and progress label from a layout source, and returns an
 * unbinder that later clears them. bind looks up each required view by id and casts the label to
 * TextView. InnerUnbinder holds the target until unbind nulls both fields.
 */
package com.ixvario.diablo3.ui.splash.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3SplashFragment$$ViewBinder<T extends D3SplashFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description is passed so that a failed lookup of a missing id can name the field.
    view = finder.findRequiredView(source, R.id.app_logo, "field 'logoView'");
    target.logoView = view;
    view = finder.findRequiredView(source, R.id.progress_label, "field 'progressLabelView'");
    target.progressLabelView = finder.castView(view, R.id.progress_label, "field 'progressLabelView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3SplashFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call fails here instead of
      // touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.logoView = null;
      target.progressLabelView = null;
    }
  }
}
