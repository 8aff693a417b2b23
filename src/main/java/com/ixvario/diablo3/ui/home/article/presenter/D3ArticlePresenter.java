/*
 * Contract for an article detail presenter: attach a view, load or reload an article, report
 * container width, share.
 */
package com.ixvario.diablo3.ui.home.article.presenter;

import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.ui.home.article.view.D3ArticleView;

public interface D3ArticlePresenter {

  void onTakeView(D3ArticleView newsDetailView);

  void loadContent(Article article);

  void reloadContent(Article article);

  void notifyWidthContainer(int width);

  void shareArticle();

}
