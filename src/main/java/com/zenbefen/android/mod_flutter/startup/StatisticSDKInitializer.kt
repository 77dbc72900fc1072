/*
 * Registers the app's statistics implementation with Statistics through BaseInitializer's staged
 * startup. preInitialize registers a fresh instance with InitializerRegistry. initializeInternal,
 * when it runs, passes an HMASStatisticsInvoker built on the context to Statistics.register.
 */
package com.zenbefen.android.mod_flutter.startup

import ac.InitializerRegistry
import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import com.zenbefen.android.lib_repository.startup.RepositoryInitializer
import statistics.Statistics
import app.flutter.HMASStatisticsInvoker

class StatisticSDKInitializer : BaseInitializer() {

    private val TAG = "StatisticSDKInitializer"

    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)
        Statistics.register(HMASStatisticsInvoker(context))
    }

    /**
     * 注册统计初始化器
     */
    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        // A new instance is registered rather than this one, so state on the current object is not
        // carried over to it.
        InitializerRegistry.register(StatisticSDKInitializer())
    }

    override fun dependencies(): MutableList<Class<out androidx.startup.Initializer<*>>> {
        // Declaring RepositoryInitializer here makes androidx.startup initialize it before this
        // initializer.
        return mutableListOf(RepositoryInitializer::class.java)
    }

    override fun needUserPrivacy(): Boolean {
        return true
    }

    override fun onlyInitializeInMainProcess(): Boolean {
        return true
    }
}
