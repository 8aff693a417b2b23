/*
 * Keeps its own copy of the given items and maps each adapter position to one item.
 * onBindViewHolder looks the item up and passes it to the subclass's onBindViewItemHolder. The
 * set, add, remove, update and clear methods first change the list, then send the matching notify
 * call, so RecyclerView redraws only the affected rows where it can.
 */
package com.ixvario.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own list of items, one row each, inflated from mResource by the
 * subclass.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected int mResource;
    /**
     * Filled by copying, so later changes to the list passed to the constructor or to setItems
     * don't reach the adapter.
     */
    private final List<T> mItems = new ArrayList<T>();

    public RecyclerAdapter(Context context, int resource, List<T> items) {
        mContext = context;
        mResource = resource;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public abstract void onBindViewItemHolder(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewItemHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The adapter's live list: changes made to it show after the next notify.
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            // The inserted range starts at the old size: adding 3 items to a list of 5 notifies
            // positions 5 to 7.
            int start = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    public void removeItem(T item) {
        // indexOf matches by equals and finds only the first occurrence. An item not in the list
        // is ignored and nothing is notified.
        int position = mItems.indexOf(item);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void updateItem(T item) {
        int position = mItems.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

}
