/*
 * Every public open method funnels into push, which decides where a link goes. Pages open either
 * through ARouter in navigate or through FlutterBoost in openFlutterPage, and page signs are
 * looked up in ConfigCenter.pageConfigs by openSign. The only shared state is the interceptor
 * list: register fills it and every push reads it, so an interceptor registered later misses links
 * opened before that.
 */
package router

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_base.base.BaseApplication
import jc.AppLogger
import org.json.JSONObject
import qd.RouteInterceptor
import rd.RouteUtils

/**
 * 应用的链接路由
 *
 * 链接先交给注册的路由拦截器（小程序、网页……），都不处理时：
 * - popRoot：回到首页，关闭其上的页面
 * - http(s) 链接：网页容器 /web/Default
 * - hmas://模块/页面?参数：f_ 开头的是 Flutter 页面，其余是 ARouter 页面 /模块/页面
 * - /模块/页面：ARouter 页面
 * - 页面标识（hmas://标识 或 标识）：页面配置的 pageName，/ 开头是 ARouter 页面，否则是 Flutter 页面
 * 打开了页面返回 true；没有对应页面时记日志，返回 false
 */
object FlutterRouter {
    private const val TAG = "FlutterRouter"
    private const val SCHEME = "hmas"
    private const val FLUTTER_PAGE_PREFIX = "f_"
    private const val WEB_PAGE = "/web/Default"
    private const val POP_ROOT = "popRoot"

    /**
     * Kept in registration order; push asks the interceptors in that order, and any stops at the
     * first one that returns true.
     */
    private val interceptors = mutableListOf<RouteInterceptor>()

    fun register(interceptor: RouteInterceptor) {
        interceptors.add(interceptor)
    }

    /**
     * open, openUrl, openLink, openPage, handleUrl and tryOpen all behave alike: each calls push
     * with no extra params.
     */
    fun open(url: String, context: Context?): Boolean = push(url, context, null)

    fun openUrl(url: String, context: Context?): Boolean = push(url, context, null)

    fun openLink(link: String, context: Context?): Boolean = push(link, context, null)

    fun openPage(url: String, context: Context?): Boolean = push(url, context, null)

    fun handleUrl(url: String, context: Context?): Boolean = push(url, context, null)

    /**
     * 能打开时打开并返回 true；不是可打开的链接（如扫到的普通文字）返回 false
     */
    fun tryOpen(url: String, context: Context?): Boolean = push(url, context, null)

    fun push(outLink: String, context: Context?, params: Map<String, Any?>?): Boolean {
        AppLogger.info(TAG, "open: $outLink")
        // A null context falls back to the application instance.
        val ctx = context ?: BaseApplication.getInstance()
        // Null values are dropped so every later step works with Map<String, Any>: {"a" to 1, "b"
        // to null} becomes {"a" to 1}.
        val args = params.orEmpty().filterValues { it != null }.mapValues { it.value!! }
        // Interceptors see the untouched link, even "popRoot", before any built-in rule runs.
        if (interceptors.any { it.intercept(outLink, ctx, args) }) return true
        if (outLink == POP_ROOT) {
            BaseApplication.getInstance().finishAllSecondActivity()
            return true
        }
        if (outLink.startsWith("http://") || outLink.startsWith("https://")) {
            // "url" is added last, so it replaces any "url" the caller passed.
            return navigate(WEB_PAGE, ctx, args + ("url" to outLink))
        }
        val uri = Uri.parse(outLink)
        val pageArgs = RouteUtils.parseParams(outLink) + args
        val page = uri.path.orEmpty().trim('/')
        // Plain text, such as a scanned word, falls through to the last branch and is tried as a
        // page sign with only the caller's params; with no matching config, push returns false.
        return when {
            uri.scheme == SCHEME && page.isNotEmpty() ->
                if (page.startsWith(FLUTTER_PAGE_PREFIX)) openFlutterPage(page, pageArgs)
                else navigate("/${uri.host}/$page", ctx, pageArgs)
            // A leading "/" makes this an ARouter path; uri.path drops the query, whose values are
            // already in pageArgs.
            outLink.startsWith("/") -> navigate(uri.path!!, ctx, pageArgs)
            uri.scheme == SCHEME -> openSign(uri.host.orEmpty(), ctx, pageArgs)
            else -> openSign(outLink, ctx, args)
        }
    }

    private fun openSign(sign: String, context: Context, args: Map<String, Any>): Boolean {
        // pageConfigs values are JSON text; a missing entry, or one without pageName, gives null
        // or "" and routing ends here.
        val pageName = ConfigCenter.pageConfigs[sign]?.let { JSONObject(it).optString("pageName") }
        if (pageName.isNullOrEmpty()) {
            AppLogger.warn(TAG, "no page for: $sign")
            return false
        }
        // The sign is added last, so it replaces any hmas_page_sign the caller passed.
        val pageArgs = args + ("hmas_page_sign" to sign)
        // Example: a config whose pageName is "/news/detail" opens through ARouter, and one with
        // "f_home" opens as a Flutter page.
        return if (pageName.startsWith("/")) navigate(pageName, context, pageArgs)
        else openFlutterPage(pageName, pageArgs)
    }

    private fun openFlutterPage(pageName: String, args: Map<String, Any>): Boolean {
        FlutterBoost.instance().open(
            FlutterBoostRouteOptions.Builder().pageName(pageName).arguments(HashMap(args)).build()
        )
        // FlutterBoost gives no result here, so a Flutter page always counts as opened.
        return true
    }

    private fun navigate(path: String, context: Context, args: Map<String, Any>): Boolean {
        val postcard = ARouter.getInstance().build(path)
        RouteUtils.putParams(postcard, args)
        // Only onFound sets this; the method returns whatever it holds once navigation returns, so
        // a lost route leaves it false.
        var found = false
        postcard.navigation(context, object : NavCallback() {
            override fun onFound(postcard: Postcard) {
                found = true
            }

            override fun onLost(postcard: Postcard) {
                // Lost routes are logged with the path ARouter tried.
                AppLogger.warn(TAG, "no route for: ${postcard.path}")
            }

            override fun onArrival(postcard: Postcard) {
            }
        })
        return found
    }
}
