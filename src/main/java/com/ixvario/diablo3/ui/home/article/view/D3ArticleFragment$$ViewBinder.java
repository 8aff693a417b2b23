/*
 * Binds the article fragment's three view fields and its visit-website click handler from a view
 * root, then returns an unbinder that clears them later. bind looks up each id as a required view
 * and casts it into the matching field. The button view is kept in the unbinder so that unbind can
 * remove its click listener. The unbinder works once per bind.
 */
package com.ixvario.diablo3.ui.home.article.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

@SuppressWarnings("ALL")
public class D3ArticleFragment$$ViewBinder<T extends D3ArticleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webview_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.section_item_name, "field 'sectionItemView'");
    target.sectionItemView = finder.castView(view, R.id.section_item_name, "field 'sectionItemView'");
    view = finder.findRequiredView(source, R.id.content_not_found, "field 'contentNotFoundView'");
    target.contentNotFoundView = finder.castView(view, R.id.content_not_found, "field 'contentNotFoundView'");
    view = finder.findRequiredView(source, R.id.visit_website_btn, "method 'visitWebsite'");
    unbinder.visitWebsiteView = view;
    // Clicks reach the fragment's visitWebsite through a debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.visitWebsite();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends D3ArticleFragment> implements Unbinder {
    private T target;

    View visitWebsiteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls the target, so a second call fails here instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webViewContainer = null;
      target.sectionItemView = null;
      target.contentNotFoundView = null;

      // Clearing the listener drops the button's reference to the anonymous listener, which
      // captures the fragment.
      visitWebsiteView.setOnClickListener(null);
    }
  }
}
