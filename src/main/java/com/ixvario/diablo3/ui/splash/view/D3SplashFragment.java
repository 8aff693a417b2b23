/*
 * Splash screen that fades in the logo, shows progress text and hands the loaded profile to its
 * host activity. On attach it requires the activity to implement OnSplashFragmentListener, creates
 * the presenter if none exists, and gives it this view. onLoadContent starts the presenter's
 * background work and profile load, and the timer callbacks report to the same presenter. The
 * presenter answers through applicationReadyToLaunch, which forwards to the listener while one is
 * set. onDetach drops the presenter, so later content or timer calls are ignored.
 */
package com.ixvario.diablo3.ui.splash.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.splash.presenter.D3SplashPresenter;
import com.ixvario.diablo3.ui.splash.presenter.D3SplashPresenterImpl;
import com.ixvario.square.fragment.ContentFragment;
import com.ixvario.square.fragment.module.SplashTimerModule;

import timber.log.Timber;

public class D3SplashFragment extends ContentFragment implements D3SplashView, SplashTimerModule {

    @BindView(R.id.app_logo) View logoView;
    @BindView(R.id.progress_label) TextView progressLabelView;

    private D3SplashPresenter mPresenter;
    private OnSplashFragmentListener mListener;

    public interface OnSplashFragmentListener {

        void launchApplication(Profile activeProfile);

    }

    //------------------------------------------------

    public static D3SplashFragment newInstance(Bundle arguments) {
        D3SplashFragment fragment = new D3SplashFragment();
        // Null arguments become an empty Bundle, so a fragment made here always has arguments set.
        if(arguments == null) arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    //------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is rethrown with a message naming the interface the activity lacks.
        try {
            mListener = (OnSplashFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSplashFragmentListener");
        }

        // onDetach nulls the presenter, so a later attach builds a new one, with fresh flags and
        // no profile.
        if (mPresenter == null) {
            mPresenter = new D3SplashPresenterImpl(getActivity());
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the root view is created sets logoView and progressLabelView before
        // onViewCreated uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoView.setVisibility(View.VISIBLE);
        logoView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
    }

    @Override
    public void onHandleArguments(Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is told first so it drops this view, and then the reference is released.
        if (mPresenter != null) mPresenter.onDetach();
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the listener gone, applicationReadyToLaunch does nothing after the view is
        // destroyed.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In the fragment lifecycle this runs before onDetach, so the presenter is still set here
        // and its interactor is shut down.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    //------------------------------------------------

    @Override
    public void onLoadContent() {
        // Order: crons, then subscriptions, then the profile load whose result gates the launch.
        if (mPresenter != null) {
            mPresenter.handleCrons();
            mPresenter.handleSubscriptions();
            mPresenter.loadProfile();
        }
    }

    @Override
    public void onProgressShow(String message) {
        progressLabelView.setText(message);
    }

    @Override
    public void onProgressHide() {

    }

    @Override
    public void onNotice(int exceptionCode, String buttonText, String message) {
        progressLabelView.setText(message);
        // Tapping the error text calls onRefreshContent to retry; the click listener stays on the
        // label afterwards.
        progressLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshContent();
            }
        });
    }

    //------------------------------------------------

    @Override
    public void onModuleLoaded(SplashTimerModuleListener splashTimerModule) {

    }

    @Override
    public void onSplashTimerEnd() {
        // Ignored once onDetach has nulled the presenter.
        if (mPresenter != null)
            mPresenter.splashTimerEnd();
    }

    @Override
    public void onSplashTimerCancelled() {
        Timber.i("[onSplashTimerCancelled]");
        if (mPresenter != null)
            mPresenter.splashTimerCancelled();
    }

    //------------------------------------------------

    @Override
    public void applicationReadyToLaunch(Profile activeProfile) {
        Timber.i("[applicationReadyToLaunch]");
        if (mListener != null)
            mListener.launchApplication(activeProfile);
    }

}
