/*
 * Binds the five views of an article row into a holder's fields and returns an unbinder that nulls
 * them again. Each view is looked up as required by id and cast to the field's type, so a row
 * layout lacking one of these ids fails at bind time. The unbinder works once: unbind nulls its
 * target, and a second call throws IllegalStateException.
 */
package com.ixvario.diablo3.ui.home.articles.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

@SuppressWarnings("ALL")
public class D3ArticlesAdapter$ArticleHolder$$ViewBinder<T extends D3ArticlesAdapter.ArticleHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.news_thumbnail, "field 'thumbnailView'");
    target.thumbnailView = finder.castView(view, R.id.news_thumbnail, "field 'thumbnailView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressbar, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.news_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.news_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.news_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.news_info, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.news_info, "field 'infoView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends D3ArticlesAdapter.ArticleHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners are held for these rows, so unbinding only clears the five fields.
     */
    protected void unbind(T target) {
      target.thumbnailView = null;
      target.progressView = null;
      target.titleView = null;
      target.descriptionView = null;
      target.infoView = null;
    }
  }
}
