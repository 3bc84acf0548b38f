/*
 * Lazy, process-wide wrapper around the default SharedPreferences, with string and int getters and
 * setters.
 */
package com.daldavo.tvgo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 单例
 */
public class Preferences {

    private static Preferences preferences;
    private SharedPreferences sharedPreferences;

    private Preferences(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * synchronized so two threads cannot create two instances; later calls ignore the context they
     * pass.
     */
    public static synchronized Preferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = new Preferences(context);
        }
        return preferences;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
}
