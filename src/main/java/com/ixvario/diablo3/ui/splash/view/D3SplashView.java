/*
 * Callbacks a splash view receives from its presenter: progress, an error notice, and the signal
 * to launch with the profile.
 */
package com.ixvario.diablo3.ui.splash.view;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.fragment.OnProgressListener;

public interface D3SplashView extends OnProgressListener {

    void applicationReadyToLaunch(Profile activeProfile);

    void onNotice(int exceptionCode, String buttonText, String message);

}
