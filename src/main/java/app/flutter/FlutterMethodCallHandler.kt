/*
 * Routes each Flutter method-channel call to a native handler chosen by the method name. Each
 * handler reads its arguments from MethodCall and answers through MethodChannel.Result, mostly
 * with JSON strings built by JsonUtils, Gson, JSONObject or by hand. Many handlers look up the
 * foreground activity through ActivityManager at call time. Login, permission, calendar, sharing,
 * version-check, location and cache handlers keep the Result and answer from a callback. Audio
 * state lives in the AudioPlayer singleton: handlePlayAudio sets it up and registers listeners
 * that push "sendAudioPlayData" events to Flutter through FlutterChannel, and tab-bar visibility
 * is shared through the LiveDataBus channel "tabbar_visible".
 */
package app.flutter

import activitystack.ActivityManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import audio.AudioConfig
import audio.FloatWindowService
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.zenbefen.android.comp_webview.startup.HogeWebViewInitializer
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebViewSDK
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.framework.ConfigStoreHolder
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.IAccountAuthResp
import com.zenbefen.android.lib_architecture.model.LoginResult
import com.zenbefen.android.lib_architecture.model.UserInfo
import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager as AudioPlayer
import com.zenbefen.android.lib_hogeview.view.audio.bean.Audio
import com.zenbefen.android.mod_flutter.FlutterChannel
import com.zenbefen.android.mod_flutter.activity.HogeFlutterTransparentActivity
import apk.install.AppStyleManager
import apk.install.CommonMethods
import apk.install.DelayedAction
import apk.install.LanguageManager
import app.dialog.LoadingManager
import permission.FloatPermission as FloatPermissionHelper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livebus.LiveDataBus
import jc.AppLogger
import maintab.MainTabFragment
import org.json.JSONObject
import permission.PermissionGroups
import permission.PermissionHelper
import ab.SdkRegistry
import platform.ShareContentType
import platform.ShareType
import bridge.FloatWindowState
import statistics.Statistics
import event.EventDataBuilder
import api.ApiRequest
import storage.Storage
import app.util.JsonUtils
import app.util.ResourceUtil
import app.util.SafeExecutor
import app.util.ScreenUtils
import nc.asBoolean
import util.ToastUtil
import java.io.File

class FlutterMethodCallHandler : MethodChannel.MethodCallHandler {
    /**
     * Tag for AppLogger calls; the private audio and login callbacks read it through their handler
     * parameter.
     */
    val logTag = "FlutterMethodCall"

    //    方法调用
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each branch passes the same call and result to one handler. Names not listed reach the
        // else branch, which only writes a debug log line.
        when (call.method) {
            //获取随机生成的app图标
            "setAlternateIconsRandom" -> generateRandomIcons(call, result)
//            获取国际化语言相关信息
            "getHMASLanguageInfo" -> getLanguageInfo(call, result)
            // toast提示
            "showToast" -> showToast(call, result)

            "playAudio" -> handlePlayAudio(call, result)
//            前往原生前扫码页面
            "goToNativeScan" -> goToNativeScan(call, result)
            //获取字体的本地路径
            "getFontPath" -> getFontPath(call, result)
//            获取图片缓存大小
            "getImageCacheSize" -> getImageCacheSize(call, result)
//        拨打电话
            "callTelePhone" -> dialPhone(call, result)
//      获取当前屏幕状态
            "getOrientationType" -> getOrientationType(call, result)
//        一键登录功能
            "oneClickAuth" -> startOneClickAuth(call, result)

//      获取状态栏ui颜色
            "getStatusBarStyle" -> getStatusBarStyle(call, result)
//            获取请求头参数
            "getHMASHeaders" -> getHmasHeaders(call, result)
//            获取音频播放相关信息(暂停\播放等)
            "getPlayAudioData" -> getPlayAudioData(call, result)
//            获取服务端api配置
            "getDynamicConfig" -> getDynamicConfig(call, result)
//            获取tabbar的当前选中状态
            "getCurrentOnTabBar" -> getCurrentOnTabBar(call, result)
            "getAllPageConfig" -> getAllPageConfig(call, result)
//            打开应用商店填写评品
            "appUserReviews" -> openAppReviews(call, result)
//            设置屏幕方向
            "setOrientationType" -> setOrientationType(call, result)
            //          第三方登录
            "requestPlatformLogin" -> requestPlatformLogin(call, result)
           //            获取web配置信息
            "requestDevLatestConfig" -> requestDevLatestConfig(call, result)
            //          分享
            "requestShareTo" -> requestShareTo(call, result)
//          主题相关信息
            "getThemeImage" -> getThemeImage(call, result)
//            设置原生tabbar 的展示与隐藏
            "setNativeTabBarHidden" -> setNativeTabBarHidden(call, result)
//            获取页面配置信息
            "getPageConfig" -> getPageConfig(call, result)
//            订阅状态管理
            "hmasStateManage" -> manageSubscribeState(call, result)
//            获取主题文件信息
            "getThemeResource" -> getThemeResource(call, result)
//          检测权限状态
            "checkPermission" -> checkPermission(call, result)
            "getMockJsonData" -> getMockJsonData(call, result)
//            获取实况订单
            "getLiveOrder" -> createLiveOrder(call, result)
//            获取是否进入灰态
            "getAppGrayConfig" -> getAppGrayConfig(call, result)
//            获取原生资源的全路径
            "getNativeImage" -> getNativeImage(call, result)
            "getWeChatLogin" -> getWeChatLogin(call, result)
//            检测app升级
            "checkVersionUpdate" -> checkVersionUpdate(call, result)
//            设置页面主题
            "setTheme" -> setTheme(call, result)
            "callJsMethod" -> callWebJsMethod(call, result)
//            获取定位信息
            "getLocationInfo" -> getLocationInfo(call, result)
//            刷新页面
            "webPageRefresh" -> reloadWebPage(call, result)
//            使用系统浏览器打开页面
            "webPageBrowserOpen" -> openWebPageInBrowser(call, result)
//            设置暗黑模式是否跟随系统
            "setDarkModeFollowSystem" -> setDarkModeFollowSystem(call, result)
//            发送原生通知 主要处理登出、登录、语言切换、玻璃态切换通知
            "postNativeNotification" -> postNativeNotification(call, result)
//            清除image图片缓存
            "clearImageCache" -> clearImageCache(call, result)
//              原生tabbar隐藏属性
            "getNativeTabBarHidden" -> getNativeTabBarHidden(call, result)
//            设置状态栏ui颜色
            "setStatusBarStyle" -> setStatusBarStyle(call, result)
//              获取系统SDK版本
            "getAndroidSdkInt" -> getAndroidSdkInt(call, result)
            else -> AppLogger.debug(logTag, "onMethodCall else")
        }
    }

    fun getHmasHeaders(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getHMASHeaders")
        // Serializes the header map from ConfigCenter.buildRequestHeaders into one JSON string for
        // the Dart side.
        result.success(JsonUtils.toJson(ConfigCenter.buildRequestHeaders()))
    }

    /**
     * Expects a nested request: "methodName" picks the action and "arguments" holds its
     * parameters. The reply is always a JSON object string: {"success":"1","result":...} for a
     * known action, or "{}" when methodName is missing or unknown, because nothing is put into
     * data.
     */
    fun getLanguageInfo(call: MethodCall, result: MethodChannel.Result) {
        // 方法名
        val methodName = call.argument<String>("methodName")
        // 参数
        val arguments = call.argument<Map<String, Any>>("arguments")

        val data = JSONObject()
        when (methodName) {
            "getLanguageMap" -> {
                data.put("success", "1")
                // A missing languageCode, or a call with no arguments map, is passed to
                // LanguageManager as an empty string.
                val languageCode = (arguments?.get("languageCode") as String?) ?: ""
                val languageMap = LanguageManager.loadStringResources(BaseApplication.getInstance(), languageCode)
                data.put("result", languageMap)
            }
            "getSystemLanguage" -> {
                data.put("success", "1")
                data.put("result", LanguageManager.getSystemLanguage())
            }
        }
        AppLogger.info(logTag, "获取多语言相关信息 $data")
        result.success(data.toString())
    }

    /**
     * Adds, removes or checks a calendar event for a live programme. It reads the event fields
     * (each defaults to an empty string), pads both times to 13 digits, asks for calendar
     * permission and then runs the action picked by operate. The reply is sent from inside the
     * permission callback.
     */
    fun createLiveOrder(call: MethodCall, result: MethodChannel.Result) {
        var title = call.argument<String>("title") ?: ""
        var desc = call.argument<String>("subTitle") ?: ""
        var userName = call.argument<String>("user_name") ?: ""
        var startTime = call.argument<String>("start_time") ?: ""
        var endTime = call.argument<String>("end_time") ?: ""
        // With no "operate" argument the default "1" makes shareFromOperate add the event.
        var operate = call.argument<String>("operate") ?: "1"

        //开始时间和结束时间末尾补0到13位
        startTime = startTime.padEnd(13, '0')
        // padEnd only appends, so a 10-digit seconds value such as "1234567890" becomes the
        // 13-digit "1234567890000". A value that is already 13 or more characters long is left as
        // it is, and an empty time becomes thirteen zeros.
        endTime = endTime.padEnd(13, '0')
        val currentAct = ActivityManager.instance().currentActivity()

        AppLogger.debug(
            logTag, "getLiveOrder-" +
                    "\noperate-$operate " +
                    "\ntitle-$title " +
                    "\ndesc-$desc " +
                    "\nuserName-$userName " +
                    "\nstartTime-$startTime " +
                    "\nendTime-$endTime "
        )

        // The lambda receives the grant flag. When it is false, no calendar action runs and status
        // is false.
        CommonMethods.requestCalendarPermission(currentAct, operate) {
            val status = if (it) {
                shareFromOperate(operate, currentAct, title, desc, userName, startTime, endTime)
            } else {
                false
            }
            AppLogger.debug(logTag, "status:$status")
            // The JSON is built by hand with an unquoted boolean, for example {"status":true}.
            result.success("{\"status\":$status}")
        }
    }

    /**
     * Maps operate to a calendar action: "0" removes the event, "1" adds it and "2" checks whether
     * it exists. The check uses only the title, description and start time. A null or any other
     * operate value returns false without touching the calendar.
     */
    private fun shareFromOperate(
        operate: String?, currentAct: Context,
        title: String, desc: String, userName: String, startTime: String, endTime: String
    ): Boolean {
        when (operate) {
            "0" -> return CommonMethods.removeCalendarEvent(currentAct, title, desc, userName, startTime, endTime)
            "1" -> return CommonMethods.addCalendarEvent(currentAct, title, desc, userName, startTime, endTime)
            "2" -> return CommonMethods.hasCalendarEvent(currentAct, title, desc, startTime)
        }
        return false
    }

    /**
     * Makes sure FloatWindowState reports a grant before fetching the location. When there is no
     * grant yet, the fetch runs only if the request callback delivers true.
     */
    fun getLocationInfo(call: MethodCall, result: MethodChannel.Result) {
        val checkLocationPermission = FloatWindowState.isGranted()
        if (!checkLocationPermission) {
            FloatWindowState.request { granted ->
                if (granted == true) {
                    getRealLocationInfo(call, result)
                }
            }
        } else {
            getRealLocationInfo(call, result)
        }
    }

    fun getRealLocationInfo(call: MethodCall, result: MethodChannel.Result) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so fetchLocation
        // stays off the main thread. The reply is switched back to Dispatchers.Main because
        // Flutter results are answered on the platform thread.
        GlobalScope.launch {
            val location = CommonMethods.fetchLocation()
            // An empty location string sends no reply.
            if (location.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    AppLogger.debug(logTag, "获取定位相关信息 $location")
                    result.success(location)
                }
            }
        }
    }

    fun getMockJsonData(call: MethodCall, result: MethodChannel.Result) {
        // Logs the raw arguments and replies with an empty string.
        AppLogger.debug(logTag, "getMockJsonData" + call.arguments)
        result.success("")
    }

    /**
     * Resolves a native image name to a local path. A null name, and any name starting with
     * "http", replies with "". For example "logo" is resolved by CommonMethods.getNativeImage,
     * while "httpBanner" is not resolved because it also matches the prefix test.
     */
    fun getNativeImage(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getNativeImage")
        val resourceName = call.argument<String>("name")
        if (resourceName != null && !resourceName.startsWith("http")) {
            // An empty name reaches this check because "" does not start with "http".
            if (TextUtils.isEmpty(resourceName)) {
                result.success("")
            } else {
                val resourcePath = CommonMethods.getNativeImage(resourceName)
                result.success(resourcePath)
            }
        } else {
            result.success("")
        }
    }

    fun getNativeTabBarHidden(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getNativeTabBarHidden")
        var status = false
        // The channel holds a View visibility value. 0 means visible; 8 (GONE) is written by
        // setNativeTabBarHidden. Only a value of 8 reports true here, and an unset channel reports
        // false.
        val visible = LiveDataBus.get("tabbar_visible", Int::class.javaObjectType).value as Int?
        if (visible == 8) {
            status = true
        }
        result.success(status)
    }

    /**
     * Replies with the orientation value from ScreenUtils for the foreground activity, or with
     * error code "-1" when there is no current activity.
     */
    fun getOrientationType(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getOrientationType    " + call.arguments)
        val ac = ActivityManager.instance().currentActivity()
        if (ac != null) {
            result.success(ScreenUtils.getOrientation(ac))
        } else {
            result.error("-1", "获取当前屏幕选装状态失败", "获取当前activity失败")
        }
    }

    /**
     * Looks up a single page configuration in ConfigCenter.pageConfigs, using the "sign" argument
     * as the key.
     */
    fun getPageConfig(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getPageConfig    " + call.arguments)
        val pageConfig = ConfigCenter.pageConfigs
        val sign = call.argument<String>("sign")
        result.success(pageConfig[sign])
    }

    /**
     * Replies with a JSON snapshot of the player: id, playData, index, playSpeed and playState.
     * Before AudioPlayer is initialized it replies with the plain text "over init
     * getPlayAudioData" instead of JSON, so Dart callers must handle both shapes.
     */
    fun getPlayAudioData(call: MethodCall, result: MethodChannel.Result) {
        if (AudioPlayer.isInitialized) {
            val data = LinkedHashMap<String, Any?>()
            // Both branches yield the input value, so index always equals AudioPlayer.index.
            val index = AudioPlayer.index.let {
                if (it == 0) {
                    0
                } else {
                    it
                }
            }
            val audio = AudioPlayer.player.getAudio(index)
            // When getAudio returns null, the id becomes the string "null", because Kotlin's
            // toString on a null receiver returns "null".
            data["id"] = audio?.getId().toString()
            data["playData"] = AudioPlayer.playData
            data["index"] = AudioPlayer.index
            data["playSpeed"] = AudioPlayer.player.speed
            data["playState"] = AudioPlayer.player.playState

            result.success(JsonUtils.toJson(data))
        } else {
            result.success("over init getPlayAudioData")
        }
    }

    fun getStatusBarStyle(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getStatusBarStyle    " + call.arguments)
        val ac = ActivityManager.instance().currentActivity()
        if (ac != null) {
            // The style value is converted to a String before it is sent.
            result.success(ScreenUtils.getStatusBarStyle(ac).toString())
        } else {
            result.error("-1", "获取状态栏ui颜色失败", "获取当前activity失败")
        }
    }

    /**
     * 获取主题图片信息
     */
    fun getThemeImage(call: MethodCall, result: MethodChannel.Result) {
        // Only logs and replies with an empty string.
        AppLogger.debug(logTag, "getThemeImage")
        result.success("")
    }

    /**
     * 获取主题文件信息
     */
    fun getThemeResource(call: MethodCall, result: MethodChannel.Result) {
        // Replies with JSON holding the theme config and the image folder inside the theme
        // directory. For example, a theme dir "/data/theme" gives "/data/theme/image" on Android,
        // where File.separator is "/".
        AppLogger.debug(logTag, "getThemeResource ")
        val data = HashMap<String, Any?>()
        data["config"] = ConfigCenter.themeConfig
        data["imagePath"] = "${ConfigCenter.getThemeDir()}${File.separator}image"
        val dataJson = JsonUtils.toJson(data)
        AppLogger.debug(logTag, "getThemeResource $dataJson")
        result.success(JsonUtils.toJson(data))
    }

    fun getWeChatLogin(call: MethodCall, result: MethodChannel.Result) {
        // Only logs and replies with an empty string.
        AppLogger.debug(logTag, "getWeChatLogin")
        result.success("")
    }


    /**
     * Handles the nested methodName against the subscription store, keyed by the current account.
     * The reply is data: a JSON or array string for the two read actions, and "" for
     * reloadAllStorage, setSubscribe, unknown names or a null store.
     */
    fun manageSubscribeState(call: MethodCall, result: MethodChannel.Result) {

        val methodName = call.argument<String>("methodName")
        val arguments = call.argument<Map<String, Any>>("arguments")

        // A missing subscribeID, or a call with no arguments map, is handled as the empty id "".
        var id = (arguments?.get("subscribeID") as String?) ?: ""
        var data = ""

        ConfigStoreHolder.getSubscribeStore()?.let { item ->
            //取末尾10位作为订阅存储使用的key
            var key = CommonMethods.getToken()
            // Uses the last 10 characters of the token; for a 32-character token that is the
            // characters at positions 22 to 31. A non-empty token must be at least 10 characters
            // long, or substring gets a negative start index and throws. An empty token gives the
            // key "".
            key = if (key.isNotEmpty()) {
                key.substring(key.length - 10, key.length)
            } else ""

//            保存订阅状态使用的账号id
            item.setAccountKey(key)

            if (methodName == "reloadAllStorage") {
                item.reloadAllStorage()
//                根据 订阅id 获取订阅状态
            } else if (methodName == "getIsSubscribed") {
                item.isSubscribed(id)
                // The result of isSubscribed is put inside quotes as a string. For example, a
                // result of 1 replies {"isSubscribed":"1"}.
                data = "{\"isSubscribed\":\"${item.isSubscribed(id)}\"}"
            } else if (methodName == "getIsSubscribedArray") {
                // The store already returns a String, so it is sent without further serialization.
                data = item.getSubscribedArray()
//            保存订阅状态 根据订阅id  isSubscribed订阅状态
            } else if (methodName == "setSubscribe") {
                // The default is 0 when no "isSubscribed" text is given. The text must be an
                // integer, such as "1", because toInt throws NumberFormatException on anything
                // else.
                var isSubscribed = 0
                if (arguments != null) {
                    val subscribedText = arguments["isSubscribed"] as String?
                    subscribedText?.let {
                        isSubscribed = subscribedText.toInt()
                    }
                }
                ConfigStoreHolder.getSubscribeStore()?.setSubscribe(id, isSubscribed)
                AppLogger.debug(logTag, "保存订阅状态 $id $isSubscribed")
            }
        }

        result.success(data)
    }

    fun setTheme(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "setTheme")
        result.success("")
    }

    /**
     * Forwards the nested methodName and arguments (serialized to a JSON string) to the JS bridge
     * of the topmost web view. When no web view is on top, the safe-call chain skips the call. The
     * completion lambda is empty.
     */
    fun callWebJsMethod(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "callJsMethod： arguments: " + JsonUtils.toJson(call.arguments))
        val methodName = call.argument<String>("methodName")
        val arguments = call.argument<Map<String, Any>>("arguments")

        // This lookup is used only for the log line below; the call itself queries the SDK again.
        val iWebView = HogeWebViewSDK.getInstance().topHogeWebView()?.getIWebView()
        AppLogger.debug(logTag, "当前iWebView: $iWebView")
        HogeWebViewSDK.getInstance().topHogeWebView()?.getIWebView()
            ?.callJsMethod(methodName, JsonUtils.toJson(arguments)) {
            }
    }


    /**
     * Opens "webLink" with an ACTION_VIEW intent from the foreground activity. Any exception from
     * parsing or from startActivity, including a missing link or no app able to handle it, is
     * caught and shown as a toast.
     */
    fun openWebPageInBrowser(call: MethodCall, result: MethodChannel.Result) {
        val url = call.argument<String>("webLink")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ActivityManager.instance().currentActivity().startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showRes(R.string.hmas_arouter_parameter_exception)
        }
    }

    fun setDarkModeFollowSystem(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "setDarkModeFollowSystem")
        val followSystem = call.argument<Int>("followSystem")
        // When "followSystem" is missing, the reply is null. Otherwise it is whatever
        // ScreenUtils.setDarkModeFollowSystem returns.
        result.success(followSystem?.let { ScreenUtils.setDarkModeFollowSystem(it) })
    }

    /**
     * Reacts to native notifications by "name": logout, login, language change and app-style
     * change. Other names do nothing.
     */
    fun postNativeNotification(call: MethodCall, result: MethodChannel.Result) {
        val name = call.argument<String>("name")
        when (name) {
            //退出登录
            "hmas_UserLogout" -> {
                // configUpdated is posted before the activity lookup. So if no activity is
                // current, the early return skips only the statistics event, not the config flag.
                ConfigCenter.configUpdated.postValue(false)
                val activity = ActivityManager.instance().currentActivity() ?: return
                Statistics.track(
                    activity,
                    EventDataBuilder.build("userLogout", emptyMap<String, Any>())
                )
            }

            //登陆
            "hmas_GetUserInfoOnLogin" -> {
                // Same order as logout: the flag is posted first, and the tracking call needs a
                // current activity.
                ConfigCenter.configUpdated.postValue(true)
                val activity = ActivityManager.instance().currentActivity() ?: return
                Statistics.track(
                    activity,
                    EventDataBuilder.build("userLogin", emptyMap<String, Any>())
                )
            }

            //语言切换
            "hmas_ChangeLanguage" -> {
                // The current language sign is saved under "hmas_savedCurrentLanguage" first, and
                // then LanguageManager applies it to the foreground activity.
                val language = CommonMethods.getCommonLanguageSign()
                val content = ApiRequest(
                    "hmas_savedCurrentLanguage",
                    data = language
                )
                Storage.store(content)
                // 重新加载获取
                val ac = ActivityManager.instance().currentActivity()
                LanguageManager.applyLanguage(ac)
            }

//             玻璃态切换
            "hmas_ChangeAppStyle" -> {
                AppLogger.info(logTag, "postNativeNotification:hmas_ChangeAppStyle")
                val userInfo = call.argument<Map<String, Any>>("userInfo")
                if (userInfo != null && userInfo.isNotEmpty()) {
                    var reloadApp = userInfo["reloadApp"] as String?
                    val isReload: Boolean = if (TextUtils.isEmpty(reloadApp)) {
                        false
                    } else {
                        reloadApp.asBoolean(false)
                    }
                    val appStyle = userInfo["currentAppStyle"] as String?
                    if (!TextUtils.isEmpty(appStyle)) {
                        val activity = ActivityManager.instance().currentActivity()
                        AppStyleManager.changeAppStyle(activity, appStyle!!, isReload)
                        AppLogger.info(logTag, "hmas_ChangeAppStyle:$appStyle + $isReload")
                    }
                }
            }

            else -> {}
        }
    }

    fun reloadWebPage(call: MethodCall, result: MethodChannel.Result) {
        // A web view must be on top and must be a DefaultWebView. Otherwise the unchecked cast
        // throws, including when the safe-call chain yields null.
        val iWebView = HogeWebViewSDK.getInstance().topHogeWebView()?.getIWebView() as DefaultWebView
        iWebView.reload()
    }


    fun clearImageCache(call: MethodCall, result: MethodChannel.Result) {
        // The callback receives the size string. ConfigCenter is notified first, and then that
        // same string is the reply.
        CommonMethods.clearImageCache { size: String ->
            ConfigCenter.onImageCacheCleared()
            result.success(size)
        }
    }

    fun setStatusBarStyle(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "setStatusBarStyle    " + call.arguments)
        val ac = ActivityManager.instance().currentActivity()
        if (ac != null) {
            // "statusBarStyle" is required as integer text, for example "1" becomes 1. A missing
            // value throws at the !! operator, and non-numeric text throws at toInt.
            val statusBarStyle = call.argument<String>("statusBarStyle")!!
            ScreenUtils.setStatusBarStyle(ac, statusBarStyle.toInt())
            result.success("")
        } else {
            result.error("-1", "设置状态栏ui颜色失败", "获取当前activity失败")
        }
    }

    fun getAndroidSdkInt(call: MethodCall, result: MethodChannel.Result) {
        // Replies with the integer API level of the device.
        result.success(Build.VERSION.SDK_INT)
    }

    fun getDynamicConfig(call: MethodCall, result: MethodChannel.Result) {
        // Replies with the flag as a quoted string. For example, when dynamicConfig or isExamining
        // is null, the reply is {"isExamining":"0"}.
        result.success("{\"isExamining\":\"${ConfigCenter.dynamicConfig?.isExamining ?: 0}\"}")
    }

    fun getCurrentOnTabBar(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getCurrentOnTabBar")
        // Only a MainTabFragment can answer. Any other fragment, or none, replies false.
        val obj = ActivityManager.instance().currentFragment()
        if (obj is MainTabFragment) {
            result.success(obj.isCurrentOnTabBar())
        } else result.success(false)
    }

    fun getAllPageConfig(call: MethodCall, result: MethodChannel.Result) {
        // Logs the arguments and replies with an empty string.
        AppLogger.debug(logTag, "getAllPageConfig" + call.arguments)
        result.success("")
    }

    /**
     * For each requested font file name, finds its family and then its local path. Each entry is
     * keyed by the text before the first dot, so "Roboto.ttf" becomes "Roboto". Names with the
     * same stem, such as "A.ttf" and "A.otf", share one key and the later one wins. A missing list
     * replies "{}".
     */
    fun getFontPath(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "getFontPath")
        AppLogger.debug(logTag, "getFontPath： " + call.arguments)
        val fontNames = call.argument<List<String>>("names")
        val data = JSONObject()
        fontNames?.forEach {
            val font = CommonMethods.getFontFamily(it)
            val fontPath = CommonMethods.getFontPath(font)
            // org.json's put with a null value removes the key, so a font with no path does not
            // appear in the reply.
            data.put(it.split(".")[0], fontPath)
        }
        result.success(data.toString())
    }


    /**
     * Writes the tab-bar visibility to "tabbar_visible": true posts 8 (hidden) and false posts 0
     * (visible). The reply is true whenever the argument is present, and false when it is missing,
     * in which case nothing is posted.
     */
    fun setNativeTabBarHidden(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "setNativeTabBarHidden")
        var status = false
        val setTabBarHidden = call.argument<Boolean>("setTabBarHidden")
        setTabBarHidden?.let {
            LiveDataBus.get("tabbar_visible", Int::class.javaObjectType).postValue(if (it) 8 else 0)
            status = true
        }
        result.success(status)
    }

    fun setOrientationType(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "setOrientationType    " + call.arguments)
        val ac = ActivityManager.instance().currentActivity()
        if (ac != null) {
            // "orientation" is required as integer text; a missing value throws at the !! operator
            // and non-numeric text throws at toInt. The reply is ScreenUtils.setOrientation's
            // return value.
            val orientation = call.argument<String>("orientation")!!
            result.success(ScreenUtils.setOrientation(ac, orientation.toInt()))
        } else {
            result.error("-1", "设置当前屏幕选装状态失败", "获取当前activity失败")
        }
    }

    fun dialPhone(call: MethodCall, result: MethodChannel.Result) {
        // The string template turns a missing phoneNumber into the literal text "null" before it
        // is passed to callPhone.
        var mContentStr = call.argument<String>("phoneNumber")
        CommonMethods.callPhone(
            ActivityManager.instance().currentActivity(),
            "$mContentStr"
        )
    }

    fun openAppReviews(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "appUserReviews： arguments: " + JsonUtils.toJson(call.arguments))
        // Opens the store detail page for the fixed package id, using the application context
        // rather than an activity, and replies "" at once without waiting for the store page.
        CommonMethods.openAppStoreDetail(
            BaseApplication.getInstance(),
            "com.example.mediaapp"
        )
        result.success("")
    }

    fun checkVersionUpdate(call: MethodCall, result: MethodChannel.Result) {
        val ac = ActivityManager.instance().currentActivity()
        // The first lambda handles a completed check and the second handles a thrown error. A
        // successful check shows the latest-version toast only when there is no new version, and
        // always replies "". A failure replies with the localized failure text and also shows it
        // as a toast.
        CommonMethods.checkVersion(
            ac,
            { hasNewVersion: Boolean ->
                if (!hasNewVersion) {
                    ToastUtil.showRes(R.string.hmas_already_the_latest_version)
                }
                result.success("")
            },
            { _: Throwable ->
                result.success(ResourceUtil.getString(R.string.hmas_check_update_failure))
                ToastUtil.showRes(R.string.hmas_check_update_failure)
            }
        )
    }

    /**
     * Starts one-click login. A millisecond timestamp is used as the key of a new LiveDataBus
     * channel. The observer is attached before requestLogin passes the same id, so the login
     * result is already being listened for when the request starts. The foreground activity must
     * be a LifecycleOwner, or the cast throws.
     */
    fun startOneClickAuth(call: MethodCall, result: MethodChannel.Result) {
        val ac = ActivityManager.instance().currentActivity()
        val id = System.currentTimeMillis().toString()
        LiveDataBus.get(id, JSONObject::class.java, false).observe(ac as LifecycleOwner, Observer {
            // Only a non-null JSON payload is forwarded, and it is sent back as raw JSON text.
            it?.let { json ->
                onGeyanLoginResult(this, result, json)
            }
        })
        SdkRegistry.requestLogin("Geyan", AccountLoginRequest(id))
    }

    /**
     * Runs third-party login for the provider named by "loginType". A single LoginResult is
     * created per call and filled in by the chosen callback. Each branch uses a fresh timestamp
     * channel id, observes it on the foreground activity and then passes that id to SdkRegistry.
     * An unknown or missing loginType does nothing.
     */
    fun requestPlatformLogin(call: MethodCall, result: MethodChannel.Result) {
        val ac = ActivityManager.instance().currentActivity()
        val loginResult = LoginResult(userInfo = UserInfo())
        val loginType = call.argument<String>("loginType")
        var id = ""
        when (loginType) {
            "geyan" -> {
                // Same channel-and-request order as startOneClickAuth; the raw JSON is forwarded
                // unchanged.
                id = System.currentTimeMillis().toString()
                LiveDataBus.get(id, JSONObject::class.java, false).observe(ac as LifecycleOwner, Observer {
                    it?.let { json ->
                        onGeyanLoginResult(this, result, json)
                    }
                })
                SdkRegistry.requestLogin("Geyan", AccountLoginRequest(id))
            }
            "qq" -> {
                // This channel carries a JSONObject that onQqAuthResult turns into the shared
                // LoginResult.
                id = System.currentTimeMillis().toString()
                LiveDataBus.get(id, JSONObject::class.java, false).observe(ac as LifecycleOwner, Observer {
                    it?.let { json ->
                        onQqAuthResult(loginResult, result, json)
                    }
                })
                SdkRegistry.requestLogin("QQ", AccountLoginRequest(id))
            }
            "wechat" -> {
                id = System.currentTimeMillis().toString()
                // This channel carries an IAccountAuthResp. The observer passes even a null value
                // on, and onWechatAuthResult ignores it.
                LiveDataBus.get(id, IAccountAuthResp::class.java, false).observe(ac as LifecycleOwner, Observer {
                    onWechatAuthResult(loginResult, result, it)
                })
                SdkRegistry.requestLogin("WeChat", AccountLoginRequest(id))
            }
            "sina" -> {
                id = System.currentTimeMillis().toString()
                // This channel already carries a finished LoginResult, so it is serialized without
                // change.
                LiveDataBus.get(id, LoginResult::class.java, false).observe(ac as LifecycleOwner, Observer {
                    onSinaAuthResult(result, it)
                })
                SdkRegistry.requestLogin("weibo", AccountLoginRequest(id))
            }
        }
    }

    private fun onGeyanLoginResult(handler: FlutterMethodCallHandler, result: MethodChannel.Result, json: JSONObject) {
        AppLogger.debug(handler.logTag, json.toString())
        // Replies with the SDK JSON exactly as received.
        result.success(json.toString())
    }

    /**
     * A "ret" of 0 marks success, sets the success message and copies "access_token". A nonzero
     * ret leaves the defaults. When there is no "ret" but there is a "message", only that message
     * is copied. In every case the LoginResult is serialized and sent.
     */
    private fun onQqAuthResult(loginResult: LoginResult, result: MethodChannel.Result, json: JSONObject) {
        json.let {
            if (it.has("ret")) {
                if (it.getInt("ret") == 0) {
                    loginResult.loginState = "success"
                    loginResult.message = ResourceUtil.getString(R.string.hmas_login_success)
                    loginResult.userInfo?.accessToken = it.getString("access_token")
                }
            } else if (it.has("message")) {
                loginResult.message = it.getString("message")
            }
            result.success(JsonUtils.toJson(loginResult))
        }
    }

    private fun onWechatAuthResult(loginResult: LoginResult, result: MethodChannel.Result, resp: IAccountAuthResp?) {
        resp?.let {
            // Error code 0 stores the auth code and marks success. -4 sets the
            // refused-authorization message and -2 sets the cancel message. Any other code leaves
            // the LoginResult at its defaults. A null response sends no reply.
            when (it.getErrCode()) {
                0 -> {
                    loginResult.userInfo?.code = it.getCode()
                    loginResult.loginState = "success"
                    loginResult.message = ResourceUtil.getString(R.string.hmas_login_success)
                }
                -4 -> {
                    loginResult.message = ResourceUtil.getString(R.string.hmas_user_refused_authorization)
                }
                -2 -> {
                    loginResult.message = ResourceUtil.getString(R.string.hmas_user_cancel)
                }
            }
            result.success(JsonUtils.toJson(loginResult))
        }
    }

    private fun onSinaAuthResult(result: MethodChannel.Result, loginResult: LoginResult?) {
        // Serializes whatever LoginResult the channel delivered, including null.
        result.success(JsonUtils.toJson(loginResult))
    }

    fun requestDevLatestConfig(call: MethodCall, result: MethodChannel.Result) {
        // Replies with the boolean that ConfigCenter passes to the callback.
        ConfigCenter.requestDevLatestConfig { success: Boolean ->
            result.success(success)
        }
    }

    /**
     * Builds a flat string map for CommonMethods.share. shareType and contentType are converted
     * through fromValue to enum names. Each optional argument is added only when present, and some
     * are renamed: title becomes shareTitle, brief becomes shareBrief, link becomes shareLink and
     * shareImagePath becomes shareImageAbsPath.
     */
    fun requestShareTo(call: MethodCall, result: MethodChannel.Result) {
        ActivityManager.instance().currentActivity()
        val params = LinkedHashMap<String, String>()
        params["shareType"] = ShareType.fromValue(call.argument<String>("shareType")).name
        params["contentType"] = ShareContentType.fromValue(call.argument<String>("contentType")).name
        call.argument<String>("title")?.let { params["shareTitle"] = it }
        call.argument<String>("brief")?.let { params["shareBrief"] = it }
        call.argument<String>("link")?.let { params["shareLink"] = it }
        call.argument<String>("shareImageURL")?.let { params["shareImageURL"] = it }
        call.argument<String>("shareImagePath")?.let { params["shareImageAbsPath"] = it }
        call.argument<String>("shareImageType")?.let { params["shareImageType"] = it }
        call.argument<String>("relatedId")?.let { params["relatedId"] = it }
        call.argument<String>("moduleId")?.let { params["moduleId"] = it }
        call.argument<String>("siteId")?.let { params["siteId"] = it }
        if (ActivityManager.instance().currentActivity() is HogeFlutterTransparentActivity) {
            // 透明页面上延迟发起分享
            DelayedAction().schedule({ shareWithResult(params, result) }, 500L)
        } else {
            shareWithResult(params, result)
        }
    }

    /**
     * Both outcomes report to the web-view callbacks first and then set them to null, so each
     * registered callback fires at most once. onShareSuccess receives "1" or "0". The Flutter
     * reply is {"message":...,"shareState":"success"} or {"message":...,"shareState":"failure"}.
     */
    private fun shareWithResult(map: Map<String, String>, result: MethodChannel.Result) {
        CommonMethods.share(
            ActivityManager.instance().currentActivity(),
            map,
            {
                val data = JSONObject()
                data.put("message", ResourceUtil.getString(R.string.hmas_share_success))
                data.put("shareState", "success")
                HogeWebViewInitializer.shareToCallback?.onCallBack(data.toString())
                HogeWebViewInitializer.shareToCallback = null
                HogeWebViewInitializer.onShareSuccess?.onCallBack("1")
                HogeWebViewInitializer.onShareSuccess = null
                result.success(data.toString())
            },
            { _: Throwable ->
                val data = JSONObject()
                data.put("message", ResourceUtil.getString(R.string.hmas_share_failure))
                data.put("shareState", "failure")
                HogeWebViewInitializer.shareToCallback?.onCallBack(data.toString())
                HogeWebViewInitializer.shareToCallback = null
                HogeWebViewInitializer.onShareSuccess?.onCallBack("0")
                HogeWebViewInitializer.onShareSuccess = null
                data.put("shareState", "failure")
                result.success(data.toString())
            }
        )
    }

    fun generateRandomIcons(call: MethodCall, result: MethodChannel.Result) {
        val ac = ActivityManager.instance().currentActivity()
        if (ac != null) {
            // Replies with what ConfigCenter.applyRandomAlternateIcon returns for the foreground
            // activity, or with error "-1" when there is no activity.
            result.success(ConfigCenter.applyRandomAlternateIcon(ac))
        } else {
            result.error("-1", "生成随机图标失败", "获取当前activity失败")
        }
    }

    fun showToast(call: MethodCall, result: MethodChannel.Result) {
        // The arguments must be a map, or this cast throws. Without "isShowLoading", the "tips"
        // text, if any, is shown as a centred toast. When it is present, its string form decides
        // what happens: "1" (an int 1 also converts to "1") attaches LoadingManager to the
        // activity and shows it, and any other value dismisses it.
        val arguments = call.arguments as Map<String, Any>
        val isShowLoading = arguments["isShowLoading"]
        if (isShowLoading == null) {
            arguments["tips"]?.let {
                ToastUtil.show(it.toString(), Gravity.CENTER)
            }
            return
        }
        if (isShowLoading.toString() == "1") {
            val activity = ActivityManager.instance().currentActivity()
            LoadingManager.attach(activity)
            LoadingManager.show("")
        } else {
            LoadingManager.dismiss()
        }
    }

    /**
     * Single entry point for audio commands. Each argument that is present is applied in a fixed
     * order: set-up, cover image, seek, auto-next, listeners, index, new playlist, replay from
     * stored playData, clear, type, speed, play state, and finally the float window. Arguments
     * that are absent are skipped. It ends with the reply "over init playAudio".
     */
    fun handlePlayAudio(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.debug(logTag, "Jun------->" + call.arguments)
        val activity = ActivityManager.instance().currentActivity()
        // -1 means no index has been chosen. It is set by the "index" argument and by the index
        // listener.
        var playIndex = -1
        var audioList: MutableList<Audio> = ArrayList()
        var playDataList: List<*> = ArrayList<Any>()

        // Before the first set-up, a "remove" float-window request or a "pause" state returns
        // early, so neither of them creates the player.
        if (!AudioPlayer.isInitialized) {

            when (call.argument<String>("floatWindowType")) {
                "remove" -> return
            }
            when (call.argument<String>("state")) {
                "pause" -> {
                    return
                }
            }
            if (activity is BaseMvvmActivity<*, *>) {
                // The refresher becomes the activity's dialog listener, so it can show the float
                // window again for the current play state.
                activity.setOnDialogListener(PlayFloatWindowRefresher(activity))
            }
            AudioPlayer.init(activity)
        }
        (call.argument<Map<String, Any>>("channelData"))?.let {
            if (it.containsKey("indexpic")) {
                val imgUrl = it["indexpic"].toString()
                // A cover image from channelData is stored on AudioPlayer, and when it is set it
                // wins over every item's own "indexpic" below.
                AudioPlayer.indexPic = imgUrl
            }
        }
        call.argument<Double>("seekTime")?.let {
            // seekTime is given in seconds; for example 12.5 becomes 12500 ms. Playback starts
            // right after the seek.
            AudioPlayer.player.seekTo((it * 1000).toInt())
            AudioPlayer.player.play()
        }
        call.argument<Boolean>("autoPlayNext")?.let {
            AudioPlayer.player.autoPlayNext = it
        }
        call.argument<Boolean>("callBackCurrentTime")?.let {
            if (it) {
                // The time listener is registered only for true. A false value does not register
                // one.
                AudioPlayer.player.setCurrentTimeListener { currentPosition: Long, totalDuration: Long, bufferedPosition: Int ->
                    sendPlayTimeUpdate(
                        currentPosition,
                        totalDuration,
                        bufferedPosition
                    )

                }
            }
        }
        // The state and index listeners are registered again on every call, whatever arguments it
        // carries.
        AudioPlayer.player.setOnStateChangeListener { state: Int ->
            onPlayStateChanged(
                this,
                state
            )

        }
        AudioPlayer.player.setIndexListener { newPosition: Int, oldPosition: Int ->
            playIndex = newPosition
            onAudioIndexChanged(
                this,
                newPosition,
                oldPosition
            )

        }

        (call.argument<Int>("index"))?.let {
            playIndex = it
            AudioPlayer.index = it
        }

        (call.argument<List<*>>("playData"))?.let {
            // Each Map item becomes an Audio, and items that are not maps are skipped. Missing
            // fields turn into the text "null" through toString; for example, an item without
            // "m3u8" gets the URL "null".
            AudioPlayer.playData = it
            for (item in it) {
                if (item is Map<*, *>) {
                    val audio = Audio()
                    audio.setId(item["id"].toString())
                    audio.setTitle(item["title"].toString())
                    audio.setUrl(item["m3u8"].toString())
                    val imgUrl = AudioPlayer.indexPic ?: item["indexpic"].toString()
                    audio.setIndexPic(imgUrl)
                    item["time_status"]?.let {
                        audio.setTimeStatus(it.toString())
                    }
                    item["can_play"]?.let {
                        audio.setCanPlay(it.toString())
                    }
                    // The channelData title becomes the subtitle of every item in the list.
                    val playData = call.argument<Map<String, Any>>("channelData")
                    playData?.let {
                        AppLogger.debug(logTag, "Jun---status--->" + playData["status"])
                        AppLogger.debug(logTag, "Jun---title--->" + playData["title"])
                        playData["title"]?.let {
                            audio.setSubTitle(it.toString())
                        }
                    }

                    audioList.add(audio)
                }
            }
            playDataList = it
            AudioPlayer.player.setAudioList(audioList)
            // Plays the given index, or item 0 when no index was sent (coerceAtLeast turns -1 into
            // 0).
            AudioPlayer.player.playAt(playIndex.coerceAtLeast(0))
        }

        if (playIndex != -1) {
            // Runs only when an index was given but no playData came in this call. It rebuilds the
            // list from the stored playData. For example, with 5 stored items, {"index":2}
            // rebuilds 5 Audios and plays item 2, while {"index":5} does nothing.
            if (playIndex < AudioPlayer.playData.size && playDataList.isEmpty()) {
                AudioPlayer.index = playIndex
                for (item in AudioPlayer.playData) {
                    if (item is Map<*, *>) {
                        val audio = Audio()
                        audio.setId(item["id"].toString())
                        audio.setTitle(item["title"].toString())
                        audio.setUrl(item["m3u8"].toString())
                        val imgUrl = AudioPlayer.indexPic ?: item["indexpic"].toString()
                        audio.setIndexPic(imgUrl)
                        item["time_status"]?.let {
                            audio.setTimeStatus(it.toString())
                        }
                        item["can_play"]?.let {
                            audio.setCanPlay(it.toString())
                        }
                        val playData = call.argument<Map<String, Any>>("channelData")
                        playData?.let {
                            AppLogger.debug(logTag, "Jun---status--->" + playData["status"])
                            AppLogger.debug(logTag, "Jun---title--->" + playData["title"])
                            playData["title"]?.let {
                                audio.setSubTitle(it.toString())
                            }
                        }

                        audioList.add(audio)
                    }
                }
                AudioPlayer.player.setAudioList(audioList)
                AudioPlayer.player.playAt(playIndex)

            }
        }
        (call.argument<Boolean>("clearPlayData"))?.let {
            // Stops and resets the player, then installs one empty Audio, clears the stored
            // playData and sets the index back to 0.
            if (it) {
                AudioPlayer.player.stop()
                AudioPlayer.player.reset()
                val audio = Audio()
                audio.setId("")
                audio.setTitle("")
                audio.setUrl("")
                audio.setIndexPic("")
                audio.setSubTitle("")
                audio.setTimeStatus("")
                AudioPlayer.player.setAudioList(listOf(audio))
                AudioPlayer.playData = ArrayList<Any>()
                AudioPlayer.index = 0
            }
        }

        (call.argument<String>("audioType"))?.let {
            AudioConfig.setAudioType(it)
        }
        // When "isSelectPlaySpeed" is present, true opens the speed selector bound to the
        // activity, and false applies "playSpeed" if it is given. Without that key, a lone
        // "playSpeed", such as 1.5, is applied as a Float.
        if (call.hasArgument("isSelectPlaySpeed")) {
            call.argument<Boolean>("isSelectPlaySpeed")?.let {
                if (it) {
                    AudioConfig.bindActivity(activity)
                    AudioConfig.showSpeedSelector(activity)
                } else {
                    val playSpeed = call.argument<Double>("playSpeed")
                    playSpeed?.let {
                        AudioPlayer.player.setSpeed(it.toFloat())
                    }
                }
            }
        } else if (call.hasArgument("playSpeed")) {
            (call.argument<Double>("playSpeed"))?.let {
                AudioPlayer.player.setSpeed(it.toFloat())
            }
        }
        (call.argument<String>("state"))?.let {
            // Only "play", "pause" and "stop" change playback; any other state text is ignored.
            when (it) {
                "play" -> {
                    AudioPlayer.player.play()
                }

                "pause" -> {
                    AudioPlayer.player.pause()
                }

                "stop" -> {
                    AudioPlayer.player.stop()
                }

            }
        }


        var floatWindowType = (call.argument<String>("floatWindowType"))
        floatWindowType?.let {
            when (it) {
                "show" -> {
                    // Without overlay permission, it asks for it unless the user has already
                    // refused (refuseFloatPermission, set by FloatWindowPermissionListener). With
                    // permission, the window is shown only when the player is initialized, its
                    // state is not -1 and playData is not empty, and then it is synced to the
                    // current state.
                    if (!FloatPermissionHelper.checkPermission(activity)) {
                        if (!AudioPlayer.refuseFloatPermission) {
                            val listener = FloatWindowPermissionListener(activity)
                            FloatPermissionHelper.requestPermission(
                                activity, ResourceUtil.getString(
                                    R.string.hmas_not_grant_float_window_permission_turn_it_on_and_try_again
                                ), listener
                            )
                        }
                    } else {
                        if (AudioPlayer.isInitialized && AudioPlayer.state != -1 && AudioPlayer.playData
                                .isNotEmpty()
                        ) {
                            AudioConfig.bindActivity(activity)
                            FloatWindowService.get(activity)
                                .show()
                            FloatWindowService.get(activity)
                                .updateState(AudioPlayer.state)
                        }
                    }
                }

                "hide" -> {
                    // Hides the window only when the player exists; the audio keeps playing.
                    if (AudioPlayer.isInitialized) {
                        FloatWindowService.get(activity)
                            .hide()
                    }
                }

                "remove" -> {
                    // Pauses playback before hiding the window.
                    if (AudioPlayer.isInitialized) {
                        AudioPlayer.player.pause()
                        FloatWindowService.get(activity)
                            .hide()
                    }
                }

            }
        }
        result.success("over init playAudio")
    }

    /**
     * Converts milliseconds to whole seconds; for example 65432 becomes 65. currentTime is sent on
     * every tick. totalTime is sent only when the duration is above 1 and differs from the cached
     * eventTotalTime, so each new duration is sent once. onPlayStateChanged resets the cache to -1
     * on states 0 and 2, so the total is sent again after that.
     */
    private fun sendPlayTimeUpdate(currentPosition: Long, totalDuration: Long, bufferedPosition: Int) {
        val args = HashMap<String, Any>()
        args["data"] = Gson().toJson(mapOf("currentTime" to currentPosition / 1000))
        FlutterChannel.sendEventMessage("sendAudioPlayData", args)

        if (totalDuration > 1L) {
            if (totalDuration != AudioPlayer.eventTotalTime) {
                val args2 = HashMap<String, Any>()
                args2["data"] = Gson().toJson(mapOf("totalTime" to totalDuration / 1000))
                FlutterChannel.sendEventMessage("sendAudioPlayData", args2)
                AudioPlayer.eventTotalTime = totalDuration
            }
        }
    }

    /**
     * Stores the new index at once, then builds the event in SafeExecutor. "data" is the JSON of
     * args as it is at that moment, so it holds only changePlayData, for example
     * {"changePlayData":{"index":3,"id":"a1"}}.
     */
    private fun onAudioIndexChanged(handler: FlutterMethodCallHandler, newPosition: Int, oldPosition: Int) {
        AppLogger.log("music change newPosition$newPosition oldPosition------$oldPosition")
        AudioPlayer.index = newPosition
        SafeExecutor.execute {
            val args = HashMap<String, Any>()
            val currentAudio = AudioPlayer.player.getAudio(newPosition)
            args["changePlayData"] = mapOf(
                "index" to newPosition,
                "id" to currentAudio?.getId()
            )
            args["data"] = JsonUtils.toJson(args)
            AppLogger.debug(handler.logTag, "------------>" + args["data"])

            FlutterChannel.sendEventMessage("sendAudioPlayData", args)
        }
    }

    // 播放状态相关
    private fun onPlayStateChanged(handler: FlutterMethodCallHandler, state: Int) {
        if (AudioPlayer.isInitialized) {
            AudioPlayer.state = state
            if (state == 4) {
                val args = HashMap<String, Any>()
                args["data"] = Gson().toJson(mapOf("state" to "stop"))
                FlutterChannel.sendEventMessage("sendAudioPlayData", args)
            }
            when (state) {
                1, 3 -> {
                    val args = HashMap<String, Any>()
                    args["data"] = Gson().toJson(mapOf("state" to "play"))
                    FlutterChannel.sendEventMessage("sendAudioPlayData", args)
                }
                0, 2 -> {
                    // State 0 with a known total first reports the total as the current time; for
                    // example an eventTotalTime of 180000 sends currentTime 180. Both 0 and 2 then
                    // reset the cache.
                    if (state == 0 && AudioPlayer.eventTotalTime != -1L) {
                        val args = HashMap<String, Any>()
                        args["data"] = Gson().toJson(mapOf("currentTime" to AudioPlayer.eventTotalTime / 1000))
                        FlutterChannel.sendEventMessage("sendAudioPlayData", args)
                    }
                    val args = HashMap<String, Any>()
                    AudioPlayer.eventTotalTime = -1L
                    args["data"] = Gson().toJson(mapOf("state" to "pause"))
                    FlutterChannel.sendEventMessage("sendAudioPlayData", args)
                }
                5 -> {
                    val args = HashMap<String, Any>()
                    args["changePlayData"] = mapOf("index" to AudioPlayer.index + 1)
                    args["data"] = JsonUtils.toJson(args)
                    AppLogger.debug(handler.logTag, "------------>" + args["data"])
                    FlutterChannel.sendEventMessage("sendAudioPlayData", args)
                    val endArgs = HashMap<String, Any>()
                    endArgs["data"] = JsonUtils.toJson(mapOf("state" to "end"))
                    AppLogger.debug(handler.logTag, "------------>" + endArgs["data"])
                    FlutterChannel.sendEventMessage("sendAudioPlayData", endArgs)
                }
            }
            // For the "news" audio type only, states 3 and 5 report readyToPlay or end together
            // with the current playData item. Any exception, including an index outside playData,
            // is caught and ignored, so reporting does not disturb the events already sent.
            try {
                if (AudioConfig.getAudioType() == "news") {
                    if (state == 3) {
                        val argsMap = HashMap<String, Any?>()
                        argsMap["state"] = "readyToPlay"
                        argsMap["data"] = AudioPlayer.playData[AudioPlayer.index]
                        val args = JsonUtils.toJson(argsMap)
                        CommonMethods.audioActionReport(args) {
                            AppLogger.log("-------Jun----audioActionReport-----readyToPlay-------->$args")
                        }
                    } else if (state == 5) {
                        val argsMap = HashMap<String, Any?>()
                        argsMap["state"] = "end"
                        argsMap["data"] = AudioPlayer.playData[AudioPlayer.index]
                        val args = JsonUtils.toJson(argsMap)
                        CommonMethods.audioActionReport(args) {
                            AppLogger.log("--------Jun--audioActionReport-----end-------->$args")
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun getImageCacheSize(call: MethodCall, result: MethodChannel.Result) {
        // The callback's size string is wrapped as {"size":...}.
        CommonMethods.getImageCacheSize { size: String ->
            val data = JSONObject()
            data.put("size", size)
            result.success(data.toString())
        }
    }

    fun goToNativeScan(call: MethodCall, result: MethodChannel.Result) {
        CommonMethods.goToNativeScan()
    }

    fun getAppGrayConfig(call: MethodCall, result: MethodChannel.Result) {
        val configModel = ConfigCenter.validRange
        // When validRange or its global value is null, the reply is the text "null", because
        // toString on a null value gives "null".
        result.success(configModel?.global.toString())
    }

    /**
     * Function object used as the dialog listener. It shows the float window again and syncs its
     * state only when the player is initialized and the state is not -1, 4 (reported as stop) or 0
     * (reported as pause).
     */
    class PlayFloatWindowRefresher(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            if (AudioPlayer.isInitialized && AudioPlayer.state != -1 && AudioPlayer.state != 4 && AudioPlayer.state != 0) {
                AudioConfig.bindActivity(activity)
                FloatWindowService.get(activity).show()
                FloatWindowService.get(activity).updateState(AudioPlayer.state)
            }
        }
    }

    class FloatWindowPermissionListener(private val activity: Activity) : FloatPermissionHelper.Listener {
        override fun confirmRefuse() {
            // Recording the refusal makes later "show" requests skip the permission prompt.
            AudioPlayer.refuseFloatPermission = true
        }

        override fun confirmWaiting() {

        }

        override fun confirmSetting() {
            // The settings page is opened only on API 23 (M) and above; on older versions this
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FloatPermissionHelper.openSettings(activity)
            }
        }

    }

    /**
     * Checks, and if needed requests, a named permission group. An empty key, or a key with no
     * group, replies true. If all permissions are already held, the reply is true. Otherwise a tip
     * dialog runs first: cancelling replies false, and confirming starts the system request.
     */
    fun checkPermission(call: MethodCall, result: MethodChannel.Result) {
        val key = call.argument<String>("permission_key")
        if (TextUtils.isEmpty(key)) {
            result.success(true)
        } else {
            val permissions = when (key) {
                "camera" -> PermissionGroups.cameraPermissions()
                "camera_audio" -> PermissionGroups.cameraAudioPermissions()
                "calendar" -> PermissionGroups.calendarPermissions()
                "audio" -> PermissionGroups.audioPermissions()
                "video_storage" -> PermissionGroups.videoStoragePermissions()
                "image_storage" -> PermissionGroups.imageStoragePermissions()
                "location" -> PermissionGroups.locationPermissions()
                else -> arrayOf<String>()
            }

            if (permissions.isNotEmpty()) {
                val activity = ActivityManager.instance().currentActivity()
                if (PermissionGroups.hasPermissions(activity, permissions)) {
                    result.success(true)
                } else {
                    PermissionHelper.showPermissionTip(activity, permissions, object : PermissionHelper.PermissionCallback {
                        override fun onConfirm() {
                            // The group array is spread into the vararg. Full grant replies true.
                            // A permanent denial shows the no-permission tip, opens the app
                            // details settings and replies false. Any other denial replies false.
                            PermissionUtils.permission(*permissions)
                                .callback(PermissionUtils.SingleCallback { isAllGranted, granted, deniedForever, denied ->
                                    if (isAllGranted) {
                                        result.success(true)
                                    } else if (deniedForever.isNotEmpty()) {
                                        ToastUtil.showText(PermissionHelper.getNoPermissionTip(activity, permissions))
                                        PermissionUtils.launchAppDetailsSettings()
                                        result.success(false)
                                    } else {
                                        result.success(false)
                                    }
                                })
                                .request()
                        }

                        override fun onCancel() {
                            result.success(false)
                        }
                    })
                }
            } else {
                result.success(true)
            }
        }
    }
}
