/*
 * When the permission is confirmed, launches video picking in a GlobalScope coroutine; cancelling
 * does nothing.
 */
package apk.install

import permission.PermissionHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChooseVideoPermissionCallback : PermissionHelper.PermissionCallback {
    override fun onConfirm() {
        GlobalScope.launch { confirmChooseVideo() }
    }

    override fun onCancel() {
    }

}
