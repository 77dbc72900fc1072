/*
 * Reads and writes the same preferences file as Flutter's shared_preferences plugin, so both sides
 * share one store. Keys are used exactly as given: to reach a value the Flutter side stored, pass
 * its full key, including the "flutter." prefix.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 与 Flutter 共用的偏好设置（shared_preferences 插件的文件，Flutter 侧的键带 "flutter." 前缀）
 */
object AppPreferences {

    /**
     * A getter, so each use looks the file up again through the application instance; Android
     * returns the same cached object for one file name.
     */
    private val preferences: SharedPreferences
        get() = BaseApplication.getInstance().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        // apply updates memory at once and writes to disk in the background, so getString sees the
        // new value immediately.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Null when the key is missing; a key that holds a non-string value makes SharedPreferences
     * throw ClassCastException.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
