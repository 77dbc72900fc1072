package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the Hoo SDK keeps per mini program (its cached wgt path, latest and running version, icon and
 * name), in shared preferences; init comes first, from HooSDK.initialize.
 */
public class HooAppPrefs {

    private static final HooAppPrefs INSTANCE = new HooAppPrefs();

    private SharedPreferences mPrefs;

    public static HooAppPrefs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("hoo_app_prefs", Context.MODE_PRIVATE);
    }

    public static void saveCachedWgtPath(String dravoNorId, String path) {
        put(dravoNorId + "_wgt_path", path);
    }

    public static String getCachedWgtPath(String dravoNorId, String defValue) {
        return get(dravoNorId + "_wgt_path", defValue);
    }

    /**
     * The latest version the app-info API named, saved before its package is downloaded.
     */
    public static void saveVersion(String dravoNorId, String version) {
        put(dravoNorId + "_latest_version", version);
    }

    public static String getVersion(String dravoNorId, String defValue) {
        return getLatestVersion(dravoNorId, defValue);
    }

    /**
     * The version of the package released last (the cached one), not the latest the API named.
     */
    public static String getCachedVersion(String dravoNorId, String defValue) {
        return getRunAppVersion(dravoNorId, defValue);
    }

    public static void saveIcon(String dravoNorId, String icon) {
        put(dravoNorId + "_icon", icon);
    }

    public static String getIcon(String dravoNorId, String defValue) {
        return get(dravoNorId + "_icon", defValue);
    }

    public static void saveName(String dravoNorId, String name) {
        put(dravoNorId + "_name", name);
    }

    public static String getName(String dravoNorId, String defValue) {
        return get(dravoNorId + "_name", defValue);
    }

    public static String getLatestVersion(String dravoNorId, String defValue) {
        return get(dravoNorId + "_latest_version", defValue);
    }

    public static void saveRunAppVersion(String dravoNorId, String version) {
        put(dravoNorId + "_run_version", version);
    }

    public static String getRunAppVersion(String dravoNorId, String defValue) {
        return get(dravoNorId + "_run_version", defValue);
    }

    private static void put(String key, String value) {
        INSTANCE.mPrefs.edit().putString(key, value).apply();
    }

    private static String get(String key, String defValue) {
        return INSTANCE.mPrefs.getString(key, defValue);
    }
}
