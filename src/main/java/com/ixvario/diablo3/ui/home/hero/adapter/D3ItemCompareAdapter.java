/*
 * Shows pairs of items side by side in a sectioned list: each section key becomes a header row,
 * and each BundleItem becomes one row, with item on one side and itemToCompare on the other. The
 * row bind calls one private binder twice, once per side with that side's views, so both sides
 * follow the same rules for empty, partly loaded and loaded items. A side whose item has no type
 * name asks the callbacks for its data. The loaded item returns through updateItem, which finds
 * the bundle holding that id, swaps it into the matching side and redraws the row. Clicks are
 * wired per side while binding.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Item;
import com.ixvario.recycler.RecyclerSectionedAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3ItemCompareAdapter
    extends RecyclerSectionedAdapter<String, D3ItemCompareAdapter.StringSectionViewHolder, D3ItemCompareAdapter.BundleItem, D3ItemCompareAdapter.BundleItemHolder> {

  /**
   * Receives side clicks and requests for missing item detail; set by the constructor.
   */
  OnItemCallbacks mCallbacks;
  private DecimalFormat df = new DecimalFormat("0.0");

  public D3ItemCompareAdapter(Context context, OnItemCallbacks callbacks) {
    // Starts with an empty map of sections, so no rows show at first.
    this(context, new HashMap<String, List<D3ItemCompareAdapter.BundleItem>>(), callbacks);
  }

  public D3ItemCompareAdapter(Context context, Map<String, List<D3ItemCompareAdapter.BundleItem>> data, OnItemCallbacks callbacks) {
    // Headers use the shared section layout, and item rows use the two-sided comparison layout.
    super(context, R.layout.d3_section_item, R.layout.d3_hero_items_to_compare_list_item, data);
    mCallbacks = callbacks;
  }

  public interface OnItemCallbacks {
    /**
     * Both methods get the single Item of one side, never the whole bundle.
     */
    void onItemSelected(Item item);

    void onItemRequestData(Item item);
  }

  @Override
  public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
    return new StringSectionViewHolder(LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false));
  }

  @Override
  public BundleItemHolder onCreateViewItemHolder(ViewGroup parent) {
    // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
    return new BundleItemHolder(LayoutInflater.from(mContext).inflate(mItemResource, parent, false));
  }

  @Override
  public void onBindViewSectionHolder(StringSectionViewHolder holder, String object, int position) {
    holder.textView.setText(object);
  }

  @Override
  public void onBindViewItemHolder(BundleItemHolder holder, BundleItem bundle, int position) {
    // Each side is bound on its own, so a bundle with only one item shows it and blanks the other
    // side.
    onBindViewItemHolder(
        holder.itemContainerView,
        holder.itemNameView,
        holder.itemValueView,
        holder.itemFlavorTextView,
        holder.itemThumbnailView,
        bundle.item, position
    );
    onBindViewItemHolder(
        holder.itemToCompareContainerView,
        holder.itemNameToCompareView,
        holder.itemValueToCompareView,
        holder.itemFlavorTextToCompareView,
        holder.itemThumbnailToCompareView,
        bundle.itemToCompare, position
    );
  }

  /**
   * Binds one side of a row. A null item blanks that side's text, restores the empty-cell
   * background and drops the side's click listener.
   */
  private void onBindViewItemHolder(View containerView, TextView itemNameView, TextView itemValueView, TextView itemFlavorTextView, ImageView itemThumbnailView, final Item item, int position) {
    if (item != null) {
      // A new listener capturing this item replaces the one from the holder's previous bind, so a
      // click reports the item shown at that moment.
      containerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mCallbacks != null) {
            mCallbacks.onItemSelected(item);
          }
        }
      });
      if (itemNameView != null) {
        itemNameView.setText(item.getName());
      }
      if (itemThumbnailView != null) {
        // The background comes from the item even when it has no icon to load.
        itemThumbnailView.setBackgroundResource(item.getBackgroundResource());
        if (Utils.hasValue(item.getIcon())) {
          Glide.with(mContext)
              .load(item.getThumbnail(mContext))
              .crossFade()
              .into(itemThumbnailView);
        } else {
          // A load still pending for the item shown before would draw its image here later.
          Glide.clear(itemThumbnailView);
          itemThumbnailView.setImageDrawable(null);
        }
      }
      // Same rule as the single-item list: no type name means the detail is not loaded, so the
      // callbacks are asked for it, and the side shows no value or flavor until it arrives.
      if (Utils.hasValue(item.getTypeName())) {
        drawExtraData(itemFlavorTextView, itemValueView, item);
      } else {
        if (itemFlavorTextView != null) {
          itemFlavorTextView.setText("");
        }
        if (itemValueView != null) {
          itemValueView.setText("");
        }
        mCallbacks.onItemRequestData(item);
      }
    } else {
      // Without this, an empty side of a recycled row would still report the item it showed
      // before.
      containerView.setOnClickListener(null);
      if (itemNameView != null) {
        itemNameView.setText("");
      }
      if (itemFlavorTextView != null) {
        itemFlavorTextView.setText("");
      }
      if (itemValueView != null) {
        itemValueView.setText("");
      }
      if (itemThumbnailView != null) {
        itemThumbnailView.setBackgroundResource(R.drawable.item_cell);
        itemThumbnailView.setImageDrawable(null);
      }
    }
  }

  /**
   * Unlike the single-item list, this never changes the value view's visibility; a side with
   * neither armor nor DPS gets empty value text instead. Armor wins when both are set: armor 500
   * with DPS 1200 shows only the armor label. Writes are guarded because the flavor view is
   * optional in the layout.
   */
  private void drawExtraData(TextView itemFlavorTextView, TextView itemValueView, Item item) {
    if (itemFlavorTextView != null) {
      itemFlavorTextView.setText(item.getFlavorText());
    }
    if (item.getArmor() != null) {
      if (itemValueView != null) {
        itemValueView.setText(String.format(mContext.getString(R.string.item_armor_label), item.getArmor()));
      }
    } else if (item.getDps() != null) {
      if (itemValueView != null) {
        itemValueView.setText(String.format(mContext.getString(R.string.item_dps_label), item.getDps()));
      }
    } else {
      if (itemValueView != null) {
        itemValueView.setText("");
      }
    }
  }

  /**
   * Walks the sections in the map's iteration order for the first bundle whose item, checked
   * before itemToCompare, has the new item's id, and puts the new item on that side. Example: a
   * bundle with ids A and B that gets an update with id B has its itemToCompare replaced and its
   * row redrawn. A null item, an empty id or no match changes nothing. If both sides share the id,
   * only item is replaced.
   */
  public void updateItem(Item newItem) {
    if (newItem != null && Utils.hasValue(newItem.getId())) {
      // replace the first bundle side whose item has the same id
      for (Map.Entry<String, List<D3ItemCompareAdapter.BundleItem>> entry : mData.entrySet()) {
        String section = entry.getKey();
        List<D3ItemCompareAdapter.BundleItem> bundleItems = entry.getValue();
        for (D3ItemCompareAdapter.BundleItem bundleItem : bundleItems) {
          if (bundleItem.item != null && Utils.hasValue(bundleItem.item.getId()) && bundleItem.item.getId().equals(newItem.getId())) {
            bundleItem.item = newItem;
            bundleItems.set(bundleItems.indexOf(bundleItem), bundleItem);
            // Rows are tracked by bundle, not by single item, so the bundle gives the row's
            // position. That position's cache entry is rewritten before the row is notified.
            int itemPosition = getItemPosition(section, bundleItem);
            mItemPositions.put(itemPosition, bundleItem);
            notifyItemChanged(itemPosition);
            return;
          } else if (bundleItem.itemToCompare != null && Utils.hasValue(bundleItem.itemToCompare.getId()) && bundleItem.itemToCompare.getId().equals(newItem.getId())) {
            bundleItem.itemToCompare = newItem;
            bundleItems.set(bundleItems.indexOf(bundleItem), bundleItem);
            int itemPosition = getItemPosition(section, bundleItem);
            mItemPositions.put(itemPosition, bundleItem);
            notifyItemChanged(itemPosition);
            return;
          }
        }
      }
    }
  }

  public class StringSectionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.section_item_name)
    public TextView textView;

    public StringSectionViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Pairs the item on one side of a row with the item it is compared to. Either may be null, which
   * leaves that side blank. updateItem replaces a side in place through these public fields.
   */
  public static class BundleItem {
    public Item item;
    public Item itemToCompare;

    public BundleItem(Item item, Item itemToCompare) {
      this.item = item;
      this.itemToCompare = itemToCompare;
    }
  }

  /**
   * Holds both sides' views for one row; clicks are wired per side during binding, not here.
   */
  public class BundleItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_container)
    View itemContainerView;
    @BindView(R.id.item_thumbnail)
    ImageView itemThumbnailView;
    @BindView(R.id.item_name)
    TextView itemNameView;
    @BindView(R.id.item_value)
    TextView itemValueView;
    /**
     * Optional: a layout without this view leaves the field null, which the bind code checks
     * before writing.
     */
    @Nullable
    @BindView(R.id.item_flavor)
    TextView itemFlavorTextView;

    @BindView(R.id.item_to_compare_container)
    View itemToCompareContainerView;
    @BindView(R.id.item_to_compare_thumbnail)
    ImageView itemThumbnailToCompareView;
    @BindView(R.id.item_to_compare_name)
    TextView itemNameToCompareView;
    @BindView(R.id.item_to_compare_value)
    TextView itemValueToCompareView;
    /**
     * Optional in the same way as the first side's flavor view.
     */
    @Nullable
    @BindView(R.id.item_to_compare_flavor)
    TextView itemFlavorTextToCompareView;

    public BundleItemHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }
}
