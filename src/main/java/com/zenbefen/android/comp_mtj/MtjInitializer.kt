/*
 * Does no statistics setup itself. In pre-initialize it registers a MtjInitializerAfterPrivacy
 * instance with InitializerRegistry, and that class's initializeInternal holds the real work. Like
 * the location initializer, it depends on ConfigCenterInitializer.
 */
package com.zenbefen.android.comp_mtj

import android.content.Context
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_base.base.BaseInitializer
import ac.InitializerRegistry
import androidx.startup.Initializer

class MtjInitializer : BaseInitializer() {

    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        InitializerRegistry.add(MtjInitializerAfterPrivacy())
    }
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            ConfigCenterInitializer::class.java
        )
    }
}
