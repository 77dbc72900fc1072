/*
 * Runs Storage.init with the context at app startup through App Startup, depending on no other
 * initializer.
 */
package com.zenbefen.android.lib_repository.startup

import android.content.Context
import androidx.startup.Initializer
import storage.Storage

/**
 * 初始化存储（MMKV、assets）
 */
class RepositoryInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Storage.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
