/*
 * Error callback for the home ad request; it only logs a warning and ignores the throwable.
 */
package com.zenbefen.android.lib_architecture.framework

import jc.AppLogger

object HomeAdErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.warn("ConfigCenter", "home ad failed !!!")
    }
}
