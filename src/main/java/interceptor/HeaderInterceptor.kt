/*
 * Stamps each request with fixed app, version, channel and device-type headers, then adds the
 * device headers from NetworkManager.
 */
package interceptor

import appinfo.NetworkManager
import com.zenbefen.hoosdk.framework.HooSDK
import okhttp3.Interceptor
import okhttp3.Response
import util.HooPaths

/**
 * 小程序请求的公共请求头：应用、版本、渠道、设备（同 appinfo.NetworkManager）
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("X-APP-ID", HooSDK.getInstance().appId.orEmpty())
            .header("X-APP-VERSION", HooPaths.getAppVersionName().orEmpty())
            .header("X-CHANNEL-ID", "hmas")
            .header("X-DEVICE-TYPE", "android")
        // Applied last, and header() replaces, so a device header with an earlier header's name
        // wins. A null app id or version goes out as an empty string.
        NetworkManager.getInstance().deviceHeaders.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
