/*
 * Collects the app's native helper actions (payment, phone calls, navigation, calendar, media
 * picking, permissions, config and language lookup, version updates, sharing) as static entry
 * points, mostly for the Flutter side and web pages to call. Many methods only forward a JSON
 * string to Flutter through FlutterBridge.invokeMethod. The rest read shared state from
 * ConfigCenter (parsed main config, cached page configs, folders) and AppPreferences (token, user
 * info, language), or act on the activity that ActivityTracker reports as topmost. The suspend
 * helpers wrap callback APIs (permission requests, PictureSelector, location) in suspendCoroutine,
 * so a caller resumes once the matching callback object resumes the continuation. Permission-gated
 * methods check first, request when needed, and only then run the action.
 */
package apk.install

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.PermissionUtils
import com.zenbefen.android.lib_architecture.databinding.DialogVersionUpdateBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.framework.DownloadFileMapper
import com.zenbefen.android.lib_architecture.model.Api
import com.zenbefen.android.lib_architecture.model.DeviceInfo
import com.zenbefen.android.lib_architecture.model.LanguageList
import com.zenbefen.android.lib_architecture.model.PayRequest
import com.zenbefen.android.lib_architecture.model.ShareModel
import com.zenbefen.android.lib_architecture.model.TaskTriggerModel
import com.zenbefen.android.lib_architecture.model.VersionResult
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_hogeview.view.HogeImageView

import app.tracker.ActivityTracker
import androidx.fragment.app.FragmentActivity
import de.NewSplashAdDialog
import bridge.FlutterBridge
import calendar.CalendarEvent
import calendar.CalendarManager
import api.ApiRequest
import api.ApiCallback
import storage.Repository
import storage.Storage
import livebus.LiveDataBus
import helper.FileUtil
import app.util.FileUtils
import app.util.JsonUtils
import app.util.ResourceUtil
import app.util.SafeExecutor
import util.ToastUtil
import imageloader.GlideImageEngine
import location.LocationServiceManager
import jc.AppLogger
import db.HttpClient
import network.HttpRequester
import pay.PayManager
import permission.PermissionGroups
import permission.PermissionHelper
import router.FlutterRouter
import share.ShareTypeRecorder
import storage.BitmapDecoder
import prefs.AppPreferences
import com.zenbefen.android.hoowebsdk.webactivity.PageTransitionType
import urlparams.UrlParams
import hoo.ui.ViewUtils
import nc.asBoolean
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking

import org.json.JSONException

/**
 * Holds no instance state; every helper lives in the companion, so callers write
 * CommonMethods.name(...) and all shared data comes from ConfigCenter, AppPreferences and the
 * current top activity.
 */
class CommonMethods {
    companion object {

        /**
         * Starts a payment and reports its result through callback as the JSON text of the result
         * object; the result comes back on a LiveDataBus channel named after a per-call request
         * id.
         */
        fun appCommonPay(data: String, callback: (String) -> Unit) {
            // LiveData observers can only be added on the main thread, so the observer
            // registration and the payment start are posted to the main looper instead of running
            // on the caller's thread.
            Handler(Looper.getMainLooper()).post {
                SafeExecutor.execute {
                    // The id is the current time in milliseconds, so two payments started in the
                    // same millisecond would share an id and a result channel.
                    val requestId = System.currentTimeMillis().toString()
                    // With no tracked activity no observer is added, but the payment below still
                    // starts, so its result never reaches callback; the observer is tied to the
                    // activity's lifecycle.
                    val activity = ActivityTracker.getTopActivity()
                    if (activity != null) {
                        // The pay result is delivered on an event channel keyed by the request id
                        LiveDataBus.get(requestId, org.json.JSONObject::class.java, false, true)
                            .observe(activity as LifecycleOwner) { json: org.json.JSONObject? ->
                                if (json != null) {
                                    AppLogger.debug("CommonMethods", "-----appCommonPay------->$json")
                                    callback(json.toString())
                                }
                            }
                    }
                    // The JSON is parsed only after the observer is registered, so a malformed
                    // data string leaves a registered observer and starts no payment.
                    val jsonObject = org.json.JSONObject(data)
                    var channel: String? = null
                    if (jsonObject.has("channel")) {
                        val payChannel = jsonObject.getString("channel")
                        channel = if (payChannel == "weixin" || payChannel != "alipay") {
                            "WeChatPay"
                        } else {
                            "alipay"
                        }
                    }
                    // A missing "channel" key leaves channel null, so no payment is started and
                    // callback is never called.
                    if (channel != null) {
                        // The whole original data string travels with the request id, which is
                        // what links the eventual result back to the observer above.
                        PayManager.pay(channel, PayRequest(requestId, data))
                    }
                }
            }
        }

        fun openAppStoreDetail(context: Context, pkgName: String) {
            try {
                var weChatIntent = Intent(Intent.ACTION_VIEW)
                weChatIntent.data = Uri.parse("market://details?id=$pkgName")
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity (for example
                // the application context), or startActivity throws.
                weChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(weChatIntent)
            } catch (e: Exception) {

            }
        }

        /**
         * Forwards the raw argument string to the Flutter method "audioActionReport"; success
         * receives whatever Flutter replies.
         */
        fun audioActionReport(arguments: String, success: (Any?) -> Unit) {
            AppLogger.debug("CommonMethods", "audioActionReport")
            FlutterBridge.invokeMethod("audioActionReport", arguments, success)
        }

        /**
         * Opens the scan screen with no result handling attached; getScanQRCode is the variant
         * that registers a callback and passes the disableGoResult flag.
         */
        fun goToNativeScan() {
            AppLogger.debug("CommonMethods", "goToNativeScan")
            var currActivity = ActivityTracker.getTopActivity()
            ARouter.getInstance().build("/scan/ScanStyle1")
                .navigation(currActivity)
        }

        /**
         * Converts BD-09 coordinates to GCJ-02.
         */
        fun bd09ToGcj02(bdLon: Double, bdLat: Double): Map<String, Double> {
            // These start values are always overwritten below, so the zeros are never returned.
            var curLng = 0.0
            var curLat = 0.0
            // The fixed offsets are subtracted first, e.g. bdLon 116.4065 and bdLat 39.916 give x
            // 116.4 and y 39.91 before the small corrections are applied.
            var x = bdLon - 0.0065
            var y = bdLat - 0.006
            // The corrections are applied in polar form: z is the distance from the origin minus a
            // sine term in y, and theta below is the angle minus a cosine term in x.
            var z = Math.sqrt(x * x + y * y) - 2e-05 * Math.sin(y * 52.35987755982988)
            var theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988)
            // Converts the corrected polar pair back to longitude (cosine) and latitude (sine).
            curLng = z * Math.cos(theta)
            curLat = z * Math.sin(theta)
            // Callers read the result by the keys "lon" and "lat"; openAmapNavigation relies on
            // those exact keys.
            var hashMap = HashMap<String, Double>()
            hashMap["lon"] = curLng
            hashMap["lat"] = curLat
            return hashMap
        }

        /**
         * Like hmasCancelLikes, hmasCollect and hmasLikes below, this passes the caller's JSON
         * string unchanged to the Flutter method of the same name, and the Flutter reply goes to
         * success.
         */
        fun hmasCancelCollect(arguments: String, success: (Any?) -> Unit) {
            FlutterBridge.invokeMethod("hmasCancelCollect", arguments, success)
        }

        fun hmasCancelLikes(arguments: String, success: (Any?) -> Unit) {
            FlutterBridge.invokeMethod("hmasCancelLikes", arguments, success)
        }

        fun hmasCollect(arguments: String, success: (Any?) -> Unit) {
            FlutterBridge.invokeMethod("hmasCollect", arguments, success)
        }

        fun hmasLikes(arguments: String, success: (Any?) -> Unit) {
            FlutterBridge.invokeMethod("hmasLikes", arguments, success)
        }

        /**
         * Reports a browsed page to the browser history unless the page's custom parameters
         * say the history was already requested.
         */
        fun reportBrowserHistory(
            outLink: String,
            contentId: String = "",
            moduleId: String = "",
            map: Map<String, Any>? = null
        ) {
            // The safe cast makes a missing key, or a value that is not a map, produce null, and
            // then no custom parameters are used.
            var jsonExt = map?.get("hmas_page_custom_parameter") as? Map<*, *>
            var customParams: Map<String, Any>? = null
            if (jsonExt != null) {
                val params = ArrayList<Pair<String, Any>>()
                for (entry in jsonExt.entries) {
                    val key = entry.key as? String
                    val value = entry.value
                    // Entries whose key is not a String, or whose value is null, are dropped, so
                    // customParams only holds String keys and non-null values.
                    if (key != null && value != null) {
                        params.add(key to value)
                    }
                }
                customParams = params.toMap()
            }
            // A missing "requestedHistory" entry counts as false, so the history is reported
            // unless the page explicitly marks it as already requested.
            var requestedHistory =
                customParams?.get("requestedHistory") ?: false
            var flag = requestedHistory.asBoolean(false)
            if (flag) {
                return
            }
            // A LinkedHashMap keeps insertion order in the JSON; later putAll calls replace
            // earlier keys, so custom params can override id, outlink or module_id.
            val history = LinkedHashMap<String, Any?>()
            history["id"] = contentId
            history["outlink"] = outLink
            history["module_id"] = moduleId
            if (customParams != null)
                history.putAll(customParams)
            // Entries parsed from the outLink query are put last, so any key they share with the
            // fields above or with the custom params wins.
            history.putAll(UrlParams.parseQuery(outLink))
            AppLogger.debug("CommonMethods", JsonUtils.toJson(history))
            // Reporting is fire-and-forget; the Flutter reply is ignored.
            FlutterBridge.invokeMethod(
                "browserHistory",
                JsonUtils.toJson(history),
                { result ->

                })
        }

        /**
         * Opens the dialer with the number filled in rather than placing the call, so it needs no
         * call permission; the result depends only on the number string.
         */
        fun dialPhone(context: Context, phoneNum: String) {
            // A bare number gets the scheme added, e.g. "123456" becomes "tel:123456", while
            // "tel:123456" is used as is, so the scheme is never doubled.
            val uri = if (!phoneNum.startsWith("tel:")) "tel:$phoneNum" else phoneNum
            val intent = Intent("android.intent.action.DIAL", Uri.parse(uri))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Returns a JSON string {"result": value}, where value is taken from a bundled or cached
         * config file chosen by "sign" and walked by the slash-separated "keyPath".
         */
        fun hmasGetAppConfig(arguments: JSONObject?): String {
            AppLogger.debug("CommonMethods", "hmasGetAppConfig------\u300b" + arguments?.toJSONString())
            if (arguments != null) {
                // A ".json" suffix is stripped, so "main.json" and "main" both name
                // configs/main.json; without "sign" the "main" config is used.
                val sign = if (arguments.containsKey("sign")) {
                    arguments.getString("sign").replace(".json", "")
                } else {
                    "main"
                }
                try {
                    val config = readConfigsFromAssets(sign)
                    @Suppress("UNCHECKED_CAST")
                    var map = JsonUtils.fromJson(config, Map::class.java) as Map<String, Any?>
                    // Without "keyPath" nothing is returned from inside the try, and the method
                    // falls through to a null result even when the config was read.
                    if (arguments.containsKey("keyPath")) {
                        val keyPath = arguments.getString("keyPath")
                        val keys = keyPath.split("/")
                        var value: Any? = null
                        // Walk down the nested maps along the key path; the last key gives the value
                        for (i in keys.indices) {
                            // Example: keyPath "launch/ad" with config {"launch":{"ad":5}} first
                            // finds the "launch" map and descends into it, then finds 5 for "ad".
                            val current = map[keys[i]]
                            if (current is Map<*, *>) {
                                @Suppress("UNCHECKED_CAST")
                                map = current as Map<String, Any?>
                            }
                            // Only the lookup for the last key becomes the value; if that key is
                            // missing, value stays null.
                            if (i == keys.size - 1) {
                                value = current
                            }
                        }
                        AppLogger.debug("CommonMethods", "hmasGetAppConfig------\u300b$value")
                        return JsonUtils.toJson(mapOf("result" to value))
                    }
                } catch (e: Exception) {
                }
            }
            // Reached for null arguments, a missing keyPath, or any exception (missing asset, bad
            // JSON, failed cast), all reported as {"result": null}.
            return JsonUtils.toJson(mapOf("result" to null))
        }

        /**
         * Opens the dialer for phoneNum, first asking for phone permission when CALL_PHONE is not
         * yet granted.
         */
        fun callPhone(activity: Activity, phoneNum: String) {
            if (!PermissionGroups.hasPermissions(activity, arrayOf("android.permission.CALL_PHONE"))) {
                // PermissionUtils takes permission group names, so the group "PHONE" is requested
                // rather than the single CALL_PHONE permission.
                val permissions = arrayOf("PHONE")
                PermissionUtils.permission(*permissions)
                    .rationale { rationaleActivity, shouldRequest ->
                        AlertDialog.Builder(rationaleActivity)
                            .setTitle(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_permission_apply))
                            .setMessage(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_apply_call_permissions_tip))
                            .setPositiveButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_agree)) { _, _ ->
                                shouldRequest.again(true)
                            }
                            .setNegativeButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel)) { _, _ ->
                                shouldRequest.again(false)
                            }
                            .show()
                    }
                    .callback { isAllGranted, _, deniedForever, _ ->
                        if (isAllGranted) {
                            // Dialing only happens once every requested permission is granted.
                            dialPhone(activity, phoneNum)
                        } else if (deniedForever.isNotEmpty()) {
                            // When some permission is denied for good, a no-permission tip is
                            // shown and the app's system settings page is opened; a plain denial
                            // does nothing.
                            AppLogger.debug("CommonMethods", "\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e")
                            ToastUtil.showText(PermissionHelper.getNoPermissionTip(activity, permissions))
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }
                    .request()
            } else {
                // The permission is already held, so the dialer opens at once.
                dialPhone(activity, phoneNum)
            }
        }

        /**
         * Checks by scanning the whole installed package list for an exact package name match; the
         * cost grows with the number of packages.
         */
        fun checkInstalled(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            val packages = pm.getInstalledPackages(0)
            for (info in packages) {
                if (info.packageName == packageName) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds the share model on a new thread from kotlin.concurrent.thread, so this call
         * returns at once and the work runs off the caller's thread.
         */
        fun getShareModel(activity: Activity, map: Map<String, String>, callback: (ShareModel) -> Unit) {
            thread(block = ShareModelTask(map, activity, callback))
        }

        /**
         * Calls the Flutter method named "sendNewWebParamsToFlutter"; the similarly named
         * sendNewWebParamsToFlutter method below uses "audioActionReport" instead.
         */
        fun sendWebParamsToFlutter(arguments: String, success: (Any?) -> Unit) {
            FlutterBridge.invokeMethod("sendNewWebParamsToFlutter", arguments, success)
        }

        fun nativeScreenShot(arguments: String, success: (Any?) -> Unit) {
            AppLogger.debug("CommonMethods", "nativeScreenShot")
            FlutterBridge.invokeMethod("nativeScreenshot", arguments, success)
        }

        fun nativeVideoPlayData(arguments: String, success: (Any?) -> Unit) {
            AppLogger.debug("CommonMethods", "nativeVideoPlayData")
            FlutterBridge.invokeMethod("nativeVideoPlayData", arguments, success)
        }

        /**
         * Checks the calendar permissions; they are only requested when [operate] is "0".
         */
        fun requestCalendarPermission(context: Context, operate: String, permissionResult: (Boolean) -> Unit) {
            // With the permissions already held, permissionResult(true) is called at once with no
            // prompt.
            if (!PermissionGroups.hasPermissions(context, PermissionGroups.calendarPermissions())) {
                // Any operate value other than "0", including an empty string, reports false
                // without asking the user.
                if (operate != "0") {
                    permissionResult(false)
                    return
                }
                // Only here is the user shown the permission tip; CalendarPermissionCallback wraps
                // permissionResult to report the outcome.
                PermissionHelper.showPermissionTip(
                    context,
                    PermissionGroups.calendarPermissions(),
                    CalendarPermissionCallback(permissionResult)
                )
            } else {
                permissionResult(true)
            }
        }

        /**
         * Opens the route with the current top activity as host; that activity may be null when
         * none is tracked.
         */
        fun openRoute(route: String) {
            val currAct = ActivityTracker.getTopActivity()
            FlutterRouter.open(route, currAct)
        }

        fun addCalendarEvent(
            context: Context,
            title: String,
            desc: String,
            userName: String,
            startTime: String,
            endTime: String
        ): Boolean {
            // Returns false when no calendar service is registered; otherwise the service's own
            // result is returned.
            val calendarService = CalendarManager.getService()
            return calendarService?.addEvent(
                context,
                CalendarEvent(title, desc, userName, startTime, endTime)
            ) ?: false
        }

        /**
         * Mutates the caller's map: the page is always marked transparent, and pageTransition is
         * set only when the caller gave none.
         */
        fun openCommentPage(context: Context, params: MutableMap<String, Any>) {
            params["pageTransparent"] = "1"
            // The default is the name of PageTransitionType.none, so with no explicit transition
            // the page opens without one.
            var pageTransition = params["pageTransition"] ?: PageTransitionType.none.name
            params["pageTransition"] = pageTransition
            FlutterRouter.push("hmas://comment/f_hmas_comment", context, params)
        }

        /**
         * Same pattern as openCommentPage, for the comment input route.
         */
        fun openCommentInput(context: Context, params: MutableMap<String, Any>) {
            params["pageTransparent"] = "1"
            var pageTransition = params["pageTransition"] ?: PageTransitionType.none.name
            params["pageTransition"] =
                pageTransition
            FlutterRouter.push(
                "hmas://comment/f_hmas_comment_input",
                context,
                params
            )
        }

        /**
         * Same pattern as openCommentPage, for the share route.
         */
        fun openSharePage(context: Context, params: MutableMap<String, Any>) {
            params["pageTransparent"] = "1"
            var pageTransition = params["pageTransition"] ?: PageTransitionType.none.name
            params["pageTransition"] =
                pageTransition
            FlutterRouter.push("hmas://share/f_hmas_share", context, params)
        }

        /**
         * Both callbacks default to no-op lambdas; they are wrapped in handler objects before the
         * request goes to HttpRequester.
         */
        fun checkVersion(
            activity: Activity,
            onNext: (Boolean) -> Unit = {},
            onError: (Throwable) -> Unit = {}
        ) {
            HttpRequester.checkVersion(
                VersionUpdateHandler(activity, onNext),
                VersionUpdateErrorHandler(onError)
            )
        }

        /**
         * Returns the picker's result string, or "no access permission" at once when storage
         * permission is missing.
         */
        suspend fun chooseImage(count: Int): String {
            var curActivity = ActivityTracker.getTopActivity()
            if (!PermissionGroups.hasPermissions(curActivity, PermissionGroups.storagePermissions())) {
                // The tip is shown but the method does not wait for it; the caller gets the
                // no-permission string straight away.
                PermissionHelper.showPermissionTip(
                    ActivityTracker.getTopActivity(),
                    PermissionGroups.storagePermissions(),
                    ChooseImagePermissionCallback(count)
                )
                return "no access permission"
            }
            // The coroutine stays suspended until ChooseImageResultCallback resumes the
            // continuation; count caps the selection and at least one image is required.
            return suspendCoroutine { continuation ->
                PictureSelector
                    .create(ActivityTracker.getTopActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .maxSelectNum(count)
                    .minSelectNum(1)
                    .forResult(ChooseImageResultCallback(continuation))
            }
        }

        /**
         * Shows a toast and returns when the package "com.baidu.BaiduMap" is missing; otherwise it
         * launches navigation to the end point.
         */
        fun openBaiduNavigation(context: Context, params: org.json.JSONObject) {
            if (!checkInstalled(context, "com.baidu.BaiduMap")) {
                ToastUtil.showRes(com.zenbefen.android.lib_base.R.string.hmas_please_install_baidu_map_client_first)
                return
            }
            // The start coordinates are read but never used in the URI below.
            var startLatitude =
                params.optString("sLatitude")
            var startLongitude =
                params.optString(
                    "sLongitude"
                )
            var endLatitude =
                params.optString("eLatitude")
            var endLongitude =
                params.optString(
                    "eLongitude"
                )
            var loc = StringBuffer("baidumap://map/navi?").append("location=").append(
                endLatitude
            )
                .append(",").append(endLongitude).append("&type=TIME")
            val intent =
                Intent("android.intent.action.VIEW", Uri.parse(loc.toString()))
            // Setting the package sends the intent only to that app instead of showing a chooser.
            intent.setPackage("com.baidu.BaiduMap")
            context.startActivity(intent)
        }

        /**
         * Opens the gallery with no permission check; callers must make sure storage access is
         * granted first, as confirmChooseImage does.
         */
        suspend fun openImageGallery(count: Int): String = suspendCoroutine { continuation ->
            PictureSelector
                .create(ActivityTracker.getTopActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(count)
                .minSelectNum(1)
                .forResult(ChooseImageResultCallback(continuation))
        }

        /**
         * Converts the end point with bd09ToGcj02 before handing it to the app, whereas
         * openBaiduNavigation passes the coordinates unchanged.
         */
        fun openAmapNavigation(context: Context, json: org.json.JSONObject) {
            if (!checkInstalled(
                    context,
                    "com.autonavi.minimap"
                )
            ) {
                ToastUtil.showRes(com.zenbefen.android.lib_base.R.string.hmas_please_install_amap_client_first)
                return
            }
            var endLatitude = json.optString("eLatitude")
            var endLongitude =
                json.optString("eLongitude")
            var loc = endLongitude.toDouble()
            var map = bd09ToGcj02(loc, endLatitude.toDouble())
            var lat: String = map["lat"].toString()
            var lon: String = map["lon"].toString()
            // The URI carries the converted lat and lon, a fixed sourceApplication value, dev=1
            // and style=0, all built from the map keys that bd09ToGcj02 returns.
            var uri = StringBuffer("androidamap://navi").append("?sourceApplication=")
                .append("yitu8_driver").append("&lat=").append(lat)
                .append("&lon=").append(lon).append("&dev=").append(
                    1
                ).append("&style=0")
            val intent = Intent("android.intent.action.VIEW", Uri.parse(uri.toString()))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setPackage("com.autonavi.minimap")
            context.startActivity(
                intent
            )
        }

        /**
         * After the permission tip is confirmed: asks the storage permission, then opens the gallery.
         */
        suspend fun confirmChooseImage(count: Int) {
            // Opens the gallery only when the permission ends up granted; a refusal does nothing,
            // and the gallery result string is discarded.
            if (requestImageStoragePermission()) openImageGallery(count)
        }

        suspend fun confirmChooseVideo() {
            // Same flow for video, checking video storage permissions and discarding the picked
            // result.
            if (requestImageStoragePermission(PermissionGroups.videoStoragePermissions())) openVideoGallery()
        }

        /**
         * Shows the launch ads downloaded since the start that home has not shown (home shows them
         * on opening when basicProperty.launch.newAdShowOnLaunch is on).
         */
        fun showSplashAd(activity: FragmentActivity) {
            // The path is looked up in basicProperty's text; a missing config gives an empty
            // string to search.
            val newAdShowOnLaunch = JsonUtils.getValueByPath(ConfigCenter.mainJson?.basicProperty?.toString() ?: "", "launch.newAdShowOnLaunch")
            // When that flag is true this method does nothing, leaving the display to the launch
            // path.
            if (BooleanUtils.parseBoolean(newAdShowOnLaunch)) return
            val latest = ConfigCenter.filterLaunchList(ConfigCenter.waitToDownloadLaunchList)
            // Drops every pending ad whose url matches one already in ConfigCenter.launches;
            // removeAll works on the list filterLaunchList returned.
            latest.removeAll { item -> ConfigCenter.launches.any { item.url == it.url } }
            if (latest.isEmpty()) return
            // show throws IllegalStateException when the fragment manager has already saved its
            // state; the dialog is then skipped without error.
            try {
                NewSplashAdDialog(latest) { }.show(activity.supportFragmentManager, "NewSplashAdDialog")
            } catch (ignored: IllegalStateException) {
            }
        }

        /**
         * Single-video picker with no permission check; it resolves through
         * ChooseVideoItemCallback, while chooseVideo uses ChooseVideoResultCallback.
         */
        suspend fun openVideoGallery(): String = suspendCoroutine { continuation ->
            PictureSelector
                .create(ActivityTracker.getTopActivity())
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideImageEngine.getInstance())
                .maxVideoSelectNum(1)
                .minVideoSelectNum(1)
                .forResult(ChooseVideoItemCallback(continuation))
        }

        /**
         * Reads a config JSON, preferring the in-memory cache over the bundled assets.
         */
        @Throws(IOException::class)
        fun readConfigsFromAssets(sign: String): String {
            // isEmpty treats both a missing entry and an empty string as not cached, so an empty
            // cached config is read from assets again.
            if (!TextUtils.isEmpty(ConfigCenter.pageConfigs[sign])) {
                AppLogger.debug("CommonMethods", "readConfigsFromAssets--------------->\u4ece\u7f13\u5b58\u4e2d\u8bfb\u53d6")
                return ConfigCenter.pageConfigs[sign]!!
            }
            AppLogger.debug("CommonMethods", "readConfigsFromAssets--------------->\u4eceassets\u4e2d\u8bfb\u53d6")
            BufferedReader(
                InputStreamReader(
                    BaseApplication.instance().resources.assets
                        .open("configs" + File.separator + sign + ".json")
                )
            ).use { reader ->
                val result = StringBuilder()
                // Lines are appended without their line breaks; that is harmless for JSON but
                // changes text inside multi-line strings.
                while (true) {
                    val line = reader.readLine() ?: break
                    result.append(line)
                }
                // The text is cached under sign, so later calls and getPageName see it without
                // touching assets.
                ConfigCenter.pageConfigs[sign] = result.toString()
                return result.toString()
            }
        }

        /**
         * Returns "no permission" at once when video storage access is missing, otherwise suspends
         * until ChooseVideoResultCallback resumes with the picked video.
         */
        suspend fun chooseVideo(): String {
            val activity = ActivityTracker.getTopActivity()
            if (!PermissionGroups.hasPermissions(activity, PermissionGroups.videoStoragePermissions())) {
                PermissionHelper.showPermissionTip(
                    ActivityTracker.getTopActivity(),
                    PermissionGroups.videoStoragePermissions(),
                    ChooseVideoPermissionCallback()
                )
                return "no permission"
            }
            return suspendCoroutine { continuation ->
                PictureSelector
                    .create(ActivityTracker.getTopActivity())
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideImageEngine.getInstance())
                    .maxVideoSelectNum(1)
                    .minVideoSelectNum(1)
                    .forResult(ChooseVideoResultCallback(continuation))
            }
        }

        /**
         * Copies the JSON params into a string map and hands the request and both callbacks to
         * HttpClient.
         */
        fun httpRequest(
            url: String,
            method: String,
            params: org.json.JSONObject,
            onNext: (String) -> Unit,
            onError: (Throwable) -> Unit
        ) {
            val map = LinkedHashMap<String, String>()
            var itItem: Iterator<String> = params.keys()
            while (itItem.hasNext()) {
                val key = itItem.next()
                // Every value is read with getString, so the request map only ever holds strings;
                // an explicit JSON null becomes a failure here.
                map[key] = params.getString(key)
            }
            HttpClient.request(url, method, map, onNext, onError)
        }

        /**
         * The cache is cleared on the io scheduler; the subscriber runs on the main thread, calls
         * onNext and logs the message from the emitter.
         */
        fun clearImageCache(onNext: (String) -> Unit) {
            Observable
                .create<String> { emitter ->
                    try {
                        // A failed clear does not reach the subscriber as an error; it still emits
                        // a message, the error text.
                        CacheCleaner.clearAppCache(BaseApplication.instance())
                        emitter.onNext(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_cache_cleared))
                    } catch (e: Exception) {
                        emitter.onNext(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_clear_cache_error))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    onNext.invoke("0M")
                    AppLogger.debug("CommonMethods", message)
                }
        }

        /**
         * Returns true at once when every permission in the array is held; otherwise it suspends
         * until the request finishes.
         */
        suspend fun requestImageStoragePermission(permissions: Array<String> = PermissionGroups.storagePermissions()): Boolean {
            val activity = ActivityTracker.getTopActivity()
            if (PermissionGroups.hasPermissions(activity, permissions)) {
                return true
            }
            // ImageStoragePermissionResult resumes the continuation with the grant outcome;
            // StoragePermissionRationale decides how the explanation is shown.
            return suspendCoroutine { continuation ->
                PermissionUtils.permission(*permissions)
                    .rationale(StoragePermissionRationale)
                    .callback(ImageStoragePermissionResult(continuation, activity, permissions))
                    .request()
            }
        }

        /**
         * Records the share type first, then builds the share model on a background thread;
         * ShareActionCallback receives the model and reports through onSuccess or onFail.
         */
        fun share(
            activity: Activity,
            arguments: Map<String, String>,
            onSuccess: () -> Unit,
            onFail: (Throwable) -> Unit
        ) {
            ShareTypeRecorder.record(arguments["shareType"])
            getShareModel(activity, arguments, ShareActionCallback(activity, onFail, onSuccess))
        }

        /**
         * Saves an image given either as an http url (downloaded first) or as base64 data.
         */
        fun saveImage(data: String, context: Context, saveToGallery: Boolean = true, callback: (Boolean) -> Unit) {
            // "url" holds either an http(s) address or base64 image data; callback(false) is
            // called for bad JSON, undecodable data or a failed save.
            try {
                val jsonObject = org.json.JSONObject(data)
                if (!jsonObject.has("url")) {
                    // Without a "url" key the method returns without calling callback at all.
                    return
                }
                val url = jsonObject.optString("url")
                if (url.startsWith("http")) {
                    val dir = ConfigCenter.imageSaveDir()
                    // The file name gets a millisecond timestamp, e.g. "SaveImage_1234567890123",
                    // so repeated saves do not overwrite each other.
                    val fileName = "SaveImage_" + System.currentTimeMillis()
                    Storage.dispatch(
                        ApiRequest(url, isDownload = true),
                        ApiCallback(
                            File::class.java,
                            DownloadFileMapper(dir, fileName),
                            SaveImageDownloadCallback(callback, context, saveToGallery),
                            downloadDir = dir,
                            fileName = fileName
                        ),
                        Repository.Network
                    )
                    return
                }
                // Anything not starting with "http" is decoded as base64; a null bitmap means the
                // data could not be decoded.
                val bitmap = BitmapDecoder.fromBase64(url)
                val saved = bitmap?.let {
                    try {
                        FileUtil.saveBitmapToGallery(context, it, saveToGallery, BooleanCallbackAdapter(callback))
                    } catch (e: Exception) {
                        callback(false)
                    }
                    Unit
                }
                // saved is Unit whenever a bitmap existed, so this branch only handles the
                // decoding failure; save errors were already reported inside the let.
                if (saved == null) {
                    callback(false)
                }
            } catch (e: JSONException) {
                // Only JSON parsing errors are caught here; errors in the download path are left
                // to the download callback.
                callback(false)
            }
        }

        /**
         * Decoding runs through QrUtil.decodeAsync; onResult receives the decoded text.
         */
        fun decodeQR(bitmap: Bitmap, onResult: (String) -> Unit) {
            AppLogger.debug("CommonMethods", "decodeQR")
            QrUtil.decodeAsync(bitmap, onResult)
        }

        /**
         * Sends new web params to Flutter over the audioActionReport channel.
         */
        fun sendNewWebParamsToFlutter(arguments: String, success: (Any?) -> Unit) {
            AppLogger.debug("CommonMethods", "sendNewWebParamsToFlutter")
            FlutterBridge.invokeMethod("audioActionReport", arguments, success)
        }

        /**
         * Returns "" when the file cannot be opened or read, so an empty result cannot be told
         * apart from an empty file.
         */
        fun fileToBase64(path: String): String {
            var result = ""
            try {
                val file = File(path)
                val stream = FileInputStream(file)
                // The buffer is sized from file.length() cast to Int, so one read fills it for
                // files that fit in that range.
                val bytes = ByteArray(file.length().toInt())
                stream.read(bytes)
                stream.close()
                // Base64.DEFAULT inserts line breaks into the output, so the string holds
                // newlines.
                result = Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * Shows a full-screen bottom popup with two choices; the inflated layout's three rows are
         * relabeled, with the third hidden.
         */
        fun showNavigationSelect(context: Context, params: org.json.JSONObject) {
            val view = LayoutInflater.from(context)
                .inflate(com.zenbefen.android.lib_architecture.R.layout.popview_select_navigation, null)
            val navigationSelectPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Tapping the background area or the cancel button dismisses the popup.
            view.findViewById<View>(com.zenbefen.android.lib_architecture.R.id.mod_wisdom_rl_manage_main)
                .setOnClickListener { navigationSelectPopupWindow.dismiss() }
            view.findViewById<View>(com.zenbefen.android.lib_architecture.R.id.manage_button_cancel)
                .setOnClickListener { navigationSelectPopupWindow.dismiss() }
            val amapView = view.findViewById<TextView>(com.zenbefen.android.lib_architecture.R.id.mod_map_tv_amend_site)
            amapView.text = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_amap_navigation)
            // The row whose id mentions amending a site is reused for the Amap choice; its click
            // calls openAmapNavigation with the same params.
            amapView.setOnClickListener { openAmapNavigation(context, params) }
            val baiduView = view.findViewById<TextView>(com.zenbefen.android.lib_architecture.R.id.mod_map_tv_delete_site)
            view.findViewById<View>(com.zenbefen.android.lib_architecture.R.id.mod_map_tv_set_remark_name).visibility = View.GONE
            baiduView.text = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_baidu_navigation)
            baiduView.setOnClickListener { openBaiduNavigation(context, params) }
            // context must be an Activity, since its window's decor view anchors the popup; any
            // other context throws ClassCastException.
            navigationSelectPopupWindow.showAtLocation((context as Activity).window.decorView, Gravity.BOTTOM, 0, 0)
        }

        /**
         * Resets the font scale to 1 so the system font size does not change the layout.
         */
        fun configuration(res: Resources) {
            // Changes the configuration object taken from res directly and then pushes it back
            // with updateConfiguration.
            val config = res.configuration
            // Above API 23 the configuration is reapplied on every call, even when the font scale
            // is already 1.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (config.fontScale != 1F)
                    config.fontScale = 1F
                res.updateConfiguration(config, res.displayMetrics)
            } else {
                if (config.fontScale != 1F) {
                    config.fontScale = 1F
                    res.updateConfiguration(config, res.displayMetrics)
                }
            }
        }

        /**
         * Loads a bitmap from assets/global, returning null when the name is not listed there or
         * decoding fails.
         */
        fun getAssets(resourceName: String): Bitmap? {
            val assets = BaseApplication.instance().assets
            var found = false
            try {
                // A failed listing counts as not found, so the method returns null instead of
                // throwing.
                found = assets.list("global")?.contains(resourceName) == true
            } catch (e: Exception) {
            }
            if (!found) {
                return null
            }
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeStream(assets.open("global" + File.separator + resourceName))
            } catch (e: Exception) {
            }
            return bitmap
        }

        /**
         * Maps the user's chosen language sign to the common sign of the first matching entry in
         * the configured language list, or "" when nothing matches.
         */
        fun getCommonLanguageSign(): String {
            isLanguageFollowSystem()
            var commonLanguageSign = ""
            val defaultLanguageSign =
                ConfigCenter.mainJson?.multilingual?.defaultLanguageSign ?: ""
            // The saved language wins; without one the config's default sign is used, and "" when
            // that is missing too.
            val currentSign: String = runBlocking {
                getSavedCurrentLanguage() ?: defaultLanguageSign
            }
            AppLogger.info("CommonMethods", "\u83b7\u53d6\u5f53\u524d\u8bed\u8a00sign : $currentSign")
            val languageList = ConfigCenter.mainJson?.multilingual?.languageList
            if (languageList != null) {
                val matched = ArrayList<LanguageList>()
                for (item in languageList) {
                    AppLogger.info(
                        "CommonMethods",
                        "\u652f\u6301\u8bed\u8a00\u6807\u8bc6" + item.sign
                                + "  ==  \u83b7\u53d6\u5f53\u524d\u8bed\u8a00sign : " + currentSign
                    )
                    // Example: a saved sign "zh_CN" matching an entry with commonSign "zh" returns
                    // "zh"; only the first match is used.
                    if (item.sign == currentSign) {
                        matched.add(item)
                    }
                }
                // With no match, or a null commonSign on the first match, commonLanguageSign stays
                // "".
                val list = if (matched.isNotEmpty()) matched else null
                val commonSign = list?.get(0)?.commonSign
                if (commonSign != null) {
                    commonLanguageSign = commonSign
                }
            }
            AppLogger.info("CommonMethods", "\u83b7\u53d6\u5f53\u524d\u901a\u7528\u8bed\u8a00sign : $commonLanguageSign")
            return commonLanguageSign
        }

        /**
         * The stored preference wins; the config value is only the default, and only the string
         * "1" counts as true.
         */
        fun isLanguageFollowSystem(): Boolean {
            val followSystem = ConfigCenter.mainJson?.multilingual?.followSystem
            val defaultValue = followSystem == "1"
            val result = AppPreferences.getBoolean("flutter.hmas_languageFollowSystem", defaultValue)
            AppLogger.info("CommonMethods", "\u662f\u5426\u8ddf\u968f\u7cfb\u7edf : $result")
            return result
        }

        /**
         * Builds and shows the update dialog for result; a "force" upgrade_mode hides the close
         * button, blocks back and keeps the dialog open after confirm.
         */
        fun showVersionDialog(activity: Activity, result: VersionResult) {
            val dialog = Dialog(activity, com.zenbefen.android.lib_architecture.R.style.NoBackgroundDialog)
            val binding: DialogVersionUpdateBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                com.zenbefen.android.lib_architecture.R.layout.dialog_version_update,
                null,
                false
            )
            binding.pbUpdate.setStateType(2)
            binding.setNewVersion(result)
            // Only the exact string "force" counts as forced; any other mode, including null, is
            // optional.
            val isForce = result.upgrade_mode == "force"
            val close: HogeImageView = binding.close
            // The close button is hidden for forced updates, so only the confirm button stays.
            ViewUtils.setGone(close, isForce)
            dialog.setCanceledOnTouchOutside(false)
            // A forced update cannot be dismissed with the back key
            dialog.setOnKeyListener { _, keyCode, _ -> isForce && keyCode == KeyEvent.KEYCODE_BACK }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window: Window? = dialog.window
            window?.setWindowAnimations(com.zenbefen.android.lib_architecture.R.style.AdvertisementAnimate)
            binding.close.setOnClickListener { dialog.dismiss() }
            binding.confirm.setOnClickListener {
                val downloadUrl = result.download_url
                if (downloadUrl != null) {
                    // With inner_update true the APK downloads inside the app; otherwise the url
                    // opens in an external viewer.
                    if (result.inner_update.asBoolean(false)) {
                        ApkDownloader(activity, downloadUrl, listener = object : ApkDownloader.DownloadListener {
                            override fun onDownloadProgress(progress: Int) {
                                super.onDownloadProgress(progress)
                                // Progress is shown only for forced updates, because an optional
                                // update's dialog is dismissed right after confirm.
                                if (isForce) {
                                    binding.pbUpdate.visibility = View.VISIBLE
                                    binding.pbUpdate.setProgress(progress)
                                } else {
                                    binding.pbUpdate.visibility = View.GONE
                                }
                                // The bar hides once progress reaches its max, e.g. 100 of max
                                // 100.
                                if (progress >= binding.pbUpdate.max) {
                                    binding.pbUpdate.visibility = View.GONE
                                }
                            }
                        }).start()
                    } else {
                        // A null download_url skips both branches; an optional dialog is still
                        // dismissed below.
                        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)))
                    }
                }
                // A forced dialog stays open during and after confirm, so the user cannot get past
                // it.
                if (!isForce) {
                    dialog.dismiss()
                }
            }
            dialog.setContentView(binding.root)
            // Showing a dialog for a finishing activity would fail, so the dialog is built but not
            // shown.
            if (!activity.isFinishing) {
                dialog.show()
            }
        }

        /**
         * Returns the font name mapped to key in the config's fontList, or "" when the list or key
         * is missing.
         */
        fun getFontFamily(key: String): String {
            val fontList = ConfigCenter.mainJson?.fontList
            if (fontList != null && fontList.has(key)) {
                return fontList.get(key).asString
            }
            return ""
        }

        /**
         * Returns the expected font path in the font folder, copying the font there from resources
         * or assets first when the file is missing.
         */
        fun getFontPath(fontName: String): String {
            val fontDir = ConfigCenter.getFontDir()
            val separator = File.separator
            val fontPath = fontDir + separator + fontName
            if (FileUtils.isFileExists(fontPath)) {
                return fontPath
            }
            // The resource name is the part before the first dot, e.g. "Title.Bold.ttf" gives
            // "Title".
            val name = fontName.split(".")[0]
            val application = BaseApplication.instance()
            if (!FileUtil.copyFromRes(application, name, fontDir, fontName)) {
                FileUtil.copyFromAssets(application, "font" + separator + fontName, fontDir, fontName)
            }
            // The path is returned even when both copies fail, so callers may get a path to a file
            // that does not exist.
            return fontPath
        }

        /**
         * Returns the location JSON from fetchLocation, or "" when the location permission request
         * is refused.
         */
        suspend fun getLocation(): String {
            val activity = ActivityTracker.getTopActivity()
            if (PermissionGroups.hasPermissions(activity, PermissionGroups.locationPermissions())) {
                return fetchLocation()
            }
            // Both coarse and fine location are requested together; the coroutine resumes with the
            // grant outcome through LocationPermissionResult.
            val permissions =
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            val granted: Boolean = suspendCoroutine { continuation ->
                PermissionUtils.permission(*permissions)
                    .rationale(LocationPermissionRationale)
                    .callback(LocationPermissionResult(continuation, activity, permissions))
                    .request()
            }
            if (!granted) {
                return ""
            }
            return fetchLocation()
        }

        /**
         * Resolves with "{}" when no location service is registered; otherwise it waits for
         * LocationChangeCallback to resume the continuation.
         */
        suspend fun fetchLocation(): String = suspendCoroutine { continuation ->
            if (LocationServiceManager.getService() == null) {
                continuation.resume("{}")
            } else {
                LocationServiceManager.getService()?.getLocation(LocationChangeCallback(continuation))
            }
        }

        /**
         * Reports "true" through callback and starts recording once microphone permission is
         * granted; a plain denial reports nothing.
         */
        fun startRecord(activity: Activity, callback: (String) -> Unit) {
            val permissions = PermissionGroups.audioPermissions()
            if (!PermissionGroups.hasPermissions(activity, permissions)) {
                PermissionUtils.permission("MICROPHONE")
                    .rationale { rationaleActivity, shouldRequest ->
                        AlertDialog.Builder(rationaleActivity)
                            .setTitle(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_permission_apply))
                            .setMessage(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_apply_recording_storage_permissions_tip))
                            .setPositiveButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_agree)) { _, _ ->
                                shouldRequest.again(true)
                            }
                            .setNegativeButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel)) { _, _ ->
                                shouldRequest.again(false)
                            }
                            .show()
                    }
                    .callback { isAllGranted, _, deniedForever, _ ->
                        if (isAllGranted) {
                            // The callback fires before recording starts, so "true" means
                            // permission was granted, not that recording is running.
                            callback("true")
                            beginRecording()
                        } else if (deniedForever.isNotEmpty()) {
                            AppLogger.debug("CommonMethods", "\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e")
                            ToastUtil.showText(PermissionHelper.getNoPermissionTip(activity, permissions))
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }
                    .request()
            } else {
                callback("true")
                beginRecording()
            }
        }

        /**
         * Resolves a native image: remote config first, then the local image folder,
         * which is filled from drawable or assets when missing.
         */
        fun getNativeImage(resourceName: String): String {
            // Returns a file path the image is expected at, in the search order of remote config,
            // then local folder, then copy-in.
            AppLogger.debug("CommonMethods", "getNativeImage: $resourceName")
            val imageDir = ConfigCenter.getGlobalDir()
            val configPath = ConfigCenter.loadStringValue("current_config_path")
            val separator = File.separator
            val remotePath = configPath + separator + "images" + separator + "global" + separator + resourceName
            // An empty config path skips the remote lookup, since the joined path would not point
            // into a config folder.
            if (configPath.length > 0 && FileUtils.isFileExists(remotePath)) {
                AppLogger.debug("CommonMethods", "getNativeImage from remote config: $remotePath")
                return remotePath
            }
            val localPath = imageDir + separator + resourceName
            if (FileUtils.isFileExists(localPath)) {
                AppLogger.debug("CommonMethods", "getNativeImage from file: $localPath")
                return localPath
            }
            // Example: "logo.png" is looked up as drawable "logo", then as assets
            // "global/logo.png", and copied to the local folder under its full name.
            val name = resourceName.split(".")[0]
            val application = BaseApplication.instance()
            if (FileUtil.copyFromRes(application, name, imageDir, resourceName)) {
                AppLogger.debug("CommonMethods", "\u4ecedrawable\u83b7\u53d6")
            } else if (FileUtil.copyFromAssets(application, "global" + separator + resourceName, imageDir, resourceName)) {
                AppLogger.debug("CommonMethods", "\u4eceAssets\u83b7\u53d6")
            }
            AppLogger.debug("CommonMethods", "\u6700\u7ec8\u8d44\u6e90\u8def\u5f84\u4e3a: $localPath")
            // The local path is returned even when both copies failed, so the file may not exist.
            return localPath
        }

        /**
         * Reads "pageName" only from configs already cached by readConfigsFromAssets; an uncached
         * sign or a config without it gives "".
         */
        fun getPageName(sign: String): String {
            if (ConfigCenter.pageConfigs.containsKey(sign)) {
                val jsonObject = org.json.JSONObject(ConfigCenter.pageConfigs[sign] ?: "")
                if (jsonObject.has("pageName")) {
                    return jsonObject.getString("pageName")
                }
            }
            return ""
        }

        fun getAppParams(): String {
            // Serializes the request headers built by ConfigCenter as a JSON object string.
            val map = ConfigCenter.buildRequestHeaders()
            return JsonUtils.toJson(map)
        }

        fun getScanQRCode(disableGoResult: Boolean, result: (String) -> Unit) {
            AppLogger.debug("CommonMethods", "getScanQRCode")
            // The result callback is stored in StringCallbackHolder; the route itself only gets
            // the disableGoResult flag.
            StringCallbackHolder.setCallback(result)
            val activity = ActivityTracker.getTopActivity()
            ARouter.getInstance().build("/scan/ScanStyle1").withBoolean("disableGoResult", disableGoResult).navigation(activity)
        }

        /**
         * Collects app, device and display info as JSON; with no main config or no basicInfo the
         * map stays empty.
         */
        fun getAppInfo(): String {
            val map = LinkedHashMap<String, Any?>()
            val model = ConfigCenter.mainJson
            if (model != null) {
                val basicInfo = model.basicInfo
                if (basicInfo != null) {
                    val application = BaseApplication.instance()
                    map["appid"] = basicInfo.appId
                    map["system"] = CacheCleaner.getOsVersion()
                    map["program_type"] = "Android"
                    map["device_token"] = CacheCleaner.getClientId(application)
                    map["program_version"] = basicInfo.appVersion
                    map["program_name"] = basicInfo.appName
                    map["companyid"] = basicInfo.companyId
                    // deviceInfo carries the SDK level as a string, e.g. "33".
                    map["deviceInfo"] = DeviceInfo(Build.VERSION.SDK_INT.toString())
                    // systemThemeStyle is 1 in dark mode and 0 otherwise.
                    map["systemThemeStyle"] = if (CacheCleaner.isDarkMode(application)) 1 else 0
                    // The status bar height is converted from pixels to dp and sent as a string.
                    map["appStatusBarHeight"] = ScreenUtils.pxToDp(
                        application,
                        ScreenUtils.getStatusBarHeight(application)
                    ).toString()
                    map["currentLanguage"] = getCommonLanguageSign()
                    map["currentAppStyle"] = AppStyleManager.getAppStyle()
                }
            }
            return JsonUtils.toJson(map)
        }

        /**
         * The cache size is computed on the io scheduler and delivered to onNext on the main
         * thread; a failure delivers the error text instead of a size.
         */
        fun getImageCacheSize(onNext: (String) -> Unit) {
            Observable
                .create<String> { emitter ->
                    try {
                        emitter.onNext(CacheCleaner.getCacheSize(BaseApplication.instance()))
                    } catch (e: Exception) {
                        emitter.onNext(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_get_cache_size_exception))
                    }
                }
                .subscribeOn(Schedulers.io()) // Specify which thread to take time-consuming operations on
                .observeOn(AndroidSchedulers.mainThread()) // Specify which thread to operate under
                .subscribe { cacheSize ->
                    onNext.invoke(cacheSize)
                    AppLogger.debug("CommonMethods", cacheSize)
                }
        }

        fun stopRecord(callback: (String) -> Unit) {
            val recorder = AudioRecorder.getInstance(BaseApplication.instance())
            // The result listener is set before stop, so the outcome of stopping reaches callback.
            recorder.setOnResultListener(AudioRecordCallback(callback))
            recorder.stop()
        }

        /**
         * Reports the share task to the server when a user is logged in.
         */
        fun shareTaskTrigger() {
            // An empty token means no logged-in user, and nothing is sent.
            if (getToken().length == 0) {
                return
            }
            var requestUrl: String? = null
            var method: String? = null
            val api = ConfigCenter.mainJson?.api
            if (api != null) {
                // The request address comes from the "taskTrigger" node of the api config; without
                // it requestUrl stays null and nothing is sent.
                val taskTriggerElement = JsonUtils.findNode(api, "taskTrigger")
                val apiX = if (taskTriggerElement != null) {
                    JsonUtils.fromJson(taskTriggerElement, Api::class.java).api
                } else {
                    null
                }
                if (apiX != null) {
                    // host and path are joined into one url by CacheCleaner.joinPath.
                    requestUrl = CacheCleaner.joinPath(apiX.host, apiX.path)
                    method = apiX.method
                }
            }
            val share = ConfigCenter.mainJson?.taskTrigger?.share
            if (requestUrl != null) {
                // The method defaults to POST; timestamp is in whole seconds, e.g. 1234567890123
                // ms gives "1234567890", and a missing share value is sent as the text "null".
                HttpClient.requestTyped(
                    requestUrl,
                    method ?: "POST",
                    mapOf(
                        "task_key" to share.toString(),
                        "timestamp" to (System.currentTimeMillis() / 1000).toString()
                    ),
                    TaskTriggerModel::class.java,
                    { },
                    { }
                )
            }
        }

        /**
         * Returns the stored user info JSON with the current token added under both auth keys; a
         * null or empty stored value is returned unchanged.
         */
        fun getUserInfo(): String? {
            var userInfo = AppPreferences.getString("flutter.hmas_userInfo")
            org.json.JSONObject()
            if (userInfo != null && userInfo.length > 0) {
                val jsonObject = org.json.JSONObject(userInfo)
                val token = getToken()
                // The token is added only to the returned copy; the stored user info is not
                // updated.
                jsonObject.put("Member-User-Authorization", token)
                jsonObject.put("userTokenKey", token)
                userInfo = jsonObject.toString()
            }
            return userInfo
        }

        fun updateUserInfo(arguments: String, success: (Any?) -> Unit) {
            AppLogger.debug("CommonMethods", "updateUserInfo")
            FlutterBridge.invokeMethod("updateUserInfo", arguments, success)
        }

        fun removeCalendarEvent(
            context: Context,
            title: String,
            desc: String,
            userName: String,
            startTime: String,
            endTime: String
        ): Boolean {
            val calendarService = CalendarManager.getService()
            return calendarService?.removeEvent(
                context,
                CalendarEvent(title, desc, userName, startTime, endTime)
            ) ?: false
        }

        /**
         * Opens the login page presented modally; extra params are appended to the url when
         * UrlParams can append them, otherwise the plain url is used.
         */
        fun goToLogin(map: Map<String, Any>? = null) {
            var url = "hmas://builtin/f_buildin_login?pageTransition=present"
            if (map != null) {
                val withParams = UrlParams.appendParams("hmas://builtin/f_buildin_login?pageTransition=present", map)
                if (withParams != null) {
                    url = withParams
                }
            }
            FlutterRouter.open(url, ActivityTracker.getTopActivity())
        }

        /**
         * Returns the captured result string, or "false" at once when camera permission was
         * missing.
         */
        suspend fun takePhoto(deviceFront: String): String {
            val activity = ActivityTracker.getTopActivity()
            val permissions = arrayOf("android.permission.CAMERA")
            if (!PermissionGroups.hasPermissions(activity, permissions)) {
                PermissionUtils.permission(*permissions)
                    .rationale { rationaleActivity, shouldRequest ->
                        AlertDialog.Builder(rationaleActivity)
                            .setTitle(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_permission_apply))
                            .setMessage(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_apply_camera_permissions_tip))
                            .setPositiveButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_agree)) { _, _ ->
                                shouldRequest.again(true)
                            }
                            .setNegativeButton(ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel)) { _, _ ->
                                shouldRequest.again(false)
                            }
                            .show()
                    }
                    .callback { isAllGranted, _, deniedForever, _ ->
                        if (!isAllGranted && deniedForever.isNotEmpty()) {
                            AppLogger.debug("CommonMethods", "\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e")
                            ToastUtil.showText(PermissionHelper.getNoPermissionTip(activity, permissions))
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }
                    .request()
                // The permission request runs, but the method returns without waiting; a granted
                // request needs a second call to open the camera.
                return "false"
            }
            // "1" selects the front camera; any other value keeps the default, and the coroutine
            // waits for ChooseMediaResultCallback.
            return suspendCoroutine { continuation ->
                PictureSelector
                    .create(ActivityTracker.getTopActivity())
                    .openCamera(PictureMimeType.ofImage())
                    .isCameraAroundState("1" == deviceFront)
                    .forResult(ChooseMediaResultCallback(continuation))
            }
        }

        /**
         * Returns false when no calendar service is registered.
         */
        fun hasCalendarEvent(context: Context, title: String, desc: String, startTime: String): Boolean {
            val calendarService = CalendarManager.getService()
            return calendarService?.containsEvent(context, title, desc, startTime) ?: false
        }

        /**
         * Returns null when no language has been saved; getCommonLanguageSign then falls back to
         * the config default.
         */
        fun getSavedCurrentLanguage(): String? {
            return AppPreferences.getString("flutter.hmas_savedCurrentLanguage")
        }

        /**
         * Uses the AudioRecorder instance tied to the application, the same one stopRecord stops.
         */
        fun beginRecording() {
            AudioRecorder.getInstance(BaseApplication.instance()).start()
        }

        /**
         * Replaces the stored user info string whole; getUserInfo reads this value back.
         */
        fun saveUserInfo(data: String) {
            AppPreferences.putString("flutter.hmas_userInfo", data)
        }

        /**
         * Missing token reads as "", which shareTaskTrigger treats as logged out.
         */
        fun getToken() = AppPreferences.getString("flutter.hmas_token") ?: ""
    }
}
