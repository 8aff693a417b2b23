/*
 * Starts the application process. After the parent setup it turns on crash reporting, plants the
 * logging tree, resolves the API locale, configures Realm with its default configuration, and
 * registers an activity lifecycle counter. The locale step reads the listener that
 * onLocaleModuleLoaded stores, so that listener must already be set when onCreate reaches it. The
 * resolved language is saved to preferences, so later launches reuse it. The static counters in
 * LifeCycleHandler let any code ask whether some activity is visible or focused.
 */
package com.ixvario.diablo3.application;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.ixvario.commons.util.Utils;
import com.ixvario.cron.CronRealmModule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.db.D3OpenHelper;
import com.ixvario.diablo3.util.D3Constants;
import com.ixvario.diablo3.util.D3CrashReportingTree;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.D3RealmMigration;
import com.ixvario.square.application.ModularMultiDexApplication;
import com.ixvario.square.application.module.LocaleModule;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import timber.log.Timber;

public class D3Application extends ModularMultiDexApplication implements LocaleModule {

    private Locale apiLocale;
    /**
     * Set only through onLocaleModuleLoaded. initAPILocale dereferences it with no null check.
     */
    private LocaleModuleListener mLocaleModule;

    private RealmConfiguration mRealmConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashlytics();
        initLogger();
        // Needs mLocaleModule already set, or the getLanguage call inside throws a
        // NullPointerException.
        initAPILocale();
        initRealm();
        registerActivityLifecycleCallbacks(new LifeCycleHandler());
    }

    @Override
    public void onLocaleModuleLoaded(LocaleModuleListener listener) {
        mLocaleModule = listener;
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics());
    }

    private void initLogger() {
        Timber.plant(new D3CrashReportingTree());
    }

    /**
     * Init Realm
     */
    private void initRealm() {
        // Initialize Realm
        Realm.init(this);
        // Create database Realm default
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name(Utils.getPackageName(this))
                .modules(Realm.getDefaultModule(), new CronRealmModule())
                .migration(new D3RealmMigration())
                .schemaVersion(3)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Set default configuration Realm database
        Realm.setDefaultConfiguration(mRealmConfiguration);
        // Remove the old database if it is still there
        migrateOldDBToRealmIfExists();
    }

    /**
     * Delete the old database if it can still be opened
     */
    private void migrateOldDBToRealmIfExists() {
        // Opening the legacy helper is only a probe. Whenever it yields a non-null handle, the
        // file named BD_NAME is deleted. The helper is closed first, so no open connection remains
        // on the file being removed.
        D3OpenHelper oh = new D3OpenHelper(this);
        SQLiteDatabase db = oh.getReadableDatabase();
        oh.close();
        if (db != null) {
            // Delete old database and finish
            deleteDatabase(D3OpenHelper.BD_NAME);
        }
    }

    /**
     * Picks the API locale once per process, because of the null guard. A saved API language wins,
     * then the app language from the locale module, then the device locale if it is allowed, else
     * the default. For example, with no saved value and app language es, the string es is saved
     * and apiLocale becomes a Locale built from es.
     */
    private void initAPILocale() {
        if (apiLocale == null) {
            String appLanguage = mLocaleModule.getLanguage(getApplicationContext());
            String apiLanguage = D3Preferences.getAPILanguage(getApplicationContext());
            if (Utils.hasValue(apiLanguage)) {
                apiLocale = new Locale(apiLanguage);
            } else if (Utils.hasValue(appLanguage)) {
                apiLocale = new Locale(appLanguage);
            } else {
                apiLocale = getLocaleAllowed(getResources());
            }
            // Lowercasing stores the value in one form before it is saved and turned back into a
            // Locale.
            String language = apiLocale.toString().toLowerCase();
            // Set the API language on the preferences
            D3Preferences.setAPILanguage(getApplicationContext(), language);
            apiLocale = new Locale(language);
        }
    }

    /**
     * Lowercases the device default locale string and compares it with each lowercased entry of
     * the allowed array. A device set to en_US yields en_us, which returns a Locale built from
     * en_us if an entry matches. When nothing matches or the array is empty, it returns
     * D3Constants.DEFAULT_LOCALE.
     */
    private static Locale getLocaleAllowed(Resources resources) {
        String[] localesAllowed = resources.getStringArray(R.array.locales_api_allowed);
        String locale = Locale.getDefault().toString().toLowerCase(Locale.getDefault());
        for (int i = 0; i < localesAllowed.length; i++) {
            if (locale.equals(localesAllowed[i].toLowerCase(Locale.getDefault()))) {
                return new Locale(locale);
            }
        }
        return D3Constants.DEFAULT_LOCALE;
    }

    /**
     * Counts activity transitions in static fields shared by every instance and never reset, so
     * state is judged only by comparing totals. With two activities started and one stopped,
     * started 2 exceeds stopped 1 and the app counts as visible.
     */
    public static class LifeCycleHandler implements ActivityLifecycleCallbacks {

        private static int resumed, paused, started, stopped;

        /**
         * Checks if application is visible
         *
         * @return True if at least one activity is visible
         */
        public static boolean isApplicationVisible() {
            return started > stopped;
        }

        /**
         * Checks if the application is in foreground (in focus).
         *
         * @return True if at least one activity is not paused.
         */
        public static boolean isApplicationInForeground() {
            return resumed > paused;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused++;
            // Logged right after the pause count rises. Equal totals mean no activity is currently
            // resumed.
            Timber.d("Application is in foreground: %s", (resumed > paused));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stopped++;
            Timber.d("Application is visible: %s", (started > stopped));
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
