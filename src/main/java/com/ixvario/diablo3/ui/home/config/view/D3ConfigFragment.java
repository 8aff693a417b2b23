/*
 * Shows the configuration screen and forwards user choices to a presenter it creates on attach.
 * The presenter fills the screen through the D3ConfigView methods: language labels, notification
 * switches, and the two language pickers. The pickers' dialog builders exist only once loadContent
 * has run. Switch changes, picker selections and the contact buttons are handled here, and picking
 * an application language also recreates the activity so it comes back in that language.
 */
package com.ixvario.diablo3.ui.home.config.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvario.commons.util.ShareUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.config.presenter.D3ConfigPresenter;
import com.ixvario.diablo3.ui.home.config.presenter.D3ConfigPresenterImpl;
import com.ixvario.diablo3.util.D3Analytics;

public class D3ConfigFragment extends D3BaseFragment implements D3ConfigView {

    /**
     * Set in onAttach and cleared in onDetach; every use checks for null, so events after detach
     * are dropped.
     */
    private D3ConfigPresenter mPresenter;

    @BindView(R.id.config_language_application_value)
    TextView appLanguageView;
    @BindView(R.id.config_language_api_value)
    TextView apiLanguageView;
    @BindView(R.id.notifications_vibrate_check)
    SwitchCompat vibrateNotificationSwitch;
    @BindView(R.id.notifications_friend_check)
    SwitchCompat friendNotificationSwitch;
    @BindView(R.id.notifications_news_check)
    SwitchCompat newsNotificationSwitch;

    /**
     * Null until the presenter supplies the language items, so tapping a language row before then
     * shows nothing.
     */
    private AlertDialog.Builder apiLanguageDialog;
    private AlertDialog.Builder aplicationLanguageDialog;

    public D3ConfigFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle is replaced by an empty one, so fragments made here always carry an arguments
     * bundle.
     */
    public static D3ConfigFragment newInstance(Bundle args) {
        D3ConfigFragment fragment = new D3ConfigFragment();
        fragment.setArguments((args != null) ? args : new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing presenter is kept and only handed the view again; a new one gets the
        // activity as its context.
        if (mPresenter == null) {
            mPresenter = new D3ConfigPresenterImpl(activity);
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onDestroy() {
        // Android calls onDestroy before onDetach, so the presenter frees its interactor first and
        // loses its view afterwards.
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) mPresenter.onDetach();
        // Dropping the presenter means the next attach builds a fresh one with a new interactor.
        mPresenter = null;
    }

    @Override
    public void onLoadContent() {
        if (mPresenter != null) mPresenter.loadContent();
    }

    @Override
    public void setApplicationLanguage(String language) {
        // The language is inserted into a format string resource, so that resource needs a
        // placeholder for it.
        appLanguageView.setText(String.format(
                getString(R.string.config_language_application_value), language));
    }

    @Override
    public void setAPILanguage(String language) {
        apiLanguageView.setText(String.format(
                getString(R.string.config_language_api_value), language));
    }

    @Override
    public void setVibrateNotifications(boolean activated) {
        // On the first call no listener is attached yet, so setting the switch to the stored state
        // is not sent back to the presenter; each call then replaces the listener, and the friend
        // and news switches follow the same order.
        vibrateNotificationSwitch.setChecked(activated);
        vibrateNotificationSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (mPresenter != null) mPresenter.setVibrateNotifications(b);
                    }
                }
        );
    }

    @Override
    public void setFriendNotifications(boolean activated) {
        this.friendNotificationSwitch.setChecked(activated);
        friendNotificationSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (mPresenter != null) mPresenter.setFriendNotifications(b);
                    }
                }
        );
    }

    @Override
    public void setNewsNotifications(boolean activated) {
        newsNotificationSwitch.setChecked(activated);
        this.newsNotificationSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (mPresenter != null) mPresenter.setNewsNotifications(b);
                    }
                }
        );
    }

    @Override
    public void setApplicationLanguageItems(final String[] entries, String[] labels) {
        // A new builder replaces any earlier one each time the presenter reloads content.
        aplicationLanguageDialog = new AlertDialog.Builder(getActivity());
        aplicationLanguageDialog.setTitle(R.string.config_language_application_description);
        aplicationLanguageDialog.setItems(labels, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                // The tapped index picks the value in entries at the same position as the shown
                // label; with labels English and Español and entries en and es, tapping the second
                // stores es.
                if (mPresenter != null) mPresenter.selectApplicationLanguage(entries[i]);
                // The presenter only stores the language. The requested orientation is flipped to
                // its opposite and then restored. When no fixed orientation was requested,
                // portrait and landscape are both requested in turn. The activity is then
                // recreated, so it is built again in the new language.
                int originalOrientation = getActivity().getRequestedOrientation();
                if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                getActivity().setRequestedOrientation(originalOrientation);
                getActivity().recreate();
            }
        });
    }

    @Override public void setAPILanguageItems(final String[] entries, String[] labels) {
        apiLanguageDialog = new AlertDialog.Builder(getActivity());
        apiLanguageDialog.setTitle(R.string.config_language_api_description);
        apiLanguageDialog.setItems(labels, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                // The presenter stores the value and reloads the screen, which updates the API
                // label and builds this dialog again.
                if (mPresenter != null) mPresenter.selectAPILanguage(entries[i]);
            }
        });
    }

    @OnClick(R.id.twitter_btn)
    void openTwitter() {
        // The analytics event is recorded before a viewer is opened with the link taken from
        // string resources.
        D3Analytics.trackFollowTwitter(getActivity());
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.raxden_studio_twitter)));
        startActivity(i);
    }

    @OnClick(R.id.email_btn)
    void openEmail() {
        D3Analytics.trackContact(getActivity());
        // ShareUtils receives the contact address read from string resources.
        ShareUtils.shareViaEmail(getActivity(), getString(R.string.app_email_contact));
    }

    @OnClick(R.id.config_language_application_container)
    void selectAPPLanguage() {
        // Each show builds a new dialog from the stored builder.
        if (aplicationLanguageDialog != null) aplicationLanguageDialog.show();
    }

    @OnClick(R.id.config_language_api_container)
    void selectAPILanguage() {
        if (apiLanguageDialog != null) apiLanguageDialog.show();
    }
}
