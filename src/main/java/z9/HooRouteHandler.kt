/*
 * Lets the SDK open mini-program routes, returning true only when it took the route.
 */
package z9

import android.content.Context
import com.zenbefen.hoosdk.framework.HooSDK
import qd.RouteInterceptor
import util.HooPaths

/**
 * 小程序链接（hoo://open?app_id=...、体验版 hoo://debug?...）交给 HooSDK 打开；
 * HooSDK 尚未初始化时不处理
 */
class HooRouteHandler : RouteInterceptor {

    override fun intercept(route: String, context: Context, params: Map<String, Any>?): Boolean {
        // Returning false marks other routes, and every route before the SDK has a context, as not
        // handled here.
        if (!HooPaths.isOpenUrl(route) && !HooPaths.isDebugUrl(route)) return false
        if (HooSDK.getInstance().applicationContext == null) return false
        HooSDK.getInstance().openDravoNor(route)
        return true
    }
}
