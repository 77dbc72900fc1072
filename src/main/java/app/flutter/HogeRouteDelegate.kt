/*
 * Connects FlutterBoost navigation to native routing. Native route pushes are turned into an
 * out-link and given to FlutterRouter. Flutter route pushes take the transition and transparency
 * from custom parameters or the out-link query. They try the out-link through FlutterRouter first,
 * and otherwise start a cached-engine FlutterBoostActivity with a transition animation. The
 * hmas_page_* control keys are taken out before params reach a native target.
 */
package app.flutter

import android.text.TextUtils
import apk.install.CommonMethods
import app.util.FileUtils
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import fc.PageType
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import jc.AppLogger
import app.util.JsonUtils
import app.util.SafeExecutor
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import router.FlutterRouter
import rd.RouteUtils
import java.io.File

/**
 * transparentClazz is used for presentFloat or pageTransparent "1"; defaultClazz for everything
 * else.
 */
class HogeRouteDelegate(
    private val transparentClazz: Class<out FlutterBoostActivity>,
    private val defaultClazz: Class<out FlutterBoostActivity>
) : FlutterBoostDelegate {
    private val tag = "HogeRouteDelegate"

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        AppLogger.logger.info(tag, "pushNativeRoute: $options")
        // The arguments map is changed in place.
        val params = options.arguments()
        var outLink = params["hmas_page_outlink"] as String?
        val uniqueId = params["hmas_page_sign"] as String
        // Builds the link from the page name when it is missing, or when it is empty and a page
        // name exists. For example, "" with page "detail" gives buildRoute("detail", sign).
        if (outLink == null || (outLink.isEmpty() && options.pageName().isNotEmpty())) {
            outLink = RouteUtils.buildRoute(options.pageName(), uniqueId)
        }
        params.remove("hmas_page_outlink")
        params.remove("hmas_page_sign")
        // If the link is still empty, the page name is looked up by the sign.
        outLink = if (outLink.isEmpty()) {
            RouteUtils.buildRoute(CommonMethods.getPageName(uniqueId), uniqueId)
        } else {
            outLink
        }
        val activity = FlutterBoost.instance().currentActivity()
        // The push result is ignored here.
        FlutterRouter.push(outLink, activity, params)
    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        AppLogger.logger.info(tag, "pushFlutterRoute:" + options.pageName())
        // 获取所有传递的参数
        var params: MutableMap<String, Any?> = options.arguments() ?: HashMap()
        // 自定义参数
        var customParams: MutableMap<Any?, Any?> = HashMap()
        // 页面过渡动画
        var transition: String? = null
        var transparent = false
        // 正常自定义参数
        if (params["hmas_page_custom_parameter"] is Map<*, *>) {
            // Same map object as in params, so the changes below are seen through params too.
            customParams = params["hmas_page_custom_parameter"] as MutableMap<Any?, Any?>
            transition = customParams["pageTransition"] as String?
            transparent = customParams["pageTransparent"] as String? == "1"
        }

        //自定义参数传值 大于256K采用临时文件形式传递参数
        SafeExecutor.execute {
            val paramsStr = JsonUtils.toJson(customParams)
            val paramsBytes = paramsStr.toByteArray(Charsets.UTF_8)
            val paramsLen = paramsBytes.size
            AppLogger.logger.info(tag, "自定义参数数据customParamsMap.size---->" + paramsLen)
            // JSON over 262144 UTF-8 bytes (1024*256) is written to a cache file named by the
            // current milliseconds. The map is then emptied and left with just the file path key.
            // For example, 300000 bytes goes to a file.
            if (paramsLen > 1024 * 256) {
                val activity = FlutterBoost.instance().currentActivity()
                val file = File(activity.cacheDir, System.currentTimeMillis().toString() + ".json")
                FileUtils.writeString(file, paramsStr)
                (customParams as HashMap<*, *>).clear()
                customParams["hmas_pass_binder_data_temp_file"] = file.absolutePath
            }
        }
        val outLink = params["hmas_page_outlink"] as String?
        //如果有跳转外链
        if (outLink != null) {
            // The out-link query is read only when custom params gave no transition, and it then
            // also overwrites transparency.
            if (TextUtils.isEmpty(transition)) {
                val parseParams = RouteUtils.parseParams(outLink)
                transition = parseParams["pageTransition"] as String?
                transparent = parseParams["pageTransparent"] as String? == "1"
            }
            val _old_hmas_pageParams = params["hmas_page_outlink"]
            val _old_hmas_page_sign = params["hmas_page_sign"]
            // Control keys are stripped and the launch options added, so the native target
            // receives opaque, requestCode and uniqueId.
            params.remove("hmas_page_outlink")
            params.remove("hmas_page_sign")
            params["options_opaque"] = options.opaque()
            params["options_requestCode"] = options.requestCode()
            params["options_uniqueId"] = options.uniqueId()
            // 优先外链处理
            val activity = FlutterBoost.instance().currentActivity()
            val success = FlutterRouter.push(outLink, activity, params)
            // When the out-link was handled, no Flutter page is opened.
            if (success) {
                return
            }
            try {
                // 外链路由无法处理时重新还原参数
                params["hmas_page_outlink"] = _old_hmas_pageParams
                params["hmas_page_sign"] = _old_hmas_page_sign
                val cParamsMap = customParams.toMutableMap()
                cParamsMap["id"] = outLink.split("#").toTypedArray()[1]
                cParamsMap["content_id"] = outLink.split("#").toTypedArray()[1]
                params["hmas_page_custom_parameter"] = cParamsMap
            } catch (e: Exception) {
            }
        }

        // 选择透明背景或默认的Activity
        val clazz: Class<out FlutterBoostActivity?>
        // presentFloat always picks the transparent class, whatever pageTransparent says.
        if (transition == PageType.presentFloat.name) {
            clazz = transparentClazz
        } else {
            clazz = if (transparent) {
                transparentClazz
            } else {
                defaultClazz
            }
        }

        // 参数传递
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(clazz)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
            .destroyEngineWithActivity(false)
            .uniqueId(options.uniqueId())
            .url(options.pageName())
            .urlParams(params)
            .build(FlutterBoost.instance().currentActivity())
        // 页面跳转
        val activity = FlutterBoost.instance().currentActivity()
        // Starts from FlutterBoost's current activity.
        activity.startActivity(intent)
        // 获取过渡
        val pair = PageType.TransitionUtilsAccess.getTransitionAnim(transition, true)
        val enterAnim = pair["enterAnim"]!!
        val exitAnim = pair["exitAnim"]!!
        // Applied right after startActivity so it affects this launch. Both map keys must be
        // present, or the !! throws.
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}
