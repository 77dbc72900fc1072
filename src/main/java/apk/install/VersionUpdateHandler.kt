/*
 * Handles a version-check response. It shows the update dialog when an update is flagged, then
 * reports that outcome to the callback.
 */
package apk.install

import android.app.Activity
import jc.AppLogger
import com.zenbefen.android.lib_architecture.model.VersionUpdateBean

internal class VersionUpdateHandler(
        private val activity: Activity,
        private val callback: (Boolean) -> Unit
) : (VersionUpdateBean) -> Unit {
    override fun invoke(newVersion: VersionUpdateBean) {
        AppLogger.debug("CommonMethods", "checkoutVersionUpdate - onNext")
        // True only for error_code 200 with is_update "1". A null result gives false, so the !!
        // below is reached only when result is non-null.
        val isUpdated = newVersion.error_code != null
                && newVersion.error_code == 200
                && newVersion.result?.is_update == "1"
        if (isUpdated) {
            CommonMethods.showVersionDialog(activity, newVersion.result!!)
        }
        callback.invoke(isUpdated)
    }

}
