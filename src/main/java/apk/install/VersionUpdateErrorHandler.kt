/*
 * Logs the message of a failed version check at debug level, then passes the Throwable on to the
 * wrapped callback.
 */
package apk.install

import jc.AppLogger

internal class VersionUpdateErrorHandler(
        private val callback: (Throwable) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.debug("CommonMethods", "checkoutVersionUpdate - onError: ${it.message}")
        callback.invoke(it)
    }

}
