/*
 * Binds a profile row holder's name text and action image fields to views found by id in the
 * source, returning an unbinder that resets the same two fields to null.
 */
package com.ixvario.diablo3.ui.home.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

// Generated code from Butter Knife. Do not modify!
public class D3MenuProfileAdapter$ProfileViewHolder$$ViewBinder<T extends D3MenuProfileAdapter.ProfileViewHolder> implements ViewBinder<T> {
  /**
   * Both views are required, so a missing id fails the bind instead of leaving a null field, and
   * each view is cast to its field's type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.profile_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.profile_action, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.profile_action, "field 'actionView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends D3MenuProfileAdapter.ProfileViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing the target after the first unbind makes any repeated call throw instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nameView = null;
      target.actionView = null;
    }
  }
}
