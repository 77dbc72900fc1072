package app.tracker

import android.app.Activity
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * The activity on top, from the stack of live activities BaseApplication keeps.
 */
object ActivityTracker {

    /** The activity created last and still alive; null before the first one or without the app. */
    @JvmStatic
    fun getTopActivity(): Activity? = BaseApplication.getInstance()?.activity
}
