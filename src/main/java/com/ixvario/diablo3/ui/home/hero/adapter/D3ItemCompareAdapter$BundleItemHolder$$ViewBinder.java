/*
 * Connects a BundleItemHolder to the views of a comparison row. The row has two sides, each with a
 * container, thumbnail, name, value and flavor text. bind looks up every id in the source. The
 * containers are stored as plain Views with no cast, and the other eight are cast to their field
 * types. The two flavor views are optional, so a layout without them leaves those fields null. Any
 * other missing id fails the bind with a message naming the field. The returned unbinder nulls all
 * ten fields.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3ItemCompareAdapter$BundleItemHolder$$ViewBinder<T extends D3ItemCompareAdapter.BundleItemHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The container fields are declared as View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainerView'");
    target.itemContainerView = view;
    view = finder.findRequiredView(source, R.id.item_thumbnail, "field 'itemThumbnailView'");
    target.itemThumbnailView = finder.castView(view, R.id.item_thumbnail, "field 'itemThumbnailView'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemNameView'");
    target.itemNameView = finder.castView(view, R.id.item_name, "field 'itemNameView'");
    view = finder.findRequiredView(source, R.id.item_value, "field 'itemValueView'");
    target.itemValueView = finder.castView(view, R.id.item_value, "field 'itemValueView'");
    // findOptionalView gives null when the layout lacks this id, and casting null keeps the field
    // null instead of failing the bind.
    view = finder.findOptionalView(source, R.id.item_flavor, null);
    target.itemFlavorTextView = finder.castView(view, R.id.item_flavor, "field 'itemFlavorTextView'");
    view = finder.findRequiredView(source, R.id.item_to_compare_container, "field 'itemToCompareContainerView'");
    target.itemToCompareContainerView = view;
    view = finder.findRequiredView(source, R.id.item_to_compare_thumbnail, "field 'itemThumbnailToCompareView'");
    target.itemThumbnailToCompareView = finder.castView(view, R.id.item_to_compare_thumbnail, "field 'itemThumbnailToCompareView'");
    view = finder.findRequiredView(source, R.id.item_to_compare_name, "field 'itemNameToCompareView'");
    target.itemNameToCompareView = finder.castView(view, R.id.item_to_compare_name, "field 'itemNameToCompareView'");
    view = finder.findRequiredView(source, R.id.item_to_compare_value, "field 'itemValueToCompareView'");
    target.itemValueToCompareView = finder.castView(view, R.id.item_to_compare_value, "field 'itemValueToCompareView'");
    // The same optional lookup applies to the flavor view of the compared side.
    view = finder.findOptionalView(source, R.id.item_to_compare_flavor, null);
    target.itemFlavorTextToCompareView = finder.castView(view, R.id.item_to_compare_flavor, "field 'itemFlavorTextToCompareView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends D3ItemCompareAdapter.BundleItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the first call drops the reference to the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemContainerView = null;
      target.itemThumbnailView = null;
      target.itemNameView = null;
      target.itemValueView = null;
      target.itemFlavorTextView = null;
      target.itemToCompareContainerView = null;
      target.itemThumbnailToCompareView = null;
      target.itemNameToCompareView = null;
      target.itemValueToCompareView = null;
      target.itemFlavorTextToCompareView = null;
    }
  }
}
