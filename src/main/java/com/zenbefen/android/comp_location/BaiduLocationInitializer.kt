/*
 * Installs BaiduLocationService as the location implementation held by LocationServiceManager
 * during the pre-initialize step, and logs that under TAG. ConfigCenterInitializer is its only
 * declared dependency, so the startup ordering puts that initializer before this one.
 */
package com.zenbefen.android.comp_location

import android.content.Context
import baidulocation.BaiduLocationService
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_base.base.BaseInitializer
import location.LocationServiceManager
import jc.AppLogger
import androidx.startup.Initializer

class BaiduLocationInitializer : BaseInitializer() {
    private val TAG = "BaiduLocationInitialized"
    override fun preInitialize(context: Context) {
        AppLogger.info(TAG, "定位模块接入")
        LocationServiceManager.setLocationService(BaiduLocationService)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            ConfigCenterInitializer::class.java
        )
    }

    override  fun logTag(): String = TAG
}
