/*
 * Keeps one JSON object of subscription states per account key in memory and mirrors it to
 * storage. Switching to a different key reloads the object, while every setSubscribe writes the
 * whole object back under the current key.
 */
package com.zenbefen.android.lib_architecture.framework

import api.ApiRequest
import org.json.JSONObject
import storage.Storage

/**
 * 订阅状态：按账号保存的 订阅id -> 是否订阅（1/0），账号切换或重载时从存储读回。
 */
class SubscribeStore {

    private var accountKey = ""
    private var states = JSONObject()

    fun setAccountKey(key: String) {
        if (key != accountKey) {
            accountKey = key
            reloadAllStorage()
        }
    }

    fun reloadAllStorage() {
        val stored = ConfigCenter.loadStringValue(storageKey())
        states = if (stored.isEmpty()) JSONObject() else JSONObject(stored)
    }

    /**
     * Any stored value other than 1, such as 0 or 2, counts as not subscribed, here and in
     * getSubscribedArray.
     */
    fun isSubscribed(id: String): Boolean = states.optInt(id, 0) == 1

    /** 所有订阅的 id，JSON 数组 */
    fun getSubscribedArray(): String {
        val ids = org.json.JSONArray()
        states.keys().forEach { if (states.optInt(it, 0) == 1) ids.put(it) }
        return ids.toString()
    }

    fun setSubscribe(id: String, isSubscribed: Int) {
        states.put(id, isSubscribed)
        Storage.store(ApiRequest(storageKey(), data = states.toString()))
    }

    private fun storageKey() = "hmas_subscribe_state_$accountKey"
}
