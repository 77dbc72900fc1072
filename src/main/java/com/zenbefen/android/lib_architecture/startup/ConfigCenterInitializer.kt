/*
 * Loads the config centre at start-up through androidx.startup. With BaseInitializer's defaults it
 * runs only in the main process, does not wait for privacy consent, and runs after
 * RepositoryInitializer.
 */
package com.zenbefen.android.lib_architecture.startup

import android.content.Context
import androidx.startup.Initializer
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_base.base.BaseInitializer
import com.zenbefen.android.lib_repository.startup.RepositoryInitializer

/**
 * 启动配置中心：读入本地（assets 或已下载的）配置
 */
class ConfigCenterInitializer : BaseInitializer() {

    override fun initializeInternal(context: Context) {
        ConfigCenter.initialize()
    }

    /**
     * Storage must be initialised first: the configs are read through it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(RepositoryInitializer::class.java)
}
