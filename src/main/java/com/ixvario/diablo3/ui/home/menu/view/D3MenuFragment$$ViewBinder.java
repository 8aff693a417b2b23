/*
 * Connects a D3MenuFragment to its inflated layout. bind looks up each required view by id and
 * stores it in the fragment's fields. It also routes clicks on eight of those views to the
 * fragment's handler methods. Each view that gets a listener is kept in the returned
 * InnerUnbinder, whose single unbind call removes those listeners and nulls the fragment's view
 * fields, so bind runs once the layout exists and unbind before its views are discarded.
 */
package com.ixvario.diablo3.ui.home.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;
import com.ixvario.widget.CheckableRelativeLayout;
import com.ixvario.widget.RecyclingImageView;

public class D3MenuFragment$$ViewBinder<T extends D3MenuFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is absent from source, and
   * castView fails if the view is not the field's declared type, so a layout change surfaces here
   * rather than as a later null.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_tag, "field 'battleTagView' and method 'onBattleTagClick'");
    target.battleTagView = finder.castView(view, R.id.battle_tag, "field 'battleTagView'");
    unbinder.battleTagView = view;
    // DebouncingOnClickListener debounces rapid repeat clicks before forwarding the clicked view
    // to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBattleTagClick(p0);
      }
    });
    // guildView, imageHeaderView and profileListView take no listener, so only the fragment field
    // holds them and the unbinder does not.
    view = finder.findRequiredView(source, R.id.guild_name, "field 'guildView'");
    target.guildView = finder.castView(view, R.id.guild_name, "field 'guildView'");
    view = finder.findRequiredView(source, R.id.image_header, "field 'imageHeaderView'");
    target.imageHeaderView = finder.castView(view, R.id.image_header, "field 'imageHeaderView'");
    view = finder.findRequiredView(source, R.id.battle_tag_select, "field 'battleTagSelectorView' and method 'onBattleTagSelector'");
    target.battleTagSelectorView = finder.castView(view, R.id.battle_tag_select, "field 'battleTagSelectorView'");
    unbinder.battleTagSelectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBattleTagSelector(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_button, "field 'newsButtonView' and method 'onArticlesClick'");
    target.newsButtonView = finder.castView(view, R.id.news_button, "field 'newsButtonView'");
    unbinder.newsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticlesClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_button, "field 'configButtonView' and method 'onConfigClick'");
    target.configButtonView = finder.castView(view, R.id.config_button, "field 'configButtonView'");
    unbinder.configButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_list, "field 'profileListView'");
    target.profileListView = finder.castView(view, R.id.profile_list, "field 'profileListView'");
    // share_app, contact, twitter and rate_app bind only a method, so the unbinder's field is the
    // only reference later used to remove their listeners.
    view = finder.findRequiredView(source, R.id.share_app, "method 'onShareClick'");
    unbinder.shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact, "method 'onContactClick'");
    unbinder.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twitter, "method 'onTwitterClick'");
    unbinder.twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rate_app, "method 'onRateClick'");
    unbinder.rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return an InnerUnbinder subclass that clears more
   * bindings in its own unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a click listener, so listeners can be removed
   * without going through the target's fields.
   */
  protected static class InnerUnbinder<T extends D3MenuFragment> implements Unbinder {
    private T target;

    View battleTagView;

    View battleTagSelectButton;

    View newsButton;

    View configButton;

    View shareAppView;

    View contactView;

    View twitterView;

    View rateAppView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener and nulls each bound fragment field; views with no fragment field only
     * lose their listener.
     */
    protected void unbind(T target) {
      battleTagView.setOnClickListener(null);
      target.battleTagView = null;
      target.guildView = null;
      target.imageHeaderView = null;
      battleTagSelectButton.setOnClickListener(null);
      target.battleTagSelectorView = null;
      newsButton.setOnClickListener(null);
      target.newsButtonView = null;
      configButton.setOnClickListener(null);
      target.configButtonView = null;
      target.profileListView = null;
      shareAppView.setOnClickListener(null);
      contactView.setOnClickListener(null);
      twitterView.setOnClickListener(null);
      rateAppView.setOnClickListener(null);
    }
  }
}
