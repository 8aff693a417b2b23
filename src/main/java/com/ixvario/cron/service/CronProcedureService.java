package com.ixvario.cron.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvario.cron.CronHandler;
import com.ixvario.cron.model.Cron;

import io.realm.Realm;

/**
 * The service a cron's alarm starts. It loads the cron named by the intent and hands it to
 * onCronLaunched on the main thread. It does not stop itself: the procedures it runs are
 * asynchronous and end on their own time.
 */
public abstract class CronProcedureService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long id = intent.getLongExtra(CronHandler.EXTRA_CRON_ID, -1);
        // A cron missing from the store is launched with its id alone.
        Cron cron = new Cron.Builder().id(id).create();
        Realm realm = Realm.getDefaultInstance();
        Cron stored = realm.where(Cron.class).equalTo("id", id).findFirst();
        if (stored != null) {
            cron = realm.copyFromRealm(stored);
        }
        realm.close();
        onCronLaunched(cron);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onCronLaunched(Cron cron);
}
