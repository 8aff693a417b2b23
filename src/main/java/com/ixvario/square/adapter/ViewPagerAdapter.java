/*
 * Delegates every page to the callbacks. instantiateItem asks onInflateView for a view, adds it to
 * the container, then runs onInitView and onLoadView. destroyItem calls onDestroyView before
 * removing the view. The returned view serves as the page key, so isViewFromObject is a plain
 * identity check.
 */
package com.ixvario.square.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter with one page per item. The pages are built, filled, titled and released by the
 * callbacks.
 */
public class ViewPagerAdapter<T> extends PagerAdapter {

    /**
     * Held by reference, not copied, and getCount reads its size on each call. After changing the
     * list, notifyDataSetChanged is needed for the pager to follow.
     */
    private final List<T> mItems;
    private final ViewPagerAdapterCallbacks<T> mCallbacks;

    public interface ViewPagerAdapterCallbacks<T> {

        View onInflateView(ViewPagerAdapter<T> adapter, int position);

        void onInitView(ViewPagerAdapter<T> adapter, View view, int position);

        CharSequence onTitleView(ViewPagerAdapter<T> adapter, int position);

        void onLoadView(ViewPagerAdapter<T> adapter, View view, int position);

        void onDestroyView(ViewPagerAdapter<T> adapter, View view, int position);
    }

    public ViewPagerAdapter(List<T> items, ViewPagerAdapterCallbacks<T> callbacks) {
        mItems = items;
        mCallbacks = callbacks;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mCallbacks.onInflateView(this, position);
        // The view is attached before the init and load callbacks, so both run with it already in
        // the container.
        container.addView(view);
        mCallbacks.onInitView(this, view, position);
        mCallbacks.onLoadView(this, view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCallbacks.onDestroyView(this, (View) object, position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCallbacks.onTitleView(this, position);
    }
}
