/*
 * Binds the header text view of a compare section to StringSectionViewHolder and clears it again.
 * bind finds the required view with id section_item_name, casts it and stores it in textView. The
 * returned unbinder nulls that field on its first unbind call and throws IllegalStateException on
 * any later call.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3SkillCompareAdapter$StringSectionViewHolder$$ViewBinder<T extends D3SkillCompareAdapter.StringSectionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.section_item_name, "field 'textView'");
    target.textView = finder.castView(view, R.id.section_item_name, "field 'textView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3SkillCompareAdapter.StringSectionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null below, so this check makes a repeated unbind throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textView = null;
    }
  }
}
