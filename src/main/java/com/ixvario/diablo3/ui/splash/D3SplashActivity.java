/*
 * Hosts the splash fragment and opens the home screen once that fragment reports a profile. The
 * fragment receives the launch intent's extras. launchApplication(Profile) stores the profile and
 * sets the flag, then calls the private overload. That overload forwards the original extras plus
 * the wrapped profile to the tablet or phone home activity and finishes the splash.
 */
package com.ixvario.diablo3.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.home.D3HomeTabletActivity;
import com.ixvario.diablo3.ui.splash.view.D3SplashFragment;
import com.ixvario.square.activity.FragmentContentActivity;

import org.parceler.Parcels;

public class D3SplashActivity extends FragmentContentActivity implements D3SplashFragment.OnSplashFragmentListener {

  private boolean launchApplication;

  private Profile mProfile;

  @Override
  public Fragment initContentFragment() {
    return D3SplashFragment.newInstance(getIntent().getExtras());
  }

  @Override
  public void launchApplication(Profile profile) {
    mProfile = profile;
    launchApplication = true;
    launchApplication();
  }

  private void launchApplication() {
    if (launchApplication) {
      final Bundle extras;
      if (getIntent().getExtras() != null) extras = getIntent().getExtras();
      else extras = new Bundle();
      // The profile is stored with Parceler under Profile's simple class name, next to any extras
      // the splash was started with.
      extras.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(mProfile));

      final Intent intent = new Intent();
      intent.setClass(this, Utils.isTablet(this) ? D3HomeTabletActivity.class : D3HomeActivity.class);
      intent.putExtras(extras);
      startActivity(intent);
      // The splash is finished so that Back from home does not return to it, and the fade replaces
      // the default transition.
      finish();
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
  }
}
