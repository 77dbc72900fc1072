/*
 * Process-wide holder where instance starts null until assigned elsewhere, while the subscribe
 * store is created once when the object loads.
 */
package com.zenbefen.android.lib_architecture.framework

object ConfigStoreHolder {

    var instance: BaseConfigStore? = null

    private val subscribeStore = SubscribeStore()

    /** 订阅状态的存储 */
    fun getSubscribeStore(): SubscribeStore? = subscribeStore
}
