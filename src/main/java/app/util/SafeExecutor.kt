/*
 * Runs a block and routes any Exception it throws to a pluggable handler, or to stack-trace
 * printing and AppLogger when none is set.
 */
package app.util

import jc.AppLogger

class SafeExecutor {

    interface ErrorHandler {
        fun onError(e: Throwable)
    }

    companion object {

        var errorHandler: ErrorHandler? = null

        fun execute(block: (() -> Unit)?) {
            // A null block is a no-op.
            if (null == block) return
            try {
                block.invoke()
            } catch (e: Exception) {
                handleError(e)
            }
        }

        private fun handleError(e: Throwable) {
            // Copied to a local so that the null check and the call use the same handler.
            val handler = errorHandler
            if (handler != null) {
                handler.onError(e)
            } else {
                e.printStackTrace()
                AppLogger.exception("SafeExecuteUtil", e)
            }
        }
    }
}
