/*
 * Schedules and cancels two repeating jobs, a friend job and a subscription job, through
 * CronHandler. Each job's id and interval come from integer resources, and its first run is set
 * one interval after the current time. Every method builds a new CronHandler from the stored
 * Context, so the class keeps no state beyond that Context. A remove method cancels by the same id
 * resource its create method used, which is what ties the removal to that job.
 */
package com.ixvario.diablo3.util;

import android.content.Context;

import com.ixvario.cron.CronHandler;
import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.R;

import java.util.Calendar;

public class D3CronManager {

    // ==========================================================
    // Fields
    // ==========================================================
    private Context mContext;

    // ==========================================================
    // Constructors
    // ==========================================================
    public D3CronManager(Context context) {
        // The Context is kept for resource lookups and for each CronHandler built later, for as
        // long as this manager lives.
        mContext = context;
    }

    // ==========================================================
    // Functions
    // ==========================================================

    /**
     * Creating friend cron.
     *
     * @param startCronCallbacks interface that receive the callbacks
     */
    public void createFriendCron(CronHandler.StartCronCallbacks startCronCallbacks) {
        // The interval resource is added to the current time in milliseconds, so it is treated as
        // milliseconds. With an interval of 3600000, a call at time T first fires at T + 3600000
        // and then repeats every 3600000.
        Cron cron = new Cron.Builder()
                .id(mContext.getResources().getInteger(R.integer.cron_friend_id))
                .triggerAtTime(Calendar.getInstance().getTimeInMillis() + mContext.getResources().getInteger(R.integer.cron_friend_interval))
                .interval(mContext.getResources().getInteger(R.integer.cron_friend_interval))
                .create();
        CronHandler cronHandler = new CronHandler(mContext);
        cronHandler.start(cron, startCronCallbacks);
    }

    public void removeFriendCron(CronHandler.FinishCronCallbacks finishCronCallbacks) {
        CronHandler cronHandler = new CronHandler(mContext);
        // Cancels by the friend id resource alone; no Cron object is rebuilt for the removal.
        cronHandler.finish(mContext.getResources().getInteger(R.integer.cron_friend_id), finishCronCallbacks);
    }

    public void createSubscriptionCron(CronHandler.StartCronCallbacks startCronCallbacks) {
        // Mirrors the friend job, but reads the subscription id and interval resources instead.
        Cron cron = new Cron.Builder()
                .id(mContext.getResources().getInteger(R.integer.cron_subscription_id))
                .triggerAtTime(Calendar.getInstance().getTimeInMillis() + mContext.getResources().getInteger(R.integer.cron_subscription_interval))
                .interval(mContext.getResources().getInteger(R.integer.cron_subscription_interval))
                .create();
        CronHandler cronHandler = new CronHandler(mContext);
        cronHandler.start(cron, startCronCallbacks);
    }

    public void removeSubscriptionCron(CronHandler.FinishCronCallbacks finishCronCallbacks) {
        CronHandler cronHandler = new CronHandler(mContext);
        cronHandler.finish(mContext.getResources().getInteger(R.integer.cron_subscription_id), finishCronCallbacks);
    }
}
