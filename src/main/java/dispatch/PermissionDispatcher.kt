/*
 * Logs which of the requested permissions were granted.
 */
package dispatch

import android.content.pm.PackageManager
import jc.AppLogger

/**
 * 小程序页面的权限申请结果：记录每次申请的结果（已授予的权限）
 */
object PermissionDispatcher {

    fun dispatch(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Pairs names and results by index, and a name with no result counts as denied. For
        // example, two names with one result keep at most the first.
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        AppLogger.log("PermissionDispatcher", "requestCode=$requestCode granted=$granted of ${permissions.toList()}")
    }
}
