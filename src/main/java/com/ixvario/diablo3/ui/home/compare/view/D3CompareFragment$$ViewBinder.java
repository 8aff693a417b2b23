/*
 * Looks up the compare fragment's two selector containers by id in the given source and stores
 * them in its fields. It then returns an unbinder that holds the fragment and sets both fields
 * back to null on unbind. Each lookup is required, so a layout missing either id fails at bind
 * time.
 */
package com.ixvario.diablo3.ui.home.compare.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3CompareFragment$$ViewBinder<T extends D3CompareFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.select_first_container, "field 'selectorFirstContainerView'");
    target.selectorFirstContainerView = view;
    view = finder.findRequiredView(source, R.id.select_second_container, "field 'selectorSecondContainerView'");
    target.selectorSecondContainerView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3CompareFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of touching
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.selectorFirstContainerView = null;
      target.selectorSecondContainerView = null;
    }
  }
}
