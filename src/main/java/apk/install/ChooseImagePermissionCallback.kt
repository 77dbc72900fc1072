/*
 * When the permission is confirmed, starts picking up to count images in a GlobalScope coroutine;
 * cancelling does nothing.
 */
package apk.install

import permission.PermissionHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ChooseImagePermissionCallback(
        private val count: Int
) : PermissionHelper.PermissionCallback {
    override fun onConfirm() {
        GlobalScope.launch { confirmChooseImage(count) }
    }

    override fun onCancel() {
    }

}
