/*
 * Builds an ApiRequest from an address, a method name and string parameters, then sends it through
 * Storage.dispatch on the Network repository. Replies come back through an Observer adapter, which
 * forwards each value or error to an optional ResponseListener. get, post and postJson only fix
 * the method name passed on to request.
 */
package com.zenbefen.android.lib_architecture.reflect.http

import api.ApiCallback
import api.ApiRequest
import listener.ResponseListener
import storage.HttpMethod
import storage.Observer
import storage.Repository
import storage.Storage

/**
 * ReflectHttpRequest 反射 HttpRequest
 */
class ReflectHttpRequest {

    fun request(apiAccess: String, type: String, params: Map<String, String>, responseListener: ResponseListener?) {
        // The helpers pass HttpMethod enum names, so fromName gets back the matching constant.
        val httpMethod = HttpMethod.fromName(type)
        val apiRequest = ApiRequest(
            apiAccess,
            params.toMutableMap(),
            httpMethod = httpMethod
        )
        val apiCallback = ApiCallback(String::class.java, observer = object : Observer<String> {
            override fun onError(e: Throwable) {
                // The default Observer behaviour runs before forwarding; a null listener means
                // errors and values are simply dropped.
                super.onError(e)
                responseListener?.onError(e)
            }

            override fun onNext(t: String) {
                super.onNext(t)
                responseListener?.onSuccess(t)
            }

        })

        Storage.dispatch(apiRequest, apiCallback, Repository.Network)
    }

    fun get(apiAccess: String, params: Map<String, String>, responseListener: ResponseListener?) {
        request(apiAccess, HttpMethod.GET.name, params, responseListener)
    }

    fun post(apiAccess: String, params: Map<String, String>, responseListener: ResponseListener?) {
        request(apiAccess, HttpMethod.POST.name, params, responseListener)
    }

    fun postJson(apiAccess: String, params: Map<String, String>, responseListener: ResponseListener?) {
        request(apiAccess, HttpMethod.POST_JSON.name, params, responseListener)
    }

}
