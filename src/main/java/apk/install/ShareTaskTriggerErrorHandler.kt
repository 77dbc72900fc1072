/*
 * Logs a failed share task trigger at error level, together with the Throwable's message.
 */
package apk.install

import jc.AppLogger

internal object ShareTaskTriggerErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.error("CommonMethods", "share taskTrigger failed !!! ${throwable.message}")
    }
}
