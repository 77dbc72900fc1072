/*
 * Signs each request with X-API-TIMESTAMP and an X-API-SIGNATURE computed from it by
 * HooPaths.md5Sign, replacing any headers already set under those names.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import util.HooPaths

/**
 * 请求签名：时间戳和由它算出的签名，取自同一次读时钟
 */
class SignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val timestamp = System.currentTimeMillis().toString()
        val request = chain.request().newBuilder()
            .header("X-API-TIMESTAMP", timestamp)
            .header("X-API-SIGNATURE", HooPaths.md5Sign(timestamp))
            .build()
        return chain.proceed(request)
    }
}
