/*
 * Coordinates the splash screen by handing work to an interactor built from the context. It tells
 * the view to launch only after both the splash timer and the profile request have finished.
 * Either event may arrive first: each sets its own flag under mLock and then calls
 * tryToLaunchApplication, which notifies the view once both flags are set and a view is still
 * attached. onTakeView must run before loadProfile's callbacks arrive, or progress and errors are
 * not shown. onDetach clears the view under the same lock.
 */
package com.ixvario.diablo3.ui.splash.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.splash.interactor.D3SplashInteractor;
import com.ixvario.diablo3.ui.splash.interactor.D3SplashInteractorImpl;
import com.ixvario.diablo3.ui.splash.view.D3SplashView;

import timber.log.Timber;

public class D3SplashPresenterImpl implements D3SplashPresenter {

    private Context mContext;
    private D3SplashView mSplashView;
    private D3SplashInteractor mSplashInteractor;

    /**
     * Set by both timer callbacks. Together with profileRequestFinished it gates the launch, and
     * neither flag is reset in this class.
     */
    private boolean splashTimerFinished = false;
    private boolean profileRequestFinished = false;
    /**
     * Stays null if the request returns no profile; the launch still proceeds and passes null to
     * the view.
     */
    private Profile mProfile;

    //------------------------------------------------

    private Object mLock = new Object();

    //------------------------------------------------

    public D3SplashPresenterImpl(Context context) {
        mContext = context;
        // Created here so the interactor exists before any of the handle or load methods runs.
        mSplashInteractor = new D3SplashInteractorImpl(mContext);
    }

    //------------------------------------------------

    @Override
    public void onTakeView(D3SplashView splashView) {
        mSplashView = splashView;
    }

    //------------------------------------------------

    @Override
    public void onDestroy() {
        mSplashInteractor.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clearing under the lock means a callback already holding mLock finishes with the view
        // before it becomes null.
        synchronized (mLock) {
            mSplashView = null;
        }
    }

    //------------------------------------------------

    @Override
    public void handleCrons() {

        // Both notification results are only logged; they do not affect launching.
        mSplashInteractor.handleFriendNotifications(new D3SplashInteractorImpl.OnNotificationCallback() {
            @Override
            public void onNotificationStatus(Boolean activated) {
                Timber.d("[handleCrons] Friend notifications is %s", activated);
            }
        });

        mSplashInteractor.handleNewsNotifications(new D3SplashInteractorImpl.OnNotificationCallback() {
            @Override
            public void onNotificationStatus(Boolean activated) {
                Timber.d("[handleCrons] Subscription notifications is %s", activated);
            }
        });

    }

    @Override
    public void handleSubscriptions() {
        mSplashInteractor.handleSubscriptions();
    }

    @Override
    public void loadProfile() {

        mSplashInteractor.loadActiveProfile(new OnFinishedListener<Profile>() {
            @Override
            public void onPrepare(String startLoadMessage) {
                if (mSplashView != null) {
                    mSplashView.onProgressShow(startLoadMessage);
                }
            }

            @Override
            public void onError(String message) {
                synchronized (mLock) {
                    if (mSplashView != null) {
                        // Passes zero as the code and a localized error label as the button text.
                        // profileRequestFinished stays false, so an error alone never triggers a
                        // launch.
                        mSplashView.onNotice(0, mContext.getResources().getString(R.string.commons_error_label), message);
                    }
                }
            }

            @Override
            public void onDataLoaded(Profile activeProfile) {
                synchronized (mLock) {
                    if (mSplashView != null) {
                        mSplashView.onProgressHide();
                    }
                    // A null result keeps any earlier profile, but the request still counts as
                    // finished.
                    if (activeProfile != null) {
                        mProfile = activeProfile;
                    }
                    profileRequestFinished = true;
                    // Runs while holding mLock; the synchronized block in tryToLaunchApplication
                    // re-enters it because Java monitors are reentrant.
                    tryToLaunchApplication();
                }
            }
        });

    }

    //------------------------------------------------

    @Override
    public void splashTimerEnd() {
        // Ending and cancelling the timer are handled the same way: each marks the timer as
        // finished.
        splashFinished();
    }

    @Override
    public void splashTimerCancelled() {
        splashFinished();
    }

    private void splashFinished() {
        synchronized (mLock) {
            splashTimerFinished = true;
            tryToLaunchApplication();
        }
    }

    //------------------------------------------------

    private void tryToLaunchApplication() {
        synchronized (mLock) {
            // Example: the timer ends first, so the timer flag is true and the profile flag is
            // false, and nothing happens. When onDataLoaded later sets the profile flag, this
            // check passes and the view receives the profile. If the view was detached in between,
            // nothing is sent.
            if (splashTimerFinished && profileRequestFinished && mSplashView != null) {
                mSplashView.applicationReadyToLaunch(mProfile);
            }
        }
    }

}
