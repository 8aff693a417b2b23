package com.ixvario.cron;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixvario.cron.model.Cron;

import java.util.List;

import io.realm.Realm;

/**
 * Stores crons in the default Realm and schedules them with AlarmManager. An alarm starts the app's
 * CronProcedureService subclass, which the manifest declares with an intent-filter for ACTION_LAUNCH.
 * Both calls run on the caller's thread and answer through the callbacks before returning.
 */
public class CronHandler {

    public static final String ACTION_LAUNCH = "com.ixvario.cron.LAUNCH";
    public static final String EXTRA_CRON_ID = "com.ixvario.cron.extra.CRON_ID";

    private Context mContext;

    public CronHandler(Context context) {
        mContext = context;
    }

    /**
     * Stores the cron under its id and sets a repeating wall-clock alarm for it. Starting a cron
     * again replaces its row and its alarm.
     */
    public void start(final Cron cron, StartCronCallbacks startCronCallbacks) {
        PendingIntent pendingIntent = getPendingIntent(cron.getId());
        if (pendingIntent == null) {
            startCronCallbacks.onCronError("No service handles " + ACTION_LAUNCH);
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(cron);
            }
        });
        realm.close();
        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, cron.getTriggerAtTime(), cron.getInterval(), pendingIntent);
        startCronCallbacks.onCronStarted(cron);
    }

    /**
     * Cancels the alarm and removes the row of the cron with this id. A cron that was never
     * started finishes too; the callback then gets a cron holding only the id.
     */
    public void finish(final long id, FinishCronCallbacks finishCronCallbacks) {
        PendingIntent pendingIntent = getPendingIntent(id);
        if (pendingIntent != null) {
            getAlarmManager().cancel(pendingIntent);
            pendingIntent.cancel();
        }
        final Cron[] finished = {new Cron.Builder().id(id).create()};
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Cron cron = realm.where(Cron.class).equalTo("id", id).findFirst();
                if (cron != null) {
                    finished[0] = realm.copyFromRealm(cron);
                    cron.deleteFromRealm();
                }
            }
        });
        realm.close();
        finishCronCallbacks.onCronFinished(finished[0]);
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The same id always gives an equal PendingIntent (same request code and intent), so a later
     * start replaces the alarm and finish cancels it. Null when the app declares no cron service.
     */
    private PendingIntent getPendingIntent(long id) {
        Intent intent = new Intent(ACTION_LAUNCH).setPackage(mContext.getPackageName());
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        intent.putExtra(EXTRA_CRON_ID, id);
        return PendingIntent.getService(mContext, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public interface StartCronCallbacks {
        void onCronStarted(Cron cron);

        void onCronError(String message);
    }

    public interface FinishCronCallbacks {
        void onCronFinished(Cron cron);

        void onCronError(String message);
    }
}
