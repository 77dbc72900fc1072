/*
 * Installs the default config store when androidx.startup runs this initializer, so later code
 * reading ConfigStoreHolder.instance finds a value.
 */
package com.zenbefen.android.comp_statemanager

import android.content.Context
import androidx.startup.Initializer
import com.zenbefen.android.lib_architecture.framework.ConfigStoreHolder
import config.ConfigDefaults
import java.util.ArrayList

class StateManagerInitializer : Initializer<Boolean?> {
    override fun create(context: Context): Boolean {
        ConfigStoreHolder.instance = ConfigDefaults.DEFAULT
        return true
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
