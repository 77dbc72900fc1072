/*
 * Process-wide wrapper around one private SharedPreferences file, opened through the application
 * context of the first getInstance call; later contexts are ignored. Writes use apply, so the new
 * value is visible in memory at once while the disk write happens in the background.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's stored settings, one SharedPreferences file.
 */
public class SharedPreferenceService {

    private static final String NAME = "factory_setting";
    private static SharedPreferenceService instance;
    private final SharedPreferences sp;

    private SharedPreferenceService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String get(String key, String defValue) {
        // A key stored with another type, e.g. an int read by get(key, "x"), makes
        // SharedPreferences throw ClassCastException.
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Java picks the overload from defValue: get(key, 0) reads an int, and get(key, 0L) reads a
     * long.
     */
    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
