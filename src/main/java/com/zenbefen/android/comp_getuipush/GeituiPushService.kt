package com.zenbefen.android.comp_getuipush

import com.igexin.sdk.PushService
import logging.LogHub

class GeituiPushService : PushService() {

    val tag = "GeituiPushService"

    /**
     * Logs before super.onCreate so the entry appears even if the SDK service fails during
     * startup.
     */
    override fun onCreate() {
        LogHub.logger.info(tag,"$tag call -> onCreate -------")

        super.onCreate()
    }

    override fun onDestroy() {
        LogHub.logger.info(tag,"onDestroy -------")

        super.onDestroy()
    }

    override fun onLowMemory() {
        LogHub.logger.info(tag,"onLowMemory -------")

        super.onLowMemory()
    }
}
