/*
 * Contract between the splash fragment and its presenter: attach and detach a view, start
 * background work, load the profile, and report the splash timer.
 */
package com.ixvario.diablo3.ui.splash.presenter;

import com.ixvario.diablo3.ui.splash.view.D3SplashView;

public interface D3SplashPresenter {

    void onTakeView(D3SplashView view);

    void onDestroy();

    void onDetach();

    void handleCrons();

    void handleSubscriptions();

    void loadProfile();

    void splashTimerEnd();

    void splashTimerCancelled();

}
