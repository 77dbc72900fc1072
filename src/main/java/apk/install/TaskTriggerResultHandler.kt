/*
 * Logs each task-trigger result at debug level. When its error code is 0 or 200, it also shows the
 * template notice as a centered toast.
 */
package apk.install

import android.view.Gravity
import jc.AppLogger
import util.ToastUtil
import com.zenbefen.android.lib_architecture.model.TaskTriggerModel

internal object TaskTriggerResultHandler : (TaskTriggerModel) -> Unit {
    override fun invoke(result: TaskTriggerModel) {
        AppLogger.debug("CommonMethods", result.toString())
        if (result.error_code == 0 || result.error_code == 200) {
            ToastUtil.show(result.result.template.template_notice, Gravity.CENTER)
        }
    }
}
