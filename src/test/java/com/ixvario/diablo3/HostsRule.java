package com.ixvario.diablo3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvario.diablo3.api.http.BattlenetHttpClient;
import com.ixvario.diablo3.api.http.FeedlyHttpClient;
import com.ixvario.diablo3.ui.home.D3HomeActivity;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.hosts.HostsStandIn;

/**
 * Runs the hosts stand-in on a data folder of the test's own for each test, with the JVM's HTTP
 * proxy pointed at it and the app's HTTP caches empty, and waits for the app's asynchronous work on the main looper.
 */
public class HostsRule extends ExternalResource {

    private File mDataDir;
    private HostsStandIn mHosts;

    @Override
    protected void before() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        mDataDir = Files.createTempDirectory("hosts").toFile();
        mHosts = HostsStandIn.start(mDataDir, context.getString(R.string.api_rs_ranking_domain),
                context.getString(R.string.api_rs_account_domain));
        mHosts.setProxy();
        // The app's HTTP clients live as long as the process: each test starts with empty caches.
        BattlenetHttpClient.getInstance(context).getHttpClient().cache().evictAll();
        FeedlyHttpClient.getInstance(context).getHttpClient().cache().evictAll();
    }

    @Override
    protected void after() {
        mHosts.stop();
        HostsStandIn.clearProxy();
    }

    public HostsStandIn hosts() {
        return mHosts;
    }

    /** Serves body at url: "http://us.api.battle.net/d3/profile/A-1/index.json" answers .../A-1/. */
    public void put(String url, String body) throws Exception {
        URI uri = URI.create(url);
        File file = new File(new File(mDataDir, uri.getHost()), uri.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the app as the launcher does and follows the splash into the home screen. */
    public static D3HomeActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the splash with the intent and follows it into the home screen. */
    public static D3HomeActivity launch(Intent intent) throws Exception {
        D3SplashActivity splash = Robolectric.buildActivity(D3SplashActivity.class, intent).setup().get();
        Intent[] home = new Intent[1];
        await(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(D3HomeActivity.class, home[0]).setup().get();
    }

    /** Runs the main looper, and its clock, until the condition holds; fails after 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
