/*
 * Runs the app's scheduled jobs. The base cron service hands each fired Cron to onCronLaunched,
 * which compares its id with two integer resources to pick the friends or the subscription
 * procedure. Each handler records in analytics that the cron arrived, then checks a user
 * preference. If the preference is on, it records the cron as enabled and starts the procedure;
 * otherwise it records it as disabled. Both procedures are created in onCreate and stopped in
 * onDestroy, so they share the lifetime of the service instance.
 */
package com.ixvario.diablo3.service;

import com.ixvario.cron.model.Cron;
import com.ixvario.cron.service.CronProcedureService;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.service.procedure.FriendsProcedure;
import com.ixvario.diablo3.service.procedure.SubscriptionProcedure;
import com.ixvario.diablo3.util.D3Analytics;
import com.ixvario.diablo3.util.D3Preferences;

import timber.log.Timber;

public class D3CronProcedureService extends CronProcedureService {

    private SubscriptionProcedure mSubscriptionProceduce;
    private FriendsProcedure mFriendsProcedure;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("Cron procedure created");
        mSubscriptionProceduce = new SubscriptionProcedure(this);
        mFriendsProcedure = new FriendsProcedure(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For FriendsProcedure, stop clears its composite subscription, so a check still loading
        // or saving when the service goes away is unsubscribed.
        mSubscriptionProceduce.stop();
        mFriendsProcedure.stop();
        Timber.d("Cron procedure destroyed");
    }

    @Override
    protected void onCronLaunched(Cron cron) {
        Timber.d("Cron procedure launched [%d]", cron.getId());
        // An id matching neither resource is ignored. The friend id is tested first, so if both
        // resources held the same value only the friends procedure would run.
        if (cron.getId() == getResources().getInteger(R.integer.cron_friend_id)) {
            handleFriends(cron);
        } else if (cron.getId() == getResources().getInteger(R.integer.cron_subscription_id)) {
            handleSubscriptions(cron);
        }
    }

    /**
     * The preference is read each time the cron fires, so switching it changes behaviour from the
     * next launch without rescheduling anything.
     */
    private void handleSubscriptions(Cron cron) {
        D3Analytics.trackCronReceived(this, D3Analytics.CronType.NEWS);
        if (D3Preferences.isNewsNotificationEnabled(getApplicationContext())) {
            D3Analytics.trackCronEnabled(this, D3Analytics.CronType.NEWS);
            mSubscriptionProceduce.start();
        } else {
            D3Analytics.trackCronDisabled(this, D3Analytics.CronType.NEWS);
        }
    }

    private void handleFriends(Cron cron) {
        D3Analytics.trackCronReceived(this, D3Analytics.CronType.FRIEND);
        if (D3Preferences.isFriendNotificationEnabled(getApplicationContext())) {
            D3Analytics.trackCronEnabled(this, D3Analytics.CronType.FRIEND);
            mFriendsProcedure.start();
        } else {
            D3Analytics.trackCronDisabled(this, D3Analytics.CronType.FRIEND);
        }
    }

}
