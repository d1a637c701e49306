/*
 * Wraps one private SharedPreferences file in a single shared instance, so every screen reads and
 * writes the same keys through getInstance. Writes go through apply, which updates memory at once
 * and saves to disk in the background, so a read right after a put already sees the new value.
 */
package com.lantavel.uem.merchant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, one SharedPreferences file shared by every screen.
 */
public class AppPreference {

    private static final String PREFERENCE_NAME = "AppPreference";
    private static AppPreference instance;
    private final Context mApplicationContext;
    private final SharedPreferences mPreferences;

    private AppPreference(Context applicationContext) {
        mApplicationContext = applicationContext;
        mPreferences = applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application. */
    public static synchronized AppPreference getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only the application context is kept, never an activity. A different application context
        // gets a fresh instance instead of reusing the old one.
        if (instance == null || instance.mApplicationContext != applicationContext) {
            instance = new AppPreference(applicationContext);
        }
        return instance;
    }

    /** The stored value, or null when the key was never stored. */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * A null value removes the key, so getString(key) then returns null.
     */
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
