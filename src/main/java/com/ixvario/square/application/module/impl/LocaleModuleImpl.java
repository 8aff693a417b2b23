package com.ixvario.square.application.module.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixvario.square.application.module.LocaleModule;

import java.util.Locale;

/**
 * Reads the UI language from the default preferences and applies it to the resources of the
 * application and of every activity as it is created.
 */
public class LocaleModuleImpl implements LocaleModule.LocaleModuleListener, Application.ActivityLifecycleCallbacks {

    private static final String KEY_APP_LANGUAGE = "app_language";

    @Override
    public String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_APP_LANGUAGE, "");
    }

    /**
     * Sets the stored language (language, then an optional country after "_") on the resources of
     * the context. Nothing changes when no language is stored.
     */
    public void applyLanguage(Context context) {
        String language = getLanguage(context);
        if (language == null || language.trim().isEmpty()) return;
        String[] parts = language.trim().split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs inside the activity's super.onCreate, before it sets its layout.
        applyLanguage(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
