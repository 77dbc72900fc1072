/*
 * Error callback for the launch ad request; it logs a warning with the throwable's message and
 * does nothing else.
 */
package com.zenbefen.android.lib_architecture.framework

import jc.AppLogger

object LaunchAdErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLogger.warn("ConfigCenter", "launcher ad failed !!! ${throwable.message}")
    }
}
