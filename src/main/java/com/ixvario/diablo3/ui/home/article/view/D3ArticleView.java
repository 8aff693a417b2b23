/*
 * Callbacks a presenter uses to show an article's title, HTML body or not-found state.
 */
package com.ixvario.diablo3.ui.home.article.view;

public interface D3ArticleView {

    void drawTitle(String title);

    void drawArticleContent(String content);

    void articleNotFound();
}
