/*
 * Follows the premium check through log lines: a Timber tree planted for each test keeps messages
 * starting with [billing], and the requests recorded by HostsStandIn show which host was asked.
 * The footer test taps each drawer button on the launched home screen and reads the intent it
 * started from the activity's shadow, in tap order.
 */
package com.ixvario.diablo3.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/**
 * J28 the premium check the home screen runs against the account server's stand-in (which
 * refuses), and J31 the drawer footer's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    @Rule public HostsRule hosts = new HostsRule();

    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the tree is called on whatever thread logs, while the test thread reads
     * the list inside await.
     */
    private final List<String> mBilling = Collections.synchronizedList(new ArrayList<String>());
    private final Timber.Tree mTree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Only billing messages are kept, so index 0 is the first billing line logged.
            if (message.startsWith("[billing]")) mBilling.add(message);
        }
    };

    @Before
    public void plant() {
        Timber.plant(mTree);
    }

    @After
    public void uproot() {
        // Trees are global to Timber, so each one is uprooted after its test; otherwise old trees
        // would keep filling lists of finished tests.
        Timber.uproot(mTree);
    }

    @Test
    public void premiumCheckIsRefusedByTheAccountServer() throws Exception {
        // A stored e-mail account is what makes the home screen run the check; the account server
        // answers 403, which must leave premium off.
        D3Preferences.setEmailAccount(mApp, "player@example.com");
        HostsRule.launch();
        HostsRule.await(() -> !mBilling.isEmpty());
        assertTrue(mBilling.get(0), mBilling.get(0).endsWith("[onError] HTTP 403 Forbidden"));
        // The first recorded request must be to the account domain, taken from the same string
        // resource the app uses.
        assertTrue(hosts.hosts().getRequests().get(0).startsWith(mApp.getString(R.string.api_rs_account_domain)));
        assertFalse(D3Preferences.isPremium(mApp));
    }

    @Test
    public void premiumCheckWithoutEmailAsksNothing() throws Exception {
        HostsRule.launch();
        // There is no event to wait for, so await just runs the looper until 2 s of real time
        // pass, giving any check the chance to start.
        long end = System.currentTimeMillis() + 2000;
        HostsRule.await(() -> System.currentTimeMillis() > end);
        // Without an e-mail neither a billing log line nor any request appears.
        assertEquals(Collections.emptyList(), mBilling);
        assertEquals(Collections.emptyList(), hosts.hosts().getRequests());
        assertFalse(D3Preferences.isPremium(mApp));
    }

    @Test
    public void drawerFooterSendsItsIntents() throws Exception {
        D3HomeActivity home = HostsRule.launch();

        // share_app starts a chooser that wraps an ACTION_SEND intent carrying the share text.
        click(home, R.id.share_app);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(mApp.getString(R.string.commons_share_text_label), share.getStringExtra(Intent.EXTRA_TEXT));

        // contact starts an ACTION_SENDTO intent whose data is a mailto URI with the contact
        // address.
        click(home, R.id.contact);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + mApp.getString(R.string.app_email_contact), mail.getDataString());

        click(home, R.id.twitter);
        Intent twitter = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(mApp.getString(R.string.raxden_studio_twitter), twitter.getDataString());

        // rate_app opens the Play Store page of this package.
        click(home, R.id.rate_app);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + mApp.getPackageName(), rate.getDataString());
    }

    /** Taps a footer button once the click debounce of the last tap is over. */
    private static void click(D3HomeActivity home, int id) {
        // Runs what the previous tap posted to the main looper before the next button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(id).performClick();
    }
}
