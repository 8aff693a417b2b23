/*
 * Wires D3ConfigFragment to its layout for ButterKnife. bind looks up each required view by id and
 * stores the two text views and three switches in the fragment's fields. It also attaches click
 * listeners that call the fragment's four click methods. The returned unbinder keeps the clickable
 * views so unbind can later clear both the fragment's fields and those listeners, and it can be
 * used only once.
 */
package com.ixvario.diablo3.ui.home.config.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3ConfigFragment$$ViewBinder<T extends D3ConfigFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // member in that error; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.config_language_application_value, "field 'appLanguageView'");
    target.appLanguageView = finder.castView(view, R.id.config_language_application_value, "field 'appLanguageView'");
    view = finder.findRequiredView(source, R.id.config_language_api_value, "field 'apiLanguageView'");
    target.apiLanguageView = finder.castView(view, R.id.config_language_api_value, "field 'apiLanguageView'");
    view = finder.findRequiredView(source, R.id.notifications_vibrate_check, "field 'vibrateNotificationSwitch'");
    target.vibrateNotificationSwitch = finder.castView(view, R.id.notifications_vibrate_check, "field 'vibrateNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.notifications_friend_check, "field 'friendNotificationSwitch'");
    target.friendNotificationSwitch = finder.castView(view, R.id.notifications_friend_check, "field 'friendNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.notifications_news_check, "field 'newsNotificationSwitch'");
    target.newsNotificationSwitch = finder.castView(view, R.id.notifications_news_check, "field 'newsNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.twitter_btn, "method 'openTwitter'");
    unbinder.twitterButton = view;
    // Clicks go through ButterKnife's debouncing listener, which drops repeated taps that arrive
    // together, and then call the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.email_btn, "method 'openEmail'");
    unbinder.emailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.config_language_application_container, "method 'selectAPPLanguage'");
    unbinder.appLanguageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAPPLanguage();
      }
    });
    view = finder.findRequiredView(source, R.id.config_language_api_container, "method 'selectAPILanguage'");
    unbinder.apiLanguageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAPILanguage();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that extends InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and the four views whose click listeners bind installed, so they can
   * be detached later.
   */
  protected static class InnerUnbinder<T extends D3ConfigFragment> implements Unbinder {
    private T target;

    View twitterButton;

    View emailButton;

    View appLanguageButton;

    View apiLanguageButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five view fields on the fragment and removes the four click listeners, so the
     * views no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.appLanguageView = null;
      target.apiLanguageView = null;
      target.vibrateNotificationSwitch = null;
      target.friendNotificationSwitch = null;
      target.newsNotificationSwitch = null;
      twitterButton.setOnClickListener(null);
      emailButton.setOnClickListener(null);
      appLanguageButton.setOnClickListener(null);
      apiLanguageButton.setOnClickListener(null);
    }
  }
}
