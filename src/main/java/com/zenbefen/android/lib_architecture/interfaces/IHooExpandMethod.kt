/*
 * Declares a call by name with a params string, and the result comes back through a
 * HooAidlCallback that by default ignores it.
 */
package com.zenbefen.android.lib_architecture.interfaces

import com.zenbefen.android.lib_architecture.framework.HooAidlCallback

interface IHooExpandMethod {
    fun callDravoNorExpandMethod(
        name: String,
        params: String = "",
        callback: HooAidlCallback = object : HooAidlCallback.Stub() {

            override fun callback(callback: String?) {

            }
        }
    )

}
