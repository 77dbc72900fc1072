/*
 * Checks the overlay permission, explains it in a dialog, and opens its settings screen; the
 * caller decides through Listener what each dialog choice does.
 */
package permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 悬浮窗权限：检查、说明对话框（去设置 / 拒绝 / 稍后）、打开系统设置页。
 */
object FloatPermission {

    interface Listener {
        fun confirmSetting()
        fun confirmRefuse()
        fun confirmWaiting()
    }

    /**
     * Below API 23 this permission is granted at install, so the check always returns true there.
     */
    fun checkPermission(activity: Activity): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)

    fun requestPermission(activity: Activity, message: String, listener: Listener) {
        // Cancelling the dialog with back or an outside touch calls none of the listener methods.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("去设置") { _, _ -> listener.confirmSetting() }
            .setNegativeButton("拒绝") { _, _ -> listener.confirmRefuse() }
            .setNeutralButton("稍后") { _, _ -> listener.confirmWaiting() }
            .show()
    }

    fun openSettings(activity: Activity) {
        // The settings screen returns no result, so call checkPermission again when the user comes
        // back.
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }
}
