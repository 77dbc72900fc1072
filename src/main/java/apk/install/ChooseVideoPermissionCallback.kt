package apk.install

import app.permission.PermissionTip
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts the video picker in GlobalScope after permission is granted; denial does nothing.
 */
class ChooseVideoPermissionCallback : PermissionTip.PermissionCallback {
    override fun onGranted() {
        GlobalScope.launch { confirmChooseVideo() }
    }

    override fun onDenied() {
    }

}
