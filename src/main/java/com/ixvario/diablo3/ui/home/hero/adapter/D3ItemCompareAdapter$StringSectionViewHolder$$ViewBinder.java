/*
 * Connects a StringSectionViewHolder of the comparison list to its one section title view. bind
 * requires section_item_name and casts it into textView, and the returned unbinder clears that
 * field again.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3ItemCompareAdapter$StringSectionViewHolder$$ViewBinder<T extends D3ItemCompareAdapter.StringSectionViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.section_item_name, "field 'textView'");
    target.textView = finder.castView(view, R.id.section_item_name, "field 'textView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3ItemCompareAdapter.StringSectionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After a successful unbind the target is null, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textView = null;
    }
  }
}
