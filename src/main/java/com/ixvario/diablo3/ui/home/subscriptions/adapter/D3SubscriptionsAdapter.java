/*
 * A RecyclerView adapter that shows String section headers, each followed by its Subscription
 * rows, from a map of section name to list. The base RecyclerSectionedAdapter supplies the context
 * and the two layout ids used to create holders. Each row bind sets every button's visibility, the
 * thumbnail and each click listener again, because holders are reused across rows. User actions
 * reach OnSubscriptionsCallbacks without changing the data here, except that the notification
 * toggle flips its own selected state at once.
 */
package com.ixvario.diablo3.ui.home.subscriptions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.recycler.RecyclerSectionedAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3SubscriptionsAdapter extends RecyclerSectionedAdapter<String, D3SubscriptionsAdapter.StringSectionViewHolder, Subscription, D3SubscriptionsAdapter.SusbcriptionItemViewHolder> {

    /**
     * May be null; every click handler checks it before calling.
     */
    OnSubscriptionsCallbacks mCallbacks;

    public D3SubscriptionsAdapter(Context context, OnSubscriptionsCallbacks callbacks) {
        // Starts with an empty section map.
        this(context, new HashMap<String, List<Subscription>>(), callbacks);
    }

    public D3SubscriptionsAdapter(Context context, Map<String, List<Subscription>> data, OnSubscriptionsCallbacks callbacks) {
        // Hands the header and row layouts to the base class, which exposes them below as
        // mSectionedResource and mItemResource along with mContext.
        super(context, R.layout.d3_section_item, R.layout.d3_subscription_list_item, data);
        mCallbacks = callbacks;
    }

    @Override
    public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
        return new StringSectionViewHolder(LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false));
    }

    @Override
    public SusbcriptionItemViewHolder onCreateViewItemHolder(ViewGroup parent) {
        return new D3SubscriptionsAdapter.SusbcriptionItemViewHolder(LayoutInflater.from(mContext).inflate(mItemResource, parent, false));
    }

    @Override
    public void onBindViewSectionHolder(StringSectionViewHolder holder, String data, int sectionPosition) {
        holder.textView.setText(data);
    }

    @Override
    public void onBindViewItemHolder(final SusbcriptionItemViewHolder holder, final Subscription subscription, int position) {
        // A null entry leaves the holder showing whatever it was last bound to.
        if (subscription == null) return;

        // Subscribe button
        holder.subscribeView.setVisibility((!subscription.isSaved()) ? View.VISIBLE : View.GONE);
        // Each bind replaces the listener, so a click always reports the row's current
        // subscription. The button is only visible when the subscription is not saved.
        holder.subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) mCallbacks.onSubscribe(subscription);
            }
        });
        // Unsubscribe button
        holder.unsubscribeView.setVisibility((subscription.isSaved()) ? (subscription.isDefaultSubscription()) ? View.INVISIBLE : View.VISIBLE : View.GONE);
        // Unsubscribe visibility comes from two flags: not saved gives GONE, saved default gives
        // INVISIBLE so the row keeps its space, and saved non-default gives VISIBLE.
        holder.unsubscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) mCallbacks.onUnsubscribe(subscription);
            }
        });
        // Thumbnail
        if (subscription.getThumbnail() != null) {
            // The progress bar shows while the thumbnail loads and is hidden on both success and
            // failure. A failed load falls back to the RSS icon.
            holder.progressView.setVisibility(View.VISIBLE);
            // Glide ties the request to thumbnailView, so binding the holder again replaces any
            // load still pending for the previous row.
            Glide.with(mContext)
                    .load(subscription.getThumbnail())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.thumbnailView.setImageResource(R.drawable.ic_menu_rss);
                            holder.progressView.setVisibility(View.GONE);
                            // Returning true keeps Glide from putting its own (empty) error image
                            // over the icon.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressView.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into the view
                            // with the cross-fade.
                            return false;
                        }
                    })
                    .centerCrop()
                    .crossFade()
                    .into(holder.thumbnailView);
        } else {
            // Without a thumbnail the icon is set explicitly so a recycled holder does not keep
            // the previous row's image, nor a load still pending for that row.
            Glide.clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(R.drawable.ic_menu_rss);
            holder.progressView.setVisibility(View.GONE);
        }
        // Notification
        holder.notificationView.setVisibility((subscription.isSaved()) ? View.VISIBLE : View.GONE);
        // The toggle shows only for saved subscriptions, and its selected state mirrors
        // isNotification.
        holder.notificationView.setSelected(subscription.isNotification());
        holder.notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the callback, and the callback follows the new state: a
                // toggle that was not selected becomes selected and calls enableNotification.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    if (mCallbacks != null) mCallbacks.enableNotification(subscription);
                } else {
                    if (mCallbacks != null) mCallbacks.disableNotification(subscription);
                }
            }
        });
        // Title
        holder.titleView.setText(subscription.getTitle());
        // Description
        holder.descriptionView.setText(subscription.getDescription());
        // Subscribers
        holder.subscribersView.setVisibility((!subscription.isSaved()) ? View.VISIBLE : View.GONE);
        // The subscriber count is formatted into a string resource and shown only for
        // subscriptions that are not saved.
        holder.subscribersView.setText(String.format(mContext.getString(R.string.subscriptions_subscribers_label), subscription.getSubscribers()));
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they are set
     * before any bind call.
     */
    public class SusbcriptionItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subscription_thumbnail)
        ImageView thumbnailView;

        @BindView(R.id.progressbar)
        ProgressBar progressView;

        @BindView(R.id.subscription_title)
        TextView titleView;

        @BindView(R.id.subscription_description)
        TextView descriptionView;

        @BindView(R.id.subscription_subscribers)
        TextView subscribersView;

        @BindView(R.id.notification_btn)
        View notificationView;

        @BindView(R.id.subscribe_btn)
        View subscribeView;

        @BindView(R.id.unsubscribe_btn)
        View unsubscribeView;

        public SusbcriptionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class StringSectionViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public StringSectionViewHolder(View v) {
            super(v);
            // Header holders look up their single text view directly by id.
            textView = (TextView) v.findViewById(R.id.section_item_name);
        }
    }

    /**
     * Implemented by the screen that owns the list; each method receives the subscription of the
     * row that was clicked.
     */
    public interface OnSubscriptionsCallbacks {
        void onSubscribe(Subscription subscription);

        void onUnsubscribe(Subscription subscription);

        void enableNotification(Subscription subscription);

        void disableNotification(Subscription subscription);
    }
}
