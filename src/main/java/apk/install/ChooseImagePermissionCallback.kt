package apk.install

import app.permission.PermissionTip
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Launches the image picker flow in GlobalScope once permission is granted; denial does nothing.
 */
internal class ChooseImagePermissionCallback(
        private val count: Int
) : PermissionTip.PermissionCallback {
    override fun onGranted() {
        GlobalScope.launch { confirmChooseImage(count) }
    }

    override fun onDenied() {
    }

}
