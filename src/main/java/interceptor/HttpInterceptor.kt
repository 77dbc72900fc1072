/*
 * Adds the headers the current provider returns to each request; with no provider or no headers,
 * the request is sent unchanged.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import storage.Storage

/**
 * 为每个请求加上 Storage.headerProvider 提供的请求头
 */
class HttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any header of the same name already on the request.
        Storage.headerProvider?.headers()?.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
