/*
 * Flattens a map of sections to item lists into one row sequence. buildPositions walks the map and
 * gives each section header and each item its own adapter position, stored in two position maps.
 * getItemViewType and onBindViewHolder choose the header or item path by which map holds the
 * position, and the subclass creates and binds the holders. The position maps are rebuilt only by
 * the constructor and setItems, so a change to mData's lists shows in the row count and binding
 * only after setItems is called again.
 */
package com.ixvario.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter showing, in map order, each section's header row followed by its item
 * rows. Positions passed to the bind methods are adapter positions.
 */
public abstract class RecyclerSectionedAdapter<S, SVH extends RecyclerView.ViewHolder, I, IVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    protected Context mContext;
    protected int mSectionedResource;
    protected int mItemResource;
    /**
     * Kept as passed, not copied. The row order follows the map's entry iteration order.
     */
    protected Map<S, List<I>> mData;
    /**
     * Adapter position of each item row to its item; rows are bound from here.
     */
    protected Map<Integer, I> mItemPositions = new HashMap<Integer, I>();
    private Map<Integer, S> mSectionPositions = new HashMap<Integer, S>();

    public RecyclerSectionedAdapter(Context context, int sectionedResource, int itemResource, Map<S, List<I>> data) {
        mContext = context;
        mSectionedResource = sectionedResource;
        mItemResource = itemResource;
        mData = data != null ? data : new LinkedHashMap<S, List<I>>();
        buildPositions();
    }

    public abstract SVH onCreateViewSectionHolder(ViewGroup parent);

    public abstract IVH onCreateViewItemHolder(ViewGroup parent);

    public abstract void onBindViewSectionHolder(SVH holder, S section, int position);

    public abstract void onBindViewItemHolder(IVH holder, I item, int position);

    private void buildPositions() {
        mItemPositions.clear();
        mSectionPositions.clear();
        // Example: section A with 2 items and section B with none give A at 0, its items at 1 and
        // 2, and B at 3. A null item list shows just the header.
        int position = 0;
        for (Map.Entry<S, List<I>> entry : mData.entrySet()) {
            mSectionPositions.put(position++, entry.getKey());
            if (entry.getValue() != null) {
                for (I item : entry.getValue()) {
                    mItemPositions.put(position++, item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each position is in exactly one of the two maps, so their sizes add up to the row count.
        return mSectionPositions.size() + mItemPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mSectionPositions.containsKey(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_SECTION ? onCreateViewSectionHolder(parent) : onCreateViewItemHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            onBindViewSectionHolder((SVH) holder, mSectionPositions.get(position), position);
        } else {
            onBindViewItemHolder((IVH) holder, mItemPositions.get(position), position);
        }
    }

    /**
     * The item shown at this adapter position, or null for a header or no position.
     */
    public I getItemByAdapterPosition(int position) {
        return mItemPositions.get(position);
    }

    /**
     * Shows the given sections in the map's own order.
     */
    public void setItems(Map<S, List<I>> data) {
        mData = data != null ? data : new LinkedHashMap<S, List<I>>();
        buildPositions();
        notifyDataSetChanged();
    }

    public void updateItem(I item) {
        // Only the first row showing the item is notified, so a copy in a later section is not
        // redrawn.
        int position = getItemPosition(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public boolean containsItem(I item) {
        return getItemPosition(item) >= 0;
    }

    /**
     * Adapter position of the item within the given section, or -1.
     */
    public int getItemPosition(S section, I item) {
        int position = 0;
        for (Map.Entry<S, List<I>> entry : mData.entrySet()) {
            List<I> items = entry.getValue();
            if (entry.getKey().equals(section)) {
                int index = items != null ? items.indexOf(item) : -1;
                // The position counts every earlier header and item. For a second section after a
                // section of 2 items, its first item is at 3 + 1 + 0 = 4. If the section matches
                // but lacks the item, -1 is returned without looking further.
                return index >= 0 ? position + 1 + index : -1;
            }
            position += 1 + (items != null ? items.size() : 0);
        }
        return -1;
    }

    /**
     * Adapter position of the first row holding the item, or -1.
     */
    public int getItemPosition(I item) {
        int position = 0;
        for (Map.Entry<S, List<I>> entry : mData.entrySet()) {
            List<I> items = entry.getValue();
            // Computes the position from mData, not from mItemPositions, and takes the first match
            // in map order. An item listed in two sections reports the earlier row.
            int index = items != null ? items.indexOf(item) : -1;
            if (index >= 0) {
                return position + 1 + index;
            }
            position += 1 + (items != null ? items.size() : 0);
        }
        return -1;
    }

}
