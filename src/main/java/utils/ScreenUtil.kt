/*
 * Answers whether a navigation bar is shown and how tall the framework says it is.
 */
package utils

import android.content.Context
import android.content.res.Resources
import android.view.ViewConfiguration

/**
 * Navigation bar facts of the device screen.
 */
object ScreenUtil {

    /** True when the device has an on-screen navigation bar rather than hardware keys. */
    fun hasNavigationBar(context: Context): Boolean {
        val res = context.resources
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        // getIdentifier gives 0 when the framework resource is absent; then a device without a
        // permanent menu key is taken to have the bar.
        return if (id > 0) res.getBoolean(id) else !ViewConfiguration.get(context).hasPermanentMenuKey()
    }

    fun getNavigationBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // The height is read whether or not a bar is shown; it is 0 only when the dimen is absent.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
