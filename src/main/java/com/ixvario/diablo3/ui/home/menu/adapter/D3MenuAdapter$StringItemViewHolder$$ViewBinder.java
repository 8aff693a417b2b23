/*
 * Binds a menu row holder's thumbnail and title fields to views found by id in the source, and
 * returns an unbinder that resets those same two fields to null. Binding must come before
 * unbinding.
 */
package com.ixvario.diablo3.ui.home.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;
import com.ixvario.widget.RecyclingImageView;

// Generated code from Butter Knife. Do not modify!
public class D3MenuAdapter$StringItemViewHolder$$ViewBinder<T extends D3MenuAdapter.StringItemViewHolder> implements ViewBinder<T> {
  /**
   * Both lookups are required, so a layout without either id makes binding fail instead of leaving
   * a null field, and each view is cast to its field's declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.menu_thumbnail, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.menu_thumbnail, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.menu_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.menu_title, "field 'textView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends D3MenuAdapter.StringItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so any repeated call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imageView = null;
      target.textView = null;
    }
  }
}
