/*
 * Launches the app once against HostsStandIn and prints what the home screen shows. HostsRule is
 * not used as a rule here: the server and the JVM proxy are started and cleared by hand around
 * HostsRule.launch, then the main looper runs for a fixed stretch before the activity's fragments,
 * visible texts and any showing dialog are printed.
 */
package com.ixvario.diablo3;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvario.diablo3.ui.home.D3HomeActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.hosts.HostsStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, outside the default test run (README): the hosts stand-in serves the folder
 * named by -Dhosts.data, the launcher intent starts the splash, and the home screen it opens is
 * printed: its open fragments and the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The data folder comes from the hosts.data system property, else target/hosts relative to
        // the working directory; the two domains are read from the app's own string resources.
        HostsStandIn hosts = HostsStandIn.start(new File(System.getProperty("hosts.data", "target/hosts")),
                RuntimeEnvironment.getApplication().getString(R.string.api_rs_ranking_domain),
                RuntimeEnvironment.getApplication().getString(R.string.api_rs_account_domain));
        hosts.setProxy();
        D3HomeActivity activity = HostsRule.launch();
        // Lets asynchronous loads settle: 60 rounds each advance the looper clock by 100 ms, about
        // 6 s of app time, with a 50 ms real sleep so background threads can deliver results.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null) System.out.println("Fragment: " + fragment.getClass().getSimpleName());
        }
        print(activity.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        // Stops the server and clears the JVM proxy so later tests in the same JVM do not route
        // through it.
        hosts.stop();
        HostsStandIn.clearProxy();
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, itself or through a
     * hidden ancestor; a TextView with text is printed, a ViewGroup is descended into, and an
     * empty TextView prints nothing.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
