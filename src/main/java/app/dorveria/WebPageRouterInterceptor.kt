package app.dorveria

import android.content.Context
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import apk.install.CommonMethods
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.reflect.ReflectJSBCUtils
import fc.PageType
import jc.AppLogger
import nc.WebPageController
import org.json.JSONObject
import qd.RouteInterceptor
import rd.RouteUtils

class WebPageRouterInterceptor : RouteInterceptor {
    private val tag = "WebPageRouterInterceptor"
    /**
     * Holds at most one observer waiting for login. A new marker route removes the old one, so
     * only the most recent pending route is opened after login.
     */
    private var pendingLoginObserver: Observer<Boolean?>? = null

    override fun intercept(route: String, context: Context, params: Map<String, Any>?): Boolean {
        AppLogger.logger.info(tag, "----intercept------")
        if (route.startsWith("http://") || route.startsWith("https://")) {
            val realRoute = RouteUtils.parseRoute(route)
            try {
                // Reporting uses the original route string, and any exception is swallowed so
                // history reporting never blocks navigation.
                CommonMethods.reportBrowserHistory(route, map = params)
            } catch (e: Exception) {
            }
            // Marker routes stop here with true, both when opened at once and when deferred until
            // login.
            if (handleJsbcRoute(context, realRoute)) {
                return true
            }

            val postcard = ARouter.getInstance()
                .build("/web/Default")
                .withString("url", realRoute)
            // Query parameters go in first and caller params are added after them, so the caller
            // wins on a shared key. For example, URL pageTransition=a with caller pageTransition=b
            // gives b.
            val args = mutableMapOf<String, Any>()
            try {
                // If parsing fails, args keeps only the caller params.
                val paramsMap = RouteUtils.parseParams(realRoute)
                args.putAll(paramsMap)
            } catch (e: Exception) {
            }
            params?.let { args.putAll(it) }
            RouteUtils.putParams(postcard, args)
            // 获取过渡
            val pageTransition = args.get("pageTransition") as String?
            val pair = PageType.TransitionUtilsAccess.getTransitionAnim(pageTransition, true)
            // Relies on the returned map holding both keys; a missing key throws
            // NullPointerException.
            val enterAnim = pair["enterAnim"]!!
            val exitAnim = pair["exitAnim"]!!
            postcard.withTransition(enterAnim, exitAnim)
            postcard.navigation(context)
            AppLogger.logger.info(tag, "----intercept1234${args}------")
            return true
        }
        // web://closeLast
        // web://showWithSign?uniqueSign=uniqueSign
        if (route.startsWith("web://")) {
            val webRouter = route.replace("web://", "")
            if (webRouter.isNotEmpty()) {
                val method = webRouter.split("?")[0]
                if (method == "closeLast") {
                    WebPageController.closeLast()
                    return true
                }
                if (method == "showWithSign") {
                    val paramsMap = RouteUtils.parseParams(webRouter)
                    // Without uniqueSign the route falls through and false is returned.
                    if (paramsMap.containsKey("uniqueSign")) {
                        val uniqueSign = paramsMap["uniqueSign"].toString()
                        WebPageController.showWithSign(uniqueSign)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns true for any route ending with the marker, whether it opens now or waits for login;
     * all other routes give false.
     */
    fun handleJsbcRoute(context: Context, realRoute: String): Boolean {
        // 处理特殊标识 [JSZWSDK]
        if (realRoute.endsWith("[JSZWSDK]")) {
            val userInfo: String? = CommonMethods.getUserInfo()
            // Both non-empty user info and a non-empty token are needed to open directly.
            if (!userInfo.isNullOrEmpty() && CommonMethods.getToken().isNotEmpty()) {
                openJsbcGovernment(context, realRoute, userInfo)
            } else {
                // 登录拉起
                CommonMethods.goToLogin()
                // Unregisters the previous observer first, so two pending routes never open
                // together after one login.
                pendingLoginObserver?.let { ConfigCenter.configUpdated.removeObserver(it) }
                pendingLoginObserver = object : Observer<Boolean?> {
                    override fun onChanged(isLogin: Boolean?) {
                        // null or false emissions leave the observer registered and waiting. Only
                        // true runs the body.
                        if (isLogin != null && isLogin) {
                            val userInfoAfter: String? = CommonMethods.getUserInfo()
                            // If user info is still empty after login, nothing opens, but the
                            // observer is still removed.
                            if (!userInfoAfter.isNullOrEmpty()) {
                                openJsbcGovernment(context, realRoute, userInfoAfter)
                            }
                            ConfigCenter.configUpdated.removeObserver(this)
                            pendingLoginObserver = null
                        }
                    }
                }
                // observeForever is not tied to a lifecycle, so the removal inside onChanged is
                // the only place it gets unregistered.
                ConfigCenter.configUpdated.observeForever(pendingLoginObserver!!)
            }
            return true
        }
        return false
    }

    /**
     * Parses userInfo as JSON, and malformed text throws JSONException. An empty or missing
     * dh_access_token starts authentication instead of opening the route.
     */
    fun openJsbcGovernment(context: Context, realRoute: String, userInfo: String) {
        // Strips every marker occurrence, not only the trailing one.
        val _realRoute = realRoute.replace("[JSZWSDK]", "")
        val uinfo = JSONObject(userInfo)
        val logintoken = uinfo.optString("dh_access_token")
        if (logintoken.isNotEmpty()) {
            ReflectJSBCUtils.goJSBCGovernment(
                context,
                logintoken,
                _realRoute
            )
        } else {
            // 拉起认证
            ReflectJSBCUtils.goAuthenticate()
        }
    }
}
