/*
 * Shows a hero's items as a sectioned list: each section key becomes a header row, and each Item
 * in that section's list becomes a row with a thumbnail, name, value and flavor text. The base
 * adapter calls the create and bind methods here for header and item positions. When an item has
 * no type name, binding asks the callbacks for its data. The loaded item then comes back through
 * updateItem, which swaps it into the data map and redraws only that row. Row clicks go from the
 * holder to onItemSelected.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.content.Context;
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

public class D3ItemAdapter extends RecyclerSectionedAdapter<String, D3ItemAdapter.StringSectionViewHolder, Item, D3ItemAdapter.ItemHolder> {

  /**
   * Receives row clicks and requests for missing item detail; set by the constructor.
   */
  OnItemCallbacks mCallbacks;
  private DecimalFormat df = new DecimalFormat("0.0");

  /**
   * Starts with an empty map of sections, so the list shows nothing at first.
   */
  public D3ItemAdapter(Context context, OnItemCallbacks callbacks) {
    this(context, new HashMap<String, List<Item>>(), callbacks);
  }

  public D3ItemAdapter(Context context, Map<String, List<Item>> data, OnItemCallbacks callbacks) {
    // The first layout is inflated for section headers and the second for item rows, as
    // mSectionedResource and mItemResource in the create methods.
    super(context, R.layout.d3_section_item, R.layout.d3_hero_items_list_item, data);
    mCallbacks = callbacks;
  }

  /**
   * onItemSelected fires on a row click. onItemRequestData fires each time an item without a type
   * name is bound, so it can repeat on rebinds until updateItem replaces that item.
   */
  public interface OnItemCallbacks {
    void onItemSelected(Item item);

    void onItemRequestData(Item item);
  }

  @Override
  public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
    // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
    return new StringSectionViewHolder(LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false));
  }

  @Override
  public ItemHolder onCreateViewItemHolder(ViewGroup parent) {
    return new ItemHolder(LayoutInflater.from(mContext).inflate(mItemResource, parent, false));
  }

  @Override
  public void onBindViewSectionHolder(StringSectionViewHolder holder, String object, int position) {
    holder.textView.setText(object);
  }

  @Override
  public void onBindViewItemHolder(ItemHolder holder, Item item, int position) {
    if (item != null) {
      if (holder.itemNameView != null) {
        holder.itemNameView.setText(item.getName());
      }
      if (holder.itemThumbnailView != null) {
        // The background is set even without an icon. Clearing the image, and any load still
        // pending for it, keeps a recycled row from showing a previous item's thumbnail.
        holder.itemThumbnailView.setBackgroundResource(item.getBackgroundResource());
        if (Utils.hasValue(item.getIcon())) {
          Glide.with(mContext)
              .load(item.getThumbnail(mContext))
              .crossFade()
              .into(holder.itemThumbnailView);
        } else {
          Glide.clear(holder.itemThumbnailView);
          holder.itemThumbnailView.setImageDrawable(null);
        }
      }
      // An item without a type name is treated as not yet loaded, so the row requests the data
      // and shows no value or flavor until it arrives.
      if (Utils.hasValue(item.getTypeName())) {
        drawExtraData(holder.itemFlavorTextView, holder.itemValueView, item);
      } else {
        holder.itemFlavorTextView.setText("");
        holder.itemValueView.setText("");
        mCallbacks.onItemRequestData(item);
      }
    } else {
      // Holders are recycled, so a null item resets the texts and puts back the empty-cell
      // background instead of leaving the previous item on screen.
      holder.clear();
    }
  }

  @Override
  public void updateItem(Item newItem) {
    // When containsItem reports the object as present, only its row is redrawn. Otherwise the
    // first stored item with the same non-null id is replaced in place. Example: section "Head"
    // holds an item with id "X"; a new item with id "X" takes its list slot, its position is
    // recomputed, cached and notified alone. An item with a null id or no match changes nothing.
    if(!containsItem(newItem)) {
      // replace the first stored item with the same id
      for (Map.Entry<String, List<Item>> entry : mData.entrySet()) {
        String section = entry.getKey();
        List<Item> items = entry.getValue();
        for (Item item : items) {
          if (newItem.getId() != null && item != null && newItem.getId().equals(item.getId())) {
            // The return right after stops at the first match, so a duplicate id later in the map
            // keeps its old item.
            items.set(items.indexOf(item), newItem);
            int itemPosition = getItemPosition(section, newItem);
            // The base adapter's cache, keyed by row position, gets the new object so that it
            // matches the list.
            mItemPositions.put(itemPosition, newItem);
            notifyItemChanged(itemPosition);
            return;
          }
        }
      }
    } else {
      int itemPosition = getItemPosition(newItem);
      notifyItemChanged(itemPosition);
    }
  }

  /**
   * Armor takes priority over DPS. An item with armor 500 and DPS 1200 shows only the armor label,
   * and an item with neither hides the value view (GONE). Each labelled branch sets it visible
   * again, because a recycled holder may have been hidden by an earlier bind.
   */
  private void drawExtraData(TextView itemFlavorTextView, TextView itemValueView, Item item) {
    itemFlavorTextView.setText(item.getFlavorText());
    if (item.getArmor() != null) {
      itemValueView.setVisibility(View.VISIBLE);
      itemValueView.setText(String.format(mContext.getString(R.string.item_armor_label), item.getArmor()));
    } else if (item.getDps() != null) {
      itemValueView.setVisibility(View.VISIBLE);
      itemValueView.setText(String.format(mContext.getString(R.string.item_dps_label), item.getDps()));
    } else {
      itemValueView.setVisibility(View.GONE);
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
   * Holder for one item row; the whole row view is its click target.
   */
  public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_thumbnail)
    ImageView itemThumbnailView;
    @BindView(R.id.item_name)
    TextView itemNameView;
    @BindView(R.id.item_value)
    TextView itemValueView;
    @BindView(R.id.item_flavor)
    TextView itemFlavorTextView;

    public ItemHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The item is looked up at click time from the current adapter position, so a recycled row
      // reports the item it shows now. A position with no item does nothing.
      Item item = getItemByAdapterPosition(getAdapterPosition());
      if (mCallbacks != null && item != null) {
        mCallbacks.onItemSelected(item);
      }
    }

    /**
     * Resets a row bound with no item. The null checks cover fields that an unbinder has already
     * set to null.
     */
    public void clear() {
      if (itemNameView != null) {
        itemNameView.setText("");
      }
      if (itemValueView != null) {
        itemValueView.setText("");
      }
      if (itemFlavorTextView != null) {
        itemFlavorTextView.setText("");
      }
      if (itemThumbnailView != null) {
        itemThumbnailView.setBackgroundResource(R.drawable.item_cell);
        itemThumbnailView.setImageDrawable(null);
      }
    }
  }
}
