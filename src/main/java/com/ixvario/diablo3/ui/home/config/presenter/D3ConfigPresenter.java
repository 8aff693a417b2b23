/*
 * Contract the configuration screen calls into: attaching and releasing the view, loading the
 * current settings, and saving the notification toggles and the two language choices.
 */
package com.ixvario.diablo3.ui.home.config.presenter;

import com.ixvario.diablo3.ui.home.config.view.D3ConfigView;

public interface D3ConfigPresenter {
    void onTakeView(D3ConfigView configView);
    void onDestroy();
    void onDetach();
    void loadContent();
    void setVibrateNotifications(boolean activated);
    void setFriendNotifications(boolean activated);
    void setNewsNotifications(boolean activated);
    void selectApplicationLanguage(String languageSelected);
    void selectAPILanguage(String languageSelected);
}
