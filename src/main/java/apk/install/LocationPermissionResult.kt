package apk.install

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils
import jc.AppLogger
import permission.PermissionHelper
import util.ToastUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with whether every permission was granted; a permanent denial also shows the tip and
 * opens the app's system settings.
 */
internal class LocationPermissionResult(
        private val continuation: Continuation<Boolean>,
        private val activity: Activity?,
        private val permissions: Array<String>
) : PermissionUtils.SingleCallback {
    override fun callback(isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String>) {
        if (!isAllGranted && deniedForever.isNotEmpty()) {
            AppLogger.debug("CommonMethods", "\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e")
            ToastUtil.showText(PermissionHelper.getNoPermissionTip(activity, permissions))
            PermissionUtils.launchAppDetailsSettings()
        }
        continuation.resume(isAllGranted)
    }
}

/**
 * The storage request answers the same way.
 */
internal typealias ImageStoragePermissionResult = LocationPermissionResult
