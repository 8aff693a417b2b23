/*
 * Connects an ItemHolder to the four views of its item row, and later disconnects them. bind looks
 * up each view by id in the source, casts it to the field's type and stores it on the holder. It
 * then returns an unbinder that holds that holder, and unbind on it nulls the same four fields. A
 * missing id or a view of the wrong type fails the bind with a message naming the field.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3ItemAdapter$ItemHolder$$ViewBinder<T extends D3ItemAdapter.ItemHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, and overriding createUnbinder lets a subclass supply
    // its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_thumbnail, "field 'itemThumbnailView'");
    target.itemThumbnailView = finder.castView(view, R.id.item_thumbnail, "field 'itemThumbnailView'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemNameView'");
    target.itemNameView = finder.castView(view, R.id.item_name, "field 'itemNameView'");
    view = finder.findRequiredView(source, R.id.item_value, "field 'itemValueView'");
    target.itemValueView = finder.castView(view, R.id.item_value, "field 'itemValueView'");
    view = finder.findRequiredView(source, R.id.item_flavor, "field 'itemFlavorTextView'");
    target.itemFlavorTextView = finder.castView(view, R.id.item_flavor, "field 'itemFlavorTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3ItemAdapter.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is forgotten after the first unbind, so a second call throws instead of
      // clearing a holder that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemThumbnailView = null;
      target.itemNameView = null;
      target.itemValueView = null;
      target.itemFlavorTextView = null;
    }
  }
}
