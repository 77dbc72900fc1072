/*
 * Caches one SharedPreferences wrapper per file name, creating it on first request, and exposes
 * string reads and key removal.
 */
package com.zenbefen.android.hoobase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Keyed by name only, so the mode of the first request for a name sticks for every later call.
     */
    public static final Map<String, SpUtils> instances = new HashMap<>();

    public SharedPreferences prefs;

    public SpUtils(String spName, int mode) {
        prefs = Utils.getApplication().getSharedPreferences(spName, mode);
    }

    public static SpUtils getInstance(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, int mode) {
        // Blank names, including null, all share the "spUtils" file.
        if (isBlank(spName)) spName = "spUtils";
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // Rechecked under the class lock so two racing callers do not create and store
                // separate instances for one name.
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public String getString(final String key) {
        // Missing keys read as the empty string.
        return getString(key, "");
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public void removeKey(final String key) {
        removeKey(key, false);
    }

    public void removeKey(final String key, boolean isCommit) {
        if (isCommit) {
            // commit writes synchronously on the calling thread, and its result is discarded;
            // apply returns at once and writes in the background.
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public static boolean isBlank(final String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
