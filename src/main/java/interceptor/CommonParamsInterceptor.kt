/*
 * Rewrites every request URL to carry the current mini-program key and debug flag, both read from
 * HooSDK at call time.
 */
package interceptor

import com.zenbefen.hoosdk.framework.HooSDK
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 小程序请求的公共参数：当前小程序的 application_key 和是否体验版 debug（1/0）
 */
class CommonParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val sdk = HooSDK.getInstance()
        val request = chain.request()
        val url = request.url.newBuilder()
            .setQueryParameter("application_key", sdk.dravoNorId.orEmpty())
            .setQueryParameter("debug", if (sdk.isDebugDravoNor) "1" else "0")
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
