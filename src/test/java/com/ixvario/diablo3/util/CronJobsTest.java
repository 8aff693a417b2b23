/*
 * Launches the splash activity under Robolectric and reads the shadow AlarmManager to check which
 * cron alarms it schedules from the notification settings. The second test saves a friend, fires
 * the friend cron's alarm, runs the service it starts and waits for a hero history entry. launch()
 * repeats the real launcher intent each time.
 */
package com.ixvario.diablo3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixvario.cron.CronHandler;
import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.factory.HeroFactoryService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.service.D3CronProcedureService;
import com.ixvario.diablo3.ui.splash.D3SplashActivity;

import io.realm.Realm;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * J3, the crons the splash schedules or finishes from the notification settings, and the friend
 * cron's alarm running the friend check.
 */
@RunWith(RobolectricTestRunner.class)
public class CronJobsTest {

    @Rule
    public HostsRule hosts = new HostsRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void launchSchedulesBothCronsAndFinishesTheOneTurnedOff() {
        launch();
        List<ScheduledAlarm> alarms = alarms();
        // With the default settings both crons are scheduled.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            // Each alarm's PendingIntent carries the cron id as an extra; that id picks the
            // interval resource the alarm must repeat at.
            long id = shadowOf(alarm.operation).getSavedIntent().getLongExtra(CronHandler.EXTRA_CRON_ID, 0);
            int interval = id == integer(R.integer.cron_friend_id) ? R.integer.cron_friend_interval
                    : id == integer(R.integer.cron_subscription_id) ? R.integer.cron_subscription_interval : 0;
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(integer(interval), alarm.interval);
        }

        // With news notifications off, the next launch leaves only the friend alarm and deletes
        // the subscription Cron row from Realm.
        D3Preferences.setNewsNotificationEnabled(mApp, false);
        launch();
        assertEquals(1, alarms().size());
        assertEquals(integer(R.integer.cron_friend_id),
                shadowOf(alarms().get(0).operation).getSavedIntent().getLongExtra(CronHandler.EXTRA_CRON_ID, 0));
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(Cron.class).equalTo("id", integer(R.integer.cron_subscription_id)).findFirst());
        realm.close();
    }

    @Test
    public void friendCronAlarmRunsTheFriendCheck() throws Exception {
        Profile friend = new Profile.Builder().battleTag("Cronpal-4").region("us").create();
        // Blocking on the save makes the friend exist before the splash runs.
        new ProfileFactoryService(mApp).saveFriend(friend).toBlocking().first();
        // The friend's profile index lists one hero, so the check has something to record.
        hosts.put("http://us.api.battle.net/d3/profile/Cronpal-4/index.json", "{\"heroes\":[{\"id\":31,\"name\":\"Ann\"}]}");
        launch();

        ScheduledAlarm alarm = null;
        for (ScheduledAlarm scheduled : alarms()) {
            // The friend alarm is the one whose request code equals the friend cron id.
            if (shadowOf(scheduled.operation).getRequestCode() == integer(R.integer.cron_friend_id)) alarm = scheduled;
        }
        // Firing the alarm only records the started service intent, so the test builds the service
        // with that intent and calls startCommand itself.
        shadowOf(am()).fireAlarm(alarm);
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(D3CronProcedureService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(D3CronProcedureService.class, started).create().startCommand(0, 1);

        HeroFactoryService history = new HeroFactoryService(mApp);
        // The check runs asynchronously, so this polls until the history holds an entry.
        HostsRule.await(() -> !history.getAll().toBlocking().first().isEmpty());
        assertEquals("Cronpal-4", history.getAll().toBlocking().first().get(0).getBattleTag());
    }

    private void launch() {
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // setup takes the activity through create, start and resume, which runs the splash's
        // scheduling.
        Robolectric.buildActivity(D3SplashActivity.class, launcher).setup();
    }

    private AlarmManager am() {
        return (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(am()).getScheduledAlarms();
    }

    /**
     * Returns the integer value of a resource, such as a cron id or interval, not the resource id.
     */
    private int integer(int id) {
        return mApp.getResources().getInteger(id);
    }
}
