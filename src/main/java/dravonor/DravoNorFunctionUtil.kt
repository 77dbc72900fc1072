/*
 * Routes named extension-method calls, each with JSON-text arguments and an AIDL callback, to
 * handlers that answer through that callback. In direct mode a call is parsed and dispatched in
 * this process. Otherwise it is forwarded through a bound HooAidlInterface, and the service is
 * bound first if no interface is held. Binding switches the object out of direct mode, tells
 * FlutterBridge about the interface, stores it and then runs the pending forward; a disconnection
 * clears it again. Most handlers pass their arguments to CommonMethods and relay its string
 * result, and several read the top activity from ActivityTracker.
 */
package dravonor

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import apk.install.BooleanUtils
import apk.install.CommonMethods
import apk.install.StringCallbackHolder
import app.util.JsonUtils
import app.util.ResourceUtil
import app.util.ScreenUtils
import bridge.FlutterBridge
import io.reactivex.Observable
import io.reactivex.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenbefen.android.lib_architecture.base.ShortcutRouteActivity
import com.zenbefen.android.lib_architecture.framework.ConfigStoreHolder
import com.zenbefen.android.lib_architecture.framework.HooAidlCallback
import com.zenbefen.android.lib_architecture.framework.HooAidlInterface
import com.zenbefen.android.lib_architecture.interfaces.IHooExpandMethod
import com.zenbefen.android.lib_architecture.model.ShareRequest
import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.hoosdk.framework.HooSDK
import io.reactivex.disposables.Disposable
import jc.AppLogger
import kotlinx.coroutines.launch
import prefs.AppPreferences
import app.tracker.ActivityTracker
import org.json.JSONException
import ph.AppSchedulers
import statistics.Statistics

object DravoNorFunctionUtil : IHooExpandMethod {
    /**
     * Remote interface: null until onServiceConnected stores it, and null again after a
     * disconnection. Whether it is null decides if runWhenBound binds first or runs at once.
     */
    private var service: HooAidlInterface? = null

    // 为 true 时在本进程直接处理调用；为 false 时通过绑定的 HooService 转发
    private var directMode = true

    /**
     * 分发扩展方法调用：直调模式下本地处理，否则转发给 HooService。
     */
    override fun callDravoNorExpandMethod(methodName: String, arguments: String, callback: HooAidlCallback) {
        if (directMode) {
            dispatchMethod(methodName, arguments, callback)
        } else {
            // 先确保 HooService 已绑定，再把方法转发出去
            runWhenBound {
                // The ?. call skips the forward if a disconnection cleared the interface before
                // this runs.
                service?.callHooExpandMethod(methodName, arguments, callback)
            }
        }
    }

    /**
     * Emits one Unit from a cold Observable so the action runs once on the AppSchedulers thread.
     * The method returns before the action runs, so callers can't rely on its effects afterwards.
     */
    fun subscribeAndRun(action: () -> Unit) {
        Observable.create<Unit> { emitter ->
            emitter.onNext(Unit)
            emitter.onComplete()
        }
        .subscribeOn(AppSchedulers.scheduler())
        .observeOn(AppSchedulers.scheduler())
        .subscribe(object : Observer<Unit> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Unit) {
                action()
            }
            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        })
    }

    fun runWhenBound(action: () -> Unit) {
        // When no interface is held, the action is deferred until onServiceConnected; otherwise it
        // runs synchronously on the caller's thread.
        if (service == null) {
            bindHooService(action)
        } else {
            action()
        }
    }

    fun bindHooService(action: () -> Unit) {
        FlutterBridge.notifyEnabled(false)
        // Cleared before binding so that later callDravoNorExpandMethod calls take the forwarding
        // path, even while the bind is still pending.
        directMode = false

        // An implicit intent narrowed by both package and action to a single service;
        // BIND_AUTO_CREATE starts that service if it isn't running.
        val intent = Intent()
        intent.`package` = "com.zenbefen.android.qinghaisjy"
        intent.action = "com.android.hoge.action.HooService"
        BaseApplication.instance().bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The binder is wrapped and handed to FlutterBridge and to setService before
                // action runs, so the deferred forward finds a non-null service.
                FlutterBridge.notifyAidlInterface(HooAidlInterface.Stub.asInterface(service))
                setService(HooAidlInterface.Stub.asInterface(service))
                action()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Clears both holders, so the next runWhenBound binds again.
                FlutterBridge.notifyAidlInterface(null)
                HooAidlInterface.Stub.asInterface(null)
                setService(null)
            }
        }, Context.BIND_AUTO_CREATE)
    }

    /**
     * Returns early on null or empty input. Otherwise parsing and shortcut creation happen later
     * on the scheduler thread, and a missing key becomes an empty string; for example {"name":"A"}
     * gives appName "A", iconUrl "" and outLink "".
     */
    fun createShortCut(hostActivity: Activity, bodyInfo: String?) {
        AppLogger.log("DravoNorFunctionUtil", "createShortCut")
        if (TextUtils.isEmpty(bodyInfo)) {
            return
        }
        subscribeAndRun {
            try {
                val dataObj = org.json.JSONObject(bodyInfo!!)
                val iconUrl = if (dataObj.has("iconUrl")) dataObj.getString("iconUrl") else ""
                val appName = if (dataObj.has("name")) dataObj.getString("name") else ""

                val outLink = if (dataObj.has("outLink_android")) dataObj.getString("outLink_android") else ""

                val baseApplication = BaseApplication.instance()
                // The shortcut launches ShortcutRouteActivity with the out link as the "outlink"
                // extra plus the duplicate and isShortcut flags.
                val intent = Intent(baseApplication, ShortcutRouteActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                intent.putExtra("duplicate", false)
                intent.putExtra("isShortcut", true)
                intent.putExtra("outlink", outLink)
                ScreenUtils.addShortcut(hostActivity, appName, iconUrl, outLink, intent)
            } catch (e: org.json.JSONException) {
                // json 解析失败时放弃创建
            }
        }
    }

    /**
     * Parses arguments once with fastjson and calls the handler matched by name; an unknown name
     * does nothing. Some names differ from their handler (exitUniApp → exitApp, getFontPath →
     * getFontPaths). The hmasMakeCall, navigationToShare, goLogin, exitUniApp, navigateTo and
     * statistics branches never invoke the callback.
     */
    fun dispatchMethod(methodName: String, arguments: String, callback: HooAidlCallback) {
        val data = JSON.parseObject(arguments)
        when (methodName) {
            "hmasCancelLikes" -> hmasCancelLikes(data, callback)
            "getFontPath" -> getFontPaths(data, callback)
            "hmasMakeCall" -> {
                val mActivity = ActivityTracker.getTopActivity()
                // The !! throws when ActivityTracker holds no top activity.
                CommonMethods.callPhone(mActivity!!, data.getString("tel"))
            }
            "scanQRCode" -> scanQRCode(data, callback)
            "navigationToShare" -> navigationToShare(data)
            "hmasCollect" -> hmasCollect(data, callback)
            "getRequestHeader" -> getRequestHeader(callback)
            "requestApi" -> requestApi(data, callback)
            "hmasCancelCollect" -> hmasCancelCollect(data, callback)
            "goLogin" -> goLogin()
            "requestShareTo" -> requestShareTo(data, callback)
            "exitUniApp" -> exitApp()
            "appCommonPay" -> appCommonPay(data, callback)
            "getAppLocationInfoCallback" -> getAppLocationInfo(callback)
            "hmasStateManage" -> hmasStateManage(data, callback)
            "updateUserInfo" -> updateUserInfo(data, callback)
            "getMobile" -> getMobile(callback)
            "sendHMASStatisticsData" -> {
                val mActivity = ActivityTracker.getTopActivity()
                // Falls back to the application context when no activity is on top.
                Statistics.track(mActivity ?: BaseApplication.instance(), data)
            }
            "getAppSystemInfo" -> getAppSystemInfo(callback)
            "hmasLikes" -> hmasLikes(data, callback)
            "getUserInfo" -> getUserInfo(data, callback)
            "navigateTo" -> navigateTo(data)
            else -> {
            }
        }
    }

    fun requestShareTo(data: JSONObject, callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "navigateTo")

        val jsonString = data.toJSONString()
        // Round-trips the arguments through JSON text into a ShareRequest, then shares a map
        // without posters, with every value stringified, from the top activity. Success and
        // failure each answer with a localized string resource.
        val shareRequest = JsonUtils.fromJson(jsonString, ShareRequest::class.java)

        val mActivity = ActivityTracker.getTopActivity()

        CommonMethods.share(
            mActivity!!,
            shareRequest.toMapWithoutPosters().mapValues { it.value.toString() },
            { callback.callback(ResourceUtil.getString(R.string.hmas_share_success)) },
            { callback.callback(ResourceUtil.getString(R.string.hmas_share_failure)) }
        )
    }

    fun scanQRCode(data: JSONObject?, callback: HooAidlCallback) {
        try {
            // Defaults to true when data is null or the key is absent; the raw value, of any JSON
            // type, is turned into a Boolean by BooleanUtils.toBoolean.
            val disableGoResult = if (data != null && data.containsKey("disableGoResult")) {
                data["disableGoResult"]
            } else true
            CommonMethods.getScanQRCode(BooleanUtils.toBoolean(disableGoResult)) {
                val resultJson = JSONObject()
                // An empty scan result is reported as a failure, for example "" →
                // {"scanSuccess":"0","resultStr":""}, while "abc" gives scanSuccess "1".
                resultJson["scanSuccess"] = if (it.isEmpty()) "0" else "1"
                resultJson["resultStr"] = it
                callback.callback(resultJson.toString())
                StringCallbackHolder.setCallback(null)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Closes the HooSDK instance. The returned empty string is discarded by dispatchMethod.
     */
    fun exitApp(): String {
        AppLogger.log("DravoNorFunctionUtil", "exitUniApp")
        HooSDK.getInstance().close()
        return ""
    }

    fun getAppSystemInfo(callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "getAppSystemInfo")
        callback.callback(CommonMethods.getAppInfo())
    }

    /**
     * Maps each string entry of "names" to the path of its font family and skips non-string
     * entries; a duplicate name keeps only one key. For example ["a",1] yields a one-entry map,
     * and a missing "names" answers "{}".
     */
    fun getFontPaths(data: JSONObject, callback: HooAidlCallback) {
        if (data.containsKey("names")) {
            val fontNames = data.getJSONArray("names")
            val map = mutableMapOf<String, String>()
            fontNames.forEach {
                if (it is String) {
                    map[it] = CommonMethods.getFontPath(CommonMethods.getFontFamily(it))
                }
            }
            callback.callback(JsonUtils.toJson(map))
        } else {
            callback.callback("{}")
        }
    }

    fun getMobile(callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "getMobile")

        var mobile = ""
        // The mobile number stays empty when the stored user info is absent, empty or lacks
        // member_mobile.
        val userInfo = AppPreferences.getString("flutter.hmas_userInfo")
        if (userInfo != null && userInfo.isNotEmpty()) {
            val uniUserInfo = JSON.parseObject(userInfo)
            mobile = uniUserInfo.getString("member_mobile") ?: ""
        }
        callback.callback(mobile)
    }

    fun getRequestHeader(callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "getRequestHeader")
        callback.callback(CommonMethods.getAppParams())
    }

    fun getUserInfo(data: JSONObject, callback: HooAidlCallback) {
        try {
            AppLogger.log("DravoNorFunctionUtil", "getUserInfo")

            // Kept as the raw value so that the check below accepts both the string "1" and the
            // integer 1.
            val needLogin = (if (data.containsKey("needlogin")) {
                data["needlogin"]
            } else {
                null
            })

            val userInfo = CommonMethods.getUserInfo()
            // Stored user info is returned only when it parses and has a non-empty "id"; otherwise
            // control falls through to the login decision.
            if (userInfo?.isNotEmpty() == true) {
                val uniUserInfo = org.json.JSONObject(userInfo)
                if (uniUserInfo.has("id") && !uniUserInfo.optString("id").isNullOrEmpty()) {
                    callback.callback(userInfo)
                    return
                }
            }
            // 没有用户信息，是否立即登录
            if (needLogin is String && needLogin == "1" || needLogin is Int && needLogin == 1) {
                CommonMethods.goToLogin()
            } else {
                callback.callback("{}")
            }
        } catch (e: Exception) {
            // Any exception, including malformed stored user info, answers "{}".
            callback.callback("{}")
        }
    }

    /**
     * The collect, like and cancel handlers below share this pattern: re-serialize the arguments,
     * pass them to the matching CommonMethods call, and relay its result converted to a string
     * through the template.
     */
    fun hmasCancelCollect(data: JSONObject, callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "hmasCancelCollect")
        CommonMethods.hmasCancelCollect(
            data.toJSONString()
        ) {
            callback.callback("$it")
        }
    }

    fun hmasCancelLikes(data: JSONObject, callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "hmasCancelLikes")
        CommonMethods.hmasCancelLikes(
            data.toJSONString()
        ) {
            callback.callback("$it")
        }
    }

    fun hmasCollect(data: JSONObject, callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "hmasCollect")
        CommonMethods.hmasCollect(
            data.toJSONString()
        ) {
            callback.callback("$it")
        }
    }

    fun hmasLikes(data: JSONObject, callback: HooAidlCallback) {
        AppLogger.log("DravoNorFunctionUtil", "hmasLikes")
        CommonMethods.hmasLikes(
            data.toJSONString()
        ) {
            callback.callback("$it")
        }
    }

    fun hmasStateManage(data: JSONObject, callback: HooAidlCallback) {
        val builder = data.toJSONString()
        // The sub-method name is read from the argument text, and its parameters come from
        // "arguments", an empty object when that key is absent. A missing subscribeID becomes "".
        val methodName = JsonUtils.getString(builder, "methodName")

        val argumentsObject = if (data.containsKey("arguments")) {
            data.getJSONObject("arguments")
        } else {
            JSONObject()
        }
        val subscribeId = argumentsObject.getString("subscribeID") ?: ""
        // The answer stays "" for reloadAllStorage, setSubscribe, unknown names, or when no
        // ConfigStore instance exists.
        var jsonString = ""
        val configStore = ConfigStoreHolder.instance
        if (configStore != null) {
            val token = CommonMethods.getToken()
            val androidId = if (token.isNotEmpty()) {
                // Sets the store's text to the last ten characters of the token before any
                // operation. For example, a 25-character token gives characters 15 through 24; an
                // empty token gives "".
                token.substring(token.length - 10, token.length)
            } else ""
            configStore.text = androidId
            when (methodName) {
                "getIsSubscribed" -> {
                    configStore.findIndex(subscribeId)
                    // Whatever findIndex returns is stringified inside quotes, so the result is
                    // always a JSON string value.
                    jsonString = "{\"isSubscribed\":\"" + configStore.findIndex(subscribeId) + "\"}"
                }
                "reloadAllStorage" -> {
                    configStore.reset()
                }
                "getIsSubscribedArray" -> {
                    // Returns the store's tag text unchanged, or "" when it is null.
                    jsonString = configStore.tag ?: ""
                }
                "setSubscribe" -> {
                    // Text "1" becomes 1; an absent isSubscribed stores 0.
                    val status = argumentsObject.getString("isSubscribed")?.toInt() ?: 0
                    // 存一下订阅状态
                    ConfigStoreHolder.instance?.update(subscribeId, status)

                    AppLogger.log("DravoNorFunctionUtil", "保存订阅状态 $subscribeId $status")
                }
                else -> {
                }
            }
        }
        callback.callback(jsonString)
    }

    fun navigateTo(data: JSONObject) {
        AppLogger.log("DravoNorFunctionUtil", "navigateTo")
        // Acts only when "uri" is present, and the cast requires its value to be a string.
        if (data.containsKey("uri")) {
            val uri = data["uri"] as String
            CommonMethods.openRoute(uri)
        }
    }

    fun navigationToShare(data: JSONObject) {
        AppLogger.log("DravoNorFunctionUtil", "navigationToShare")

        val jsonString = data.toJSONString()
        // Unlike requestShareTo, this uses the full map including posters, and the !! requires
        // every field of the request to be non-null. No answer is sent.
        val shareRequest = JsonUtils.fromJson(jsonString, ShareRequest::class.java)

        val mActivity = ActivityTracker.getTopActivity()

        CommonMethods.openSharePage(
            mActivity!!,
            shareRequest.toMap().mapValues { it.value!! }.toMutableMap()
        )
    }

    fun requestApi(data: JSONObject?, callback: HooAidlCallback) {
        // Null data sends no request and no answer. Otherwise url defaults to "" and method to
        // "GET".
        data?.let {
            AppLogger.log("DravoNorFunctionUtil", data.toString())
            val url = if (data.containsKey("url")) data.getString("url") else ""
            val method = if (data.containsKey("method")) data.getString("method") else "GET"
            val jsonObject: org.json.JSONObject = if (data.containsKey("params")) {
                val jsonObject = data.getJSONObject("params")
                // The fastjson object is a Map, so it is converted through the org.json map
                // constructor.
                org.json.JSONObject(jsonObject)
            } else {
                org.json.JSONObject()
            }

            CommonMethods.httpRequest(
                url,
                method,
                jsonObject,
                { response -> callback.callback(response) },
                { error ->
                    error.printStackTrace()
                    // Failures answer JSON holding only the error message, for example
                    // {"error":"timeout"}.
                    val resultJson = JSONObject()
                    resultJson["error"] = error.message
                    callback.callback(resultJson.toString())
                }
            )
        }
    }

    fun setService(service: HooAidlInterface?) {
        this.service = service
    }

    /**
     * Lets callers switch back to local dispatch after bindHooService has turned it off.
     */
    fun setDirectMode(directMode: Boolean) {
        this.directMode = directMode
    }

    fun updateUserInfo(data: JSONObject?, callback: HooAidlCallback) {
        // Null data is sent on as "{}".
        val jsonString = data?.toJSONString() ?: "{}"

        CommonMethods.updateUserInfo(
            jsonString
        ) {
            AppLogger.log("DravoNorFunctionUtil", "Lin------->$it")
            callback.callback("$it")
        }
    }

    fun appCommonPay(data: JSONObject?, callback: HooAidlCallback) {
        // Null data makes no payment call and never invokes the callback.
        data?.let {
            val jsonString = data.toString()
            CommonMethods.appCommonPay(jsonString) {
                callback.callback(it)
            }
        }
    }

    fun getAppLocationInfo(callback: HooAidlCallback) {
        // Launches on GlobalScope so dispatch returns at once; the location result is delivered
        // from the coroutine once fetchLocation returns.
        kotlinx.coroutines.GlobalScope.launch {
            val getAppLocationInfoCallback = CommonMethods.fetchLocation()
            AppLogger.log("DravoNorFunctionUtil", "getAppLocationInfoCallback:" + getAppLocationInfoCallback)
            callback.callback(getAppLocationInfoCallback)
        }
    }

    fun getService(): HooAidlInterface? {
        return service
    }

    /**
     * Starts the login flow without answering the caller. The empty return value is discarded by
     * dispatchMethod.
     */
    fun goLogin(): String {
        CommonMethods.goToLogin()
        return ""
    }
}
