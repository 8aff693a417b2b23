/*
 * Display side of the configuration screen: the presenter pushes the current languages, the
 * notification states, and the value and label arrays for both language pickers.
 */
package com.ixvario.diablo3.ui.home.config.view;

public interface D3ConfigView {
    void setApplicationLanguage(String language);
    void setAPILanguage(String locale);
    void setVibrateNotifications(boolean activated);
    void setFriendNotifications(boolean activated);
    void setNewsNotifications(boolean activated);
    void setApplicationLanguageItems(String[] entries, String[] labels);
    void setAPILanguageItems(String[] entries, String[] labels);
}
