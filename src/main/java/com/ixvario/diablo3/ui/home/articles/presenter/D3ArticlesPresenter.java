/*
 * Contract the articles fragment uses to bind itself, unbind, cancel work and start loading.
 */
package com.ixvario.diablo3.ui.home.articles.presenter;

import com.ixvario.diablo3.ui.home.articles.view.D3ArticlesView;

public interface D3ArticlesPresenter {

    void onTakeView(D3ArticlesView articlesView);

    void onDestroy();

    void onDetach();

    void loadContent();

}
