/*
 * Gathers screen, bar and browser helpers behind one object, passing most calls on to AppUtils and
 * StatusBarUtils unchanged.
 */
package utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.zenbefen.android.hoobase.util.StatusBarUtils
import common.AppUtils

/**
 * 屏幕、状态栏、导航栏的尺寸和显示
 */
object DeviceUtils {

    fun enterFullScreen(activity: Activity) = AppUtils.enterFullScreen(activity)

    fun exitFullScreen(activity: Activity) = AppUtils.exitFullScreen(activity)

    fun isStatusBarVisible(context: Context): Boolean = AppUtils.isStatusBarVisible(context)

    /**
     * Both sizes come from the default display's getSize, read into a new Point on each call.
     */
    fun getScreenWidth(windowManager: WindowManager): Int = Point().also { windowManager.defaultDisplay.getSize(it) }.x

    fun getScreenHeight(windowManager: WindowManager): Int = Point().also { windowManager.defaultDisplay.getSize(it) }.y

    fun getStatusBarHeight(): Int = StatusBarUtils.getStatusBarHeight()

    /**
     * Reports 0 when AppUtils finds no navigation bar, otherwise the bar height from
     * StatusBarUtils.
     */
    fun getNavigationBarHeight(context: Context): Int =
        if (AppUtils.hasNavigationBar(context)) StatusBarUtils.getNavBarHeight() else 0

    /** 状态栏模式：状态栏的颜色 */
    fun getStatusBarMode(activity: Activity): Int = AppUtils.getStatusBarColor(activity)

    /**
     * The mode is a color int, such as StatusBarMode.WHITE's value.
     */
    fun setStatusBarMode(activity: Activity, mode: Int) = AppUtils.setStatusBarColor(activity, mode)

    fun openInBrowser(context: Context, url: String) = AppUtils.openInBrowser(context, url)
}
