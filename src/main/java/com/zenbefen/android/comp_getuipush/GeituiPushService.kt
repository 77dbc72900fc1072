/*
 * Extends the SDK's PushService only to log onCreate, onDestroy and onLowMemory, then delegates
 * each call to the superclass.
 */
package com.zenbefen.android.comp_getuipush

import com.igexin.sdk.PushService
import jc.AppLogger

class GeituiPushService : PushService() {

    val tag = "GeituiPushService"

    override fun onCreate() {
        AppLogger.info(tag,"$tag call -> onCreate -------")

        super.onCreate()
    }

    override fun onDestroy() {
        AppLogger.info(tag,"onDestroy -------")

        super.onDestroy()
    }

    override fun onLowMemory() {
        AppLogger.info(tag,"onLowMemory -------")

        super.onLowMemory()
    }
}
