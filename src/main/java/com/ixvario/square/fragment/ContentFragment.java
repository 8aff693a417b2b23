package com.ixvario.square.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvario.square.activity.FragmentContentActivity;
import com.ixvario.square.fragment.module.SplashTimerModule;
import com.ixvario.square.util.LayoutUtils;

/**
 * Fragment whose layout is named after its class (D3CareerFragment -> d3_career_fragment, else
 * the layout of a superclass). The arguments are handed over in onCreate, and the content is
 * loaded each time the view has been created (onActivityCreated).
 */
public abstract class ContentFragment extends Fragment implements OnProgressListener {

    /**
     * Time in milliseconds the splash timer runs.
     */
    private static final int SPLASH_TIME = 2000;

    private ProgressDialog mProgressDialog;
    private SplashTimer mSplashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        onHandleArguments(savedInstanceState, getArguments() != null ? getArguments() : new Bundle());
        if (this instanceof SplashTimerModule) {
            mSplashTimer = new SplashTimer();
            ((SplashTimerModule) this).onModuleLoaded(mSplashTimer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutUtils.getLayoutId(getActivity(), getClass()), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSplashTimer != null) mSplashTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSplashTimer != null) mSplashTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onProgressHide();
    }

    /**
     * Called in onCreate, before the view is created, with the fragment's arguments (an empty
     * bundle when it has none).
     */
    public void onHandleArguments(Bundle savedInstanceState, Bundle arguments) {
    }

    /**
     * Loads the content into the view. Called once the view exists.
     */
    public abstract void onLoadContent();

    public void onRefreshContent() {
        onLoadContent();
    }

    @Override
    public void onProgressShow(String message) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mProgressDialog == null) mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void onProgressHide() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Hands the notice to the host activity.
     */
    public void onNotice(int id, String title, String message) {
        if (getActivity() instanceof FragmentContentActivity)
            ((FragmentContentActivity) getActivity()).onNotice(id, title, message);
    }

    /**
     * Runs once per fragment: it ends after SPLASH_TIME, or is cancelled if the fragment pauses
     * before that.
     */
    private class SplashTimer implements SplashTimerModule.SplashTimerModuleListener, Runnable {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mStarted;
        private boolean mFinished;

        void start() {
            if (mStarted) return;
            mStarted = true;
            mHandler.postDelayed(this, SPLASH_TIME);
        }

        void cancel() {
            if (!mStarted || mFinished) return;
            mFinished = true;
            mHandler.removeCallbacks(this);
            ((SplashTimerModule) ContentFragment.this).onSplashTimerCancelled();
        }

        @Override
        public void run() {
            mFinished = true;
            ((SplashTimerModule) ContentFragment.this).onSplashTimerEnd();
        }
    }
}
