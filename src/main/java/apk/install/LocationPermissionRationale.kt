/*
 * Shows a rationale dialog before a location permission request is repeated. The title, the
 * message and the button labels come from string resources. The agree button tells the permission
 * flow to request again, and the cancel button tells it to stop. Both do this through listeners
 * that wrap shouldRequest.
 */
package apk.install

import android.app.AlertDialog
import app.util.ResourceUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.zenbefen.android.lib_base.R

object LocationPermissionRationale : PermissionUtils.OnRationaleListener {
    override fun rationale(activity: UtilsTransActivity,
                           shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        // The dialog is built on the UtilsTransActivity passed in, so it appears over that
        // activity.
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(ResourceUtil.getString(R.string.hmas_permission_apply))
                .setMessage(ResourceUtil.getString(R.string.hmas_location_permissions_are_required_to_obtain_location_information))
                .setPositiveButton(
                        ResourceUtil.getString(R.string.hmas_agree),
                        PermissionRationaleAllowListener(shouldRequest))
                .setNegativeButton(
                        ResourceUtil.getString(R.string.hmas_cancel),
                        PermissionRationaleDenyListener(shouldRequest))
                .show()
    }

}
