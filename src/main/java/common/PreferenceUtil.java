/*
 * Lazily creates one shared wrapper over a private preferences file and reads and writes boolean
 * flags through it; writes use apply, so they return before the disk write finishes.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The web pages' stored settings (e.g. the web permissions a site was granted).
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // Keeping only the application context means the singleton never holds an Activity;
        // contexts passed by later callers are ignored.
        preferences = context.getApplicationContext().getSharedPreferences("hoo_web", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
