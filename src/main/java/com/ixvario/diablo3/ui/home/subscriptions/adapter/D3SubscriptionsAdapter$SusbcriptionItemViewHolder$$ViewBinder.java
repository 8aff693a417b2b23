/*
 * Connects a subscription row holder to its views by resource id, and returns an object that later
 * disconnects them. bind looks up each view in the given source through the Finder. A missing id
 * fails with the field name in the message. Typed fields are cast to ImageView, ProgressBar or
 * TextView, and the three button fields keep the plain View. Call bind first, then unbind on the
 * result exactly once. A second unbind throws, because the unbinder drops its target after nulling
 * every bound field.
 */
package com.ixvario.diablo3.ui.home.subscriptions.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class D3SubscriptionsAdapter$SusbcriptionItemViewHolder$$ViewBinder<T extends D3SubscriptionsAdapter.SusbcriptionItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.subscription_thumbnail, "field 'thumbnailView'");
    // castView names the field in its error, so a view of the wrong type in the row layout points
    // straight at the field.
    target.thumbnailView = finder.castView(view, R.id.subscription_thumbnail, "field 'thumbnailView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressbar, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.subscription_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.subscription_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.subscription_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.subscription_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.subscription_subscribers, "field 'subscribersView'");
    target.subscribersView = finder.castView(view, R.id.subscription_subscribers, "field 'subscribersView'");
    view = finder.findRequiredView(source, R.id.notification_btn, "field 'notificationView'");
    // The button fields are declared as plain View, so the found view is assigned without a cast.
    target.notificationView = view;
    view = finder.findRequiredView(source, R.id.subscribe_btn, "field 'subscribeView'");
    target.subscribeView = view;
    view = finder.findRequiredView(source, R.id.unsubscribe_btn, "field 'unsubscribeView'");
    target.unsubscribeView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends D3SubscriptionsAdapter.SusbcriptionItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after an earlier unbind, so each unbinder can be used once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the unbinder from keeping the holder alive after its views
      // are released.
      target = null;
    }

    protected void unbind(T target) {
      // Clears every field that bind set, so the holder no longer holds on to the row's views.
      target.thumbnailView = null;
      target.progressView = null;
      target.titleView = null;
      target.descriptionView = null;
      target.subscribersView = null;
      target.notificationView = null;
      target.subscribeView = null;
      target.unsubscribeView = null;
    }
  }
}
