/*
 * Sends requests through Storage's network repository in three forms: raw reply text, a reply
 * mapped to a given class, or a direct call whose JSON text is returned instead of delivered to a
 * callback.
 */
package db

import api.ApiCallback
import api.ApiRequest
import com.google.gson.JsonObject
import storage.HttpMethod
import storage.Observer
import storage.Repository
import storage.Storage

/**
 * 配置接口请求：走 Storage 的网络仓库，带上 Storage.headerProvider 给出的公共请求头
 */
object HttpClient {

    /**
     * 异步请求，应答原文交给 onSuccess
     */
    fun request(url: String, method: String, params: Map<String, String>, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        // The raw-text form is requestTyped with String as the target class.
        requestTyped(url, method, params, String::class.java, onSuccess, onError)
    }

    /**
     * 异步请求，应答按 JSON 解析为 clazz
     */
    fun <T> requestTyped(
        url: String,
        method: String,
        params: Map<String, String>,
        clazz: Class<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // params are copied into a new mutable map, so the request works on its own copy and the
        // caller's map is left unchanged.
        Storage.dispatch(
            ApiRequest(url, params.toMutableMap(), HttpMethod.fromName(method)),
            ApiCallback(clazz, observer = object : Observer<T> {
                override fun onNext(t: T) = onSuccess(t)
                override fun onError(e: Throwable) = onError(e)
            }),
            Repository.Network
        )
    }

    /**
     * 同步 GET 请求，返回应答的 JSON 原文；请求失败时为 "{}"
     */
    fun requestSync(url: String, method: String, params: Map<String, String>): String {
        // The given method is passed through HttpMethod.fromName; a null result from fetchSync
        // becomes "{}".
        return Storage.fetchSync(ApiRequest(url, params.toMutableMap(), HttpMethod.fromName(method)), JsonObject::class.java)?.toString() ?: "{}"
    }
}
