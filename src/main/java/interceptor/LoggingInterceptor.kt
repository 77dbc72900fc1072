/*
 * Logs each request's method, URL and status code after the response arrives; a request whose
 * proceed throws is not logged.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import util.HooLog

/**
 * 记录小程序请求的地址和响应码
 */
class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        HooLog.log("HooHttp", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
