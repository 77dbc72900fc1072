package apk.install

import android.app.AlertDialog
import app.util.ResourceUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.zenbefen.android.lib_base.R

/**
 * Explains why storage is needed before asking again; Agree retries the request, Cancel stops it.
 */
object StoragePermissionRationale : PermissionUtils.OnRationaleListener {
    override fun rationale(activity: UtilsTransActivity,
                           shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getString(R.string.hmas_permission_apply))
                .setMessage(ResourceUtil.getString(R.string.hmas_apply_storage_permissions_tip))
                .setPositiveButton(ResourceUtil.getString(R.string.hmas_agree), PermissionRationaleAllowListener(shouldRequest))
                .setNegativeButton(ResourceUtil.getString(R.string.hmas_cancel), PermissionRationaleDenyListener(shouldRequest))
                .show()
    }
}
