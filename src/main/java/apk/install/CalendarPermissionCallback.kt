/*
 * Turns the answer to a permission prompt into a Boolean. Confirming starts a runtime request for
 * the CALENDAR group and reports whether all were granted; cancelling reports false.
 */
package apk.install

import permission.PermissionHelper
import com.blankj.utilcode.util.PermissionUtils

internal class CalendarPermissionCallback(
        private val callback: (Boolean) -> Unit
) : PermissionHelper.PermissionCallback {
    override fun onConfirm() {
        PermissionUtils.permission("CALENDAR")
                .callback { isAllGranted, _, _, _ ->
                    callback.invoke(isAllGranted)
                }
                .request()
    }

    override fun onCancel() {
        callback.invoke(false)
    }

}
