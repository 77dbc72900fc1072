/*
 * Abstract base for a config store: subclasses supply the tag and the reset, index lookup and
 * update logic, while text starts empty and the three Api slots start null.
 */
package com.zenbefen.android.lib_architecture.framework

import com.zenbefen.android.lib_architecture.model.Api as ApiBean

abstract class BaseConfigStore {

    abstract val tag: String?

    var text: String = ""
    var homeApi: ApiBean? = null
    var splashApi: ApiBean? = null
    var launchApi: ApiBean? = null

    abstract fun reset()

    abstract fun findIndex(id: String): Int

    abstract fun update(id: String, max: Int)

    companion object
}
