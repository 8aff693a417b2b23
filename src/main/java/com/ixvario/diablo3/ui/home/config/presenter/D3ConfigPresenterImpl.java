/*
 * Backs the configuration screen by reading the current settings and writing changes back.
 * Languages are read from and written to D3Preferences directly. The three notification flags go
 * through an interactor built from the same context. The view is held only between onTakeView and
 * onDetach, and every push to it checks for null, so loadContent does nothing until a view is
 * attached.
 */
package com.ixvario.diablo3.ui.home.config.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.ui.home.config.interactor.D3ConfigInteractor;
import com.ixvario.diablo3.ui.home.config.interactor.D3ConfigInteractorImpl;
import com.ixvario.diablo3.ui.home.config.view.D3ConfigView;
import com.ixvario.diablo3.util.D3Preferences;

public class D3ConfigPresenterImpl implements D3ConfigPresenter {

    /**
     * Used both for preference access and for reading the allowed-language string arrays; the
     * fragment passes its activity here.
     */
    private Context mContext;
    private D3ConfigInteractor mConfigInteractor;
    private D3ConfigView mConfigView;
    // Given to the notification switches so their cron follows them; the switch already shows the
    // new state, so nothing more is done once the cron has changed.
    private final D3ConfigInteractorImpl.OnNotificationCallback mCronChanged = new D3ConfigInteractorImpl.OnNotificationCallback() {
        @Override
        public void onNotificationStatus(Boolean activated) { }
    };

    /**
     * The interactor is created once per presenter and is released through onDestroy.
     */
    public D3ConfigPresenterImpl(Context context) {
        mContext = context;
        mConfigInteractor = new D3ConfigInteractorImpl(mContext);
    }

    @Override
    public void onTakeView(D3ConfigView configView) {
        this.mConfigView = configView;
    }

    /**
     * Releases only the interactor; the view reference is cleared separately by onDetach.
     */
    @Override
    public void onDestroy() {
        this.mConfigInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        this.mConfigView = null;
    }

    @Override
    public void loadContent() {
        // Without an attached view nothing is read, so calling this early or after detach has no
        // effect.
        if (mConfigView != null) {
            mConfigView.setApplicationLanguage(D3Preferences.getAPPLanguage(mContext));
            mConfigView.setAPILanguage(D3Preferences.getAPILanguage(mContext));
            // Values and labels come from parallel arrays, and the view maps a tapped label
            // position to the value at the same index, so both arrays must list languages in the
            // same order.
            mConfigView.setApplicationLanguageItems(
                    mContext.getResources().getStringArray(R.array.locales_app_allowed),
                    mContext.getResources().getStringArray(R.array.locales_app_label_allowed)
            );
            mConfigView.setAPILanguageItems(
                    mContext.getResources().getStringArray(R.array.locales_api_allowed),
                    mContext.getResources().getStringArray(R.array.locales_api_label_allowed)
            );
            // Each callback checks the view again, in case onDetach has cleared it before the
            // interactor answers.
            this.mConfigInteractor.isFriendNotificationsActivated(
                    new D3ConfigInteractorImpl.OnNotificationCallback() {
                        @Override
                        public void onNotificationStatus(Boolean activated) {
                            if (mConfigView != null) mConfigView.setFriendNotifications(activated);
                        }
                    }
            );
            this.mConfigInteractor.isNewsNotificationsActivated(
                    new D3ConfigInteractorImpl.OnNotificationCallback() {
                        @Override
                        public void onNotificationStatus(Boolean activated) {
                            if (mConfigView != null) mConfigView.setNewsNotifications(activated);
                        }
                    }
            );
            this.mConfigInteractor.isVibrateNotificationsActivated(
                    new D3ConfigInteractorImpl.OnNotificationCallback() {
                        @Override
                        public void onNotificationStatus(Boolean activated) {
                            if (mConfigView != null) mConfigView.setVibrateNotifications(activated);
                        }
                    }
            );
        }
    }

    @Override
    public void setVibrateNotifications(boolean activated) {
        this.mConfigInteractor.setVibrateNotificationsActivated(activated, null);
    }

    @Override
    public void setFriendNotifications(boolean activated) {
        this.mConfigInteractor.setFriendNotificationsActivated(activated, mCronChanged);
    }

    @Override
    public void setNewsNotifications(boolean activated) {
        this.mConfigInteractor.setNewsNotificationsActivated(activated, mCronChanged);
    }

    @Override
    public void selectApplicationLanguage(String languageSelected) {
        // Only stores the choice; the view is not refreshed here because the fragment recreates
        // its activity right after this call.
        D3Preferences.setAPPLanguage(mContext, languageSelected);
    }

    @Override
    public void selectAPILanguage(String languageSelected) {
        D3Preferences.setAPILanguage(mContext, languageSelected);
        // Reloading redraws the API language label with the stored value, and it also rebuilds
        // both language lists and reads the three notification flags again.
        this.loadContent();
    }
}
