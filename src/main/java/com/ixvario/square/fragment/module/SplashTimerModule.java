package com.ixvario.square.fragment.module;

/**
 * Implemented by a ContentFragment that shows a splash: a timer starts when the fragment resumes
 * and ends in onSplashTimerEnd, or in onSplashTimerCancelled when the fragment pauses first. One
 * of the two is called, once.
 */
public interface SplashTimerModule {

    void onModuleLoaded(SplashTimerModuleListener splashTimerModule);

    void onSplashTimerEnd();

    void onSplashTimerCancelled();

    interface SplashTimerModuleListener {
    }
}
