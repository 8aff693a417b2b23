/*
 * Wraps the default SharedPreferences. The get overloads read the stored values directly. The put
 * overloads only stage changes on one shared editor, so a get cannot see them until commit() runs.
 * Several puts can therefore be batched and written with a single commit.
 */
package com.ixvario.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default shared preferences. Values put here are saved by commit().
 */
public class AdvancedPreferences {

    private final SharedPreferences mPreferences;
    /**
     * Created once in the constructor and reused by every put and by commit, so staged changes
     * pile up across calls until commit writes them.
     */
    private final SharedPreferences.Editor mEditor;

    public AdvancedPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPreferences.edit();
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        mEditor.putString(key, value);
    }

    public void put(String key, int value) {
        mEditor.putInt(key, value);
    }

    public void put(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public boolean commit() {
        return mEditor.commit();
    }

}
