/*
 * Bootstraps the hybrid web SDK at app startup and registers the JavaScript bridge handlers that
 * web pages call into native code with. `create` first reads the default WebView user agent, then
 * builds a name-to-handler map whose entries parse the page's JSON payload, do native work and
 * answer through the supplied `CallBackFunction`. The map is registered only when `ConfigCenter`
 * already holds basic app info, and a forever-observer on `ConfigCenter.configUpdated` refreshes
 * the SDK whenever configuration changes. Several handlers hop to a background coroutine and back
 * to `Dispatchers.Main` before replying. Share callbacks are parked in companion fields, so they
 * outlive any single page.
 */
package com.zenbefen.android.comp_webview.startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer
import apk.install.CommonMethods
import apk.install.StringCallbackHolder
import apk.install.BooleanUtils
import livebus.LiveDataBus
import config.SdkConfig
import storage.BitmapDecoder
import jc.AppLogger
import pay.PayManager
import router.FlutterRouter
import playertext.PlayerTextState
import app.tracker.ActivityTracker
import com.alibaba.fastjson.JSON
import com.zenbefen.android.hoowebsdk.HooWebManager
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView
import com.zenbefen.android.hoowebsdk.webview.framework.external.RenderParams
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.framework.ConfigStoreHolder
import com.zenbefen.android.lib_architecture.model.ImageRenderModel
import com.zenbefen.android.lib_architecture.model.PayRequest
import com.zenbefen.android.lib_architecture.model.ShareRequest
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_hogeview.model.RenderBean
import com.zenbefen.android.lib_hogeview.model.RenderBeanItem
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager
import com.zenbefen.android.lib_hogeview.view.audio.bean.Audio
import app.dialog.DialogOption
import app.dialog.OptionsDialog
import helper.FileUtil
import app.util.JsonUtils
import render.RenderViewUtil
import statistics.Statistics
import com.blankj.utilcode.util.PermissionUtils
import permission.PermissionGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.ceil

/**
 * Initializes HooWebManager and registers the JS bridge handlers.
 */

class HogeWebViewInitializer : Initializer<HooWebManager> {
    /**
     * Runs once through androidx.startup after `ConfigCenterInitializer`, and returns the
     * `HooWebManager` singleton. That instance is returned even when the handlers could not be
     * registered because basic info was missing.
     */
    override fun create(context: Context): HooWebManager {
        AppLogger.log(TAG, "create")
        // Read before any handler is built, so `PlayerTextState` holds the system WebView user
        // agent from the start of app life.
        getWebUserAgent(context)

        val hooWebManager = HooWebManager.getInstance()
        // Keys are the bridge method names the page invokes. Each handler answers at most once
        // through `callBack`, and some never answer, for example on parse failures or empty
        // results.
        val jsBridgeListeners = mapOf<String, BridgeHandler>(
            "getHMASMarkInfo" to object : BridgeHandler {
                // Lays native views over the page at positions the page reports. The page sends a
                // list of render items, and the view's `customArguments` JSON holds the per-item
                // payloads looked up by item name.
                override fun handler(
                    view: HogeWebView?,
                    data: String?,
                    callBack: CallBackFunction
                ) {
                    AppLogger.log(TAG, "JSBridgeKey: GetHMASMarkInfo")
                    AppLogger.log(
                        TAG,
                        "JSBridgeKey: GetHMASMarkInfo: webview.customArguments: " + view?.customArguments
                    )
                    AppLogger.log(TAG, "getHMASMarkInfo -- $data")
                    // A null payload is parsed as an empty string, so the result depends on how
                    // `JsonUtils.fromJson` treats empty input.
                    val renderBeans: ArrayList<RenderBeanItem> =
                        JsonUtils.fromJson(data ?: "", RenderBean::class.java)
                    // Without a hosting view there is nothing to attach to, so the whole request
                    // is ignored and no reply is ever sent to the page.
                    if (view != null) {
                        // A missing `customArguments` falls back to an empty object, so the later
                        // `getString` lookups by item name find no keys.
                        val jsonObject = JSONObject(view.customArguments ?: "{}")

                        // First pass: collects the image models of every image item, in list
                        // order, so each rendered view can receive the full image list rather than
                        // only its own image.
                        val imageRenderModels: ArrayList<ImageRenderModel> = arrayListOf()
                        renderBeans.forEach {
                            if (it.type == "image") {
                                val imageModel = jsonObject.getString(it.name)
                                val imageRenderModel: ImageRenderModel =
                                    JsonUtils.fromJson(
                                        imageModel,
                                        ImageRenderModel::class.java
                                    )
                                imageRenderModels.add(imageRenderModel)
                            }
                        }
                        // Starts at -1 and is bumped before use, so the first image item gets 0.
                        // For items [text, image, text, image] the indices seen are -1, 0, 0, 1,
                        // which means non-image items carry the index of the last image before
                        // them.
                        var index = -1
                        // Second pass: converts page CSS units to device pixels with the system
                        // density. For example, at density 2.75 a width of "100" becomes 275 px.
                        renderBeans.forEach { renderBeanItem ->
                            val scale = Resources.getSystem().displayMetrics.density

                            var realWidthPixels = 0
                            if (renderBeanItem.type == "image") {
                                index++;
                            }
                            renderBeanItem.position?.let { position ->
                                val width = position.width
                                width?.let {
                                    // The width is truncated toward zero. For example, "33.5" ×
                                    // 2.75 = 92.125, which gives 92.
                                    realWidthPixels = (width.toFloat() * scale).toInt()
                                }
                                var realHeightPixels = 0
                                val height = position.height;
                                height?.let {
                                    // The height is rounded up instead. For example, "33" × 2.75 =
                                    // 90.75, which gives 91, so a fractional pixel is never cut
                                    // off the bottom.
                                    realHeightPixels =
                                        ceil((height.toFloat() * scale)).toInt()
                                }
                                var leftFloat = 0f
                                val leftString = position.left
                                leftString?.let {
                                    // Left is kept as a float without rounding, while top below is
                                    // rounded up. For example, "10.5" × 2 gives left 21.0, but
                                    // "10.3" × 2 gives top ceil(20.6) = 21.0.
                                    leftFloat = (leftString.toDouble() * scale).toFloat()
                                }
                                var topFloat = 0f
                                val topString = position.top
                                topString?.let {
                                    topFloat = ceil(topString.toDouble() * scale).toFloat()
                                }
                                // A missing position, or a zero width or height, means no view is
                                // created, so collapsed items are skipped.
                                if (realWidthPixels != 0 && realHeightPixels != 0) {
                                    // Receives the item's index among images and the JSON of all
                                    // image models gathered in the first pass. A null result means
                                    // no view is produced for this item.
                                    val realView = RenderViewUtil.obtainRenderView(
                                        view,
                                        renderBeanItem,
                                        jsonObject,
                                        index,
                                        JsonUtils.toJson(
                                            imageRenderModels
                                        ), // imageRenderModels 是获取所有图片的 imageRenderModel
                                        realWidthPixels,
                                        realHeightPixels
                                    )
                                    // Posted to the view's message queue, so attaching or moving
                                    // happens on the UI thread after the current bridge call
                                    // returns.
                                    realView?.let { realView ->
                                        view.post(Runnable {
                                            // A Float-to-Int conversion saturates. A huge height
                                            // such as 1e10 px becomes `Int.MAX_VALUE` and is
                                            // reduced to 1 here.
                                            if (realHeightPixels == Int.MAX_VALUE) {
                                                realHeightPixels = 1
                                            }
                                            AppLogger.log(
                                                TAG,
                                                "添加视图:   view=$realView left=$leftFloat, top=$topFloat, width=$realWidthPixels, height=$realHeightPixels"
                                            )
                                            // A view with no parent is new and is added to the
                                            // same-layer container. An already attached view is
                                            // moved and resized in place instead of being added
                                            // twice.
                                            if (realView.parent == null) {
                                                view.addViewToSameLayer(
                                                    realView,
                                                    RenderParams(
                                                        leftFloat,
                                                        topFloat,
                                                        realWidthPixels,
                                                        realHeightPixels
                                                    )
                                                )
                                            } else {
                                                // Repositions through translation rather than new
                                                // layout params, then resizes. `requestLayout` makes
                                                // the new width and height take effect.
                                                realView.translationY = topFloat
                                                realView.translationX = leftFloat
                                                realView.layoutParams.width = realWidthPixels
                                                realView.layoutParams.height = realHeightPixels
                                                realView.requestLayout()
                                                realView.invalidate()
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }

                }
            },
            "getSystemInfo" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetSystemInfo")
                // Replies with the app info embedded under `deviceInfo`, concatenated directly, so
                // `getAppInfo` must already return valid JSON.
                callBack.onCallBack("{\"deviceInfo\":" + CommonMethods.getAppInfo() + "}")
            },
            "getHMASUserInfo" to BridgeHandler { _, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetHMASUserInfo")
                // An invalid or null payload falls back to an empty object, which means the login
                // requirement is treated as absent.
                var jsonObject: JSONObject
                try {
                    jsonObject = JSONObject(data)
                } catch (e: Exception) {
                    AppLogger.log(TAG, "JSBridgeKey: GetHMASUserInfo " + data)
                    jsonObject = JSONObject()
                }

                var needLogin = false
                // Only the exact string "1" requires login. Other values or a missing key reply
                // with the current user info immediately.
                if (jsonObject.has("needlogin")) {
                    val login = jsonObject.getString("needlogin");
                    if (login == "1") {
                        needLogin = true;
                    }
                }
                // When login is required and no token is stored, the reply is deferred. The login
                // screen opens, and the page is answered on the first `true` emitted by
                // `configUpdated`.
                if (needLogin && CommonMethods.getToken().isEmpty()) {
                    CommonMethods.goToLogin()
                    val observer: Observer<Boolean?> =
                        object : Observer<Boolean?> {
                            override fun onChanged(value: Boolean?) {
                                value?.let {
                                    if (value) {
                                        callBack.onCallBack(userInfoResult)
                                        // Removes itself after answering, so a later config update
                                        // cannot call the same callback again. `false` or null
                                        // emissions keep it waiting.
                                        ConfigCenter.configUpdated.removeObserver(this)
                                    }
                                }
                            }
                        }
                    ConfigCenter.configUpdated.observeForever(
                        observer
                    )
                } else {
                    // `userInfoResult` may be null when no user info is stored, and it is passed
                    // through as is.
                    callBack.onCallBack(userInfoResult)
                }
            },
            "getUserInfo" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetUserInfo")
                callBack.onCallBack(userInfoResult)
            },
            "getLocation" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetLocation")
                // Location is fetched in a coroutine. An empty result sends no reply at all, and a
                // non-empty one is answered on the main thread.
                GlobalScope.launch {
                    val location = CommonMethods.getLocation()
                    if (location.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            ReplyCoroutine5(callBack, location).run()
                        }
                    }
                }
            },
            "openMapAndNavigation" to BridgeHandler { view, data, _ ->
                AppLogger.log(TAG, "JSBridgeKey: JS_openMapAndNavigation " + data)
                // Ignored without a view because its context is needed to show the navigation
                // chooser. Unparsable data becomes an empty params object.
                view?.let {
                    var params: JSONObject
                    try {
                        params = JSONObject(data)
                    } catch (e: Exception) {
                        AppLogger.log(TAG, "JSBridgeKey: JS_openMapAndNavigation " + data)
                        params = JSONObject()
                    }
                    CommonMethods.showNavigationSelect(it.context, params)
                }
            },
            "getRequestHeader" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetRequestHeader")
                // Replies with whatever `getAppParams` returns, unchanged.
                callBack.onCallBack(CommonMethods.getAppParams())
            },
            "goLogin" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GoLogin")
                CommonMethods.goToLogin()
                // Answers "true" right after opening login. It does not wait for the login result.
                callBack.onCallBack("true")
            },
            "goRoot" to BridgeHandler { _, _, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GoRoot")
                val success = FlutterRouter.open("popRoot", context)
                // The router's boolean result is sent back as the text "true" or "false".
                callBack.onCallBack(success.toString())
            },
            "hmasCommentText" to BridgeHandler { view, data, _ ->
                AppLogger.log(TAG, "JSBridgeKey: LinkTo")
                // Parsed before the view check. A payload that is not valid JSON throws out of the
                // handler instead of being skipped.
                val param = JSONObject(data)

                view?.let {
                    if (view.context != null) {
                        // Wraps the four comment fields into one JSON string under
                        // `commentParams`. `param.get` requires every key to be present in the
                        // payload.
                        CommonMethods.openCommentInput(
                            view.context,
                            mutableMapOf(
                                "commentParams" to JsonUtils.toJson(
                                    mapOf(
                                        "id" to param.get("id"),
                                        "title" to param.get("title"),
                                        "moduleId" to param.get("moduleId"),
                                        "comment_id" to param.get("comment_id"),
                                    )
                                ),
                            )
                        )
                    }
                }

            },
            "requestApi" to BridgeHandler { _, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: RequestApi")
                val param = JSONObject(data)
                // Absent keys default to an empty URL, GET, and empty params. Success replies with
                // the raw response, and any failure replies with an empty string.
                val url = if (param.has("url")) param.getString("url") else ""
                val method = if (param.has("method")) param.getString("method") else "GET"
                val params = if (param.has("params")) param.getJSONObject("params") else JSONObject()
                CommonMethods.httpRequest(
                    url,
                    method,
                    params,
                    { response ->
                        callBack.onCallBack(response)
                    },
                    { _ ->
                        callBack.onCallBack("")
                    }
                )
            },
            "getFontPath" to BridgeHandler { _, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: GetFontPath")
                val param = JSONObject(data)
                if (param.has("names") && param.get("names") is JSONArray) {
                    val jsonArray: JSONArray = param.getJSONArray("names");
                    val successMap = JSONObject();
                    var isSuccess = false;
                    for (i in 0..<jsonArray.length()) {
                        val tmp = jsonArray.getString(i)
                        // A blank family means the font is unknown, so that name is left out of
                        // the result.
                        if (CommonMethods.getFontFamily(tmp).isNotBlank()) {
                            isSuccess = true
                            successMap.put(
                                tmp,
                                "file://" + CommonMethods.getFontPath(
                                    CommonMethods.getFontFamily(
                                        tmp
                                    )
                                )
                            )
                        }
                    }
                    callBack.onCallBack(
                        if (isSuccess) successMap.toString() else "{}"
                    )
                } else {
                    callBack.onCallBack("")
                }
            },
            "navigationToShare" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: RequestShare")
                view?.let {
                    val shareRequest = JsonUtils.fromJson(data, ShareRequest::class.java)
                    // Opens the share page with the application context captured by `create`, not
                    // the view's context. The page gets an empty reply right away.
                    CommonMethods.openSharePage(context, shareRequest.toMap().mapValues { it.value!! }.toMutableMap())
                    callBack.onCallBack("")
                }

            },
            "requestShareTo" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: RequestShareTo")
                view?.let {
                    val shareRequest = JsonUtils.fromJson(data, ShareRequest::class.java)
                    // Without a foreground activity the handler returns without ever replying.
                    val currentActivity = ActivityTracker.getTopActivity() ?: return@BridgeHandler
                    // Posters are excluded from the share values. Success and failure each answer
                    // the page with a fixed text message.
                    CommonMethods.share(
                        currentActivity,
                        shareRequest.toMapWithoutPosters().mapValues { it.value.toString() },
                        {
                            // 分享成功回调
                            callBack.onCallBack("分享成功")
                        },
                        { _ ->
                            // 分享失败回调
                            callBack.onCallBack("分享失败")
                        }
                    )
                }
            },
            "onShareSuccess" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: ShareTo")
                // Only stores the callback in the companion object, and sends no immediate reply.
                // It replaces any callback stored by an earlier page.
                onShareSuccess = callBack
            },
            "hmasLikes" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: HMASLike")
                view?.let {
                    // The four like/collect handlers forward the raw payload and answer with the
                    // result's `toString()`. All of them do nothing when no view is present.
                    CommonMethods.hmasLikes(data, {
                        callBack.onCallBack(it.toString())
                    })
                }
            },
            "hmasCancelLikes" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: HMASCancelLike")
                view?.let {
                    CommonMethods.hmasCancelLikes(data, {
                        callBack.onCallBack(it.toString())
                    })
                }
            },
            "hmasCollect" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: HMASCollect")
                view?.let {
                    CommonMethods.hmasCollect(data, {
                        callBack.onCallBack(it.toString())
                    })
                }
            },
            "hmasCancelCollect" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: HMASCancelCollect")
                view?.let {
                    CommonMethods.hmasCancelCollect(data, {
                        callBack.onCallBack(it.toString())
                    })
                }
            },
            "makeCall" to BridgeHandler { view, data, _ ->
                AppLogger.log(TAG, "JSBridgeKey: JS_MakeCall")
                view?.let {
                    try {
                        // Only a payload with a `tel` key acts. `ACTION_DIAL` opens the dialer
                        // with the number filled in rather than placing the call, and malformed
                        // JSON is swallowed.
                        if (data.isNotEmpty()) {
                            val jsonObject = JSONObject(data)
                            if (jsonObject.has("tel")) {
                                val tel = "tel:" + jsonObject.getString("tel")
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(tel))
                                it.context?.startActivity(intent)
                            }
                        }
                    } catch (e: JSONException) {

                    }
                }

            },
            "goToCamera" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_GoToCamera")
                view?.let {
                    // Stays empty when the payload is blank or lacks `deviceFront`, because
                    // `getString` throws on a missing key and the exception is caught.
                    var deviceFront = ""
                    try {
                        if (data.isNotBlank()) {
                            val jsonObject = JSONObject(data)
                            deviceFront = jsonObject.getString("deviceFront")
                        }
                    } catch (e: JSONException) {

                    }
                    // The photo is taken in a coroutine. An empty result sends no reply, and a
                    // non-empty one is answered on the main thread.
                    GlobalScope.launch {
                        val realResult = CommonMethods.takePhoto(deviceFront)
                        if (realResult.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                ReplyCoroutine21(callBack, realResult).run()
                            }
                        }
                    }
                }
            },
            "chooseImage" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_ChooseImage")
                view?.let {
                    // Defaults to one image. A missing or non-integer `count` throws and is
                    // caught, which keeps 1.
                    var limit: Int = 1; // 默认选择图片数量
                    try {
                        if (!data.isBlank()) {
                            val jsonObject = JSONObject(data)
                            limit = jsonObject.getInt("count")
                        }
                    } catch (e: JSONException) {

                    }
                    // Images are chosen in a coroutine, and the reply is sent on the main thread
                    // only when something was picked.
                    GlobalScope.launch {
                        val result = CommonMethods.chooseImage(limit)
                        if (result.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                ReplyCoroutine22(callBack, result).run()
                            }
                        }
                    }
                }
            },
            "chooseVideo" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_ChooseVideo")
                view?.let {
                    // Same pattern as image picking: nothing is sent back when no video is chosen.
                    GlobalScope.launch {
                        val result = CommonMethods.chooseVideo()
                        if (result.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                ReplyCoroutine23(callBack, result).run()
                            }
                        }
                    }
                }
            },
            "startRecord" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: StartRecord")
                // Recording starts only when an activity is in the foreground. Otherwise the page
                // never gets an answer.
                val activity = ActivityTracker.getTopActivity()
                activity?.let { currentActivity ->
                    CommonMethods.startRecord(currentActivity) { result ->
                        callBack.onCallBack(result)
                    }
                }
            },
            "stopRecord" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: StopRecord")
                // Stops only when an activity is in the foreground, and replies with the
                // recorder's result.
                if (ActivityTracker.getTopActivity() != null) {
                    CommonMethods.stopRecord { result ->
                        callBack.onCallBack(result)
                    }
                }
            },
            "previewImage" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: PreviewImage")
                // Builds a list of {"url": ...} objects from `urls`, dropping blank entries. For
                // example, ["a","","b"] becomes [{"url":"a"},{"url":"b"}].
                val showImagesData = JSONArray()
                try {
                    val jsonObject = JSONObject(data)
                    val urls = jsonObject.optJSONArray("urls")
                    if (urls != null) {
                        for (i in 0 until urls.length()) {
                            var urlString = urls.optString(i);
                            if (!urlString.isBlank()) {
                                val jsonObject1 = JSONObject();
                                jsonObject1.put("url", urls.optString(i))
                                showImagesData.put(jsonObject1)
                            }
                        }
                    }
                    // A missing `index` throws `JSONException`, which is caught, so the browser
                    // does not open. The page is never answered either way.
                    val index = jsonObject.getInt("index")
                    if (showImagesData.length() > 0) {
                        val url =
                            "hmas://tuji/f_photo_browser?index=${index}&images=${showImagesData}"
                        // Both values are put into the route URL as they are. `images` is the JSON
                        // array text, with no URL encoding.
                        FlutterRouter.open(url, context)
                    }
                } catch (e: JSONException) {

                }
            },
            "scanQRCode" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_ScanQRCode")
                // Defaults to true. `opt` returns null for an absent key, and the elvis keeps true
                // in that case.
                var disableGoResult = true;
                try {
                    var jsonObject = JSONObject(data);
                    disableGoResult =
                        BooleanUtils.toBoolean(jsonObject.opt("disableGoResult") ?: true)
                } catch (e: JSONException) {

                }
                try {
                    CommonMethods.getScanQRCode(disableGoResult) { result ->
                        val jsonObject = JSONObject()
                        // Any non-empty scan result counts as success. The result text is sent
                        // back unchanged next to the flag.
                        jsonObject.put("scanSuccess", if (result.isEmpty()) "0" else "1")
                        jsonObject.put("resultStr", result)
                        callBack.onCallBack(jsonObject.toString())
                        // Clears the shared string callback after replying, so a later scan cannot
                        // call this page's callback again.
                        StringCallbackHolder.setCallback(null)
                    }
                } catch (e: JSONException) {

                }
            },
            "sendHMASStatisticsData" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_SendHMASStatisticsData")
                // Forwards the raw payload to statistics and sends no reply.
                Statistics.dispatch(context, data)
            },
            "unifyPay" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_UnifyPay")
                try {
                    // The millisecond timestamp keys both the `LiveDataBus` channel and the
                    // `PayRequest`, which lets the payment result published under that key reach
                    // this page's callback.
                    val timeStamp = System.currentTimeMillis().toString()
                    val activity = ActivityTracker.getTopActivity()
                    activity?.let {
                        val liveData =
                            LiveDataBus.get(
                                timeStamp,
                                JSONObject::class.java,
                                false
                            );
                        // Bound to the activity's lifecycle, so results delivered after the
                        // activity is destroyed are dropped. Without a top activity no observer
                        // exists, yet the payment still starts.
                        liveData.observe(activity as LifecycleOwner, Observer { data ->
                            data?.let {
                                AppLogger.log(TAG, it.toString())
                                callBack.onCallBack(it.toString())
                            }
                        })
                    }

                    PayManager.pay(
                        "unify",
                        PayRequest(
                            timeStamp,
                            data,
                        )
                    );


                } catch (e: JSONException) {

                }
            },
            "appCommonPay" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_APP_COMMON_PAY")
                // Passes the raw payload to the common pay flow and replies with its result.
                CommonMethods.appCommonPay(data) { result ->
                    callBack.onCallBack(result)
                }

            },
            "sendHMASStatisticsData" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_SendHMASStatisticsData")
                // Same key as the entry above; forwards the payload to statistics without
                // replying.
                Statistics.dispatch(context, data)
            },
            "playVoice" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_PlayVoice")
                try {
                    val jsonObject = JSONObject(data)
                    AppLogger.log(
                        TAG,
                        "JSBridgeKey: JS_PlayVoice---->" + jsonObject
                    )
                    if (jsonObject.has("url")) {
                        val url = jsonObject.optString("url")
                        // The audio player is set up lazily on the first voice or pause call,
                        // using the application context.
                        if (!AudioPlayerManager.isInitialized) {
                            AudioPlayerManager.init(context)
                        }
                        val audio = Audio()
                        val timeStamp = System.currentTimeMillis().toString()
                        audio.url = url
                        // Each call replaces the whole play list with this single clip and plays
                        // it from index 0.
                        audio.id = timeStamp // id 唯一即可
                        AudioPlayerManager.player
                            .setAudioList(listOf(audio))
                        AudioPlayerManager.player.playAt(0)
                        // stops the player once it reports state 5
                        AudioPlayerManager.player.setOnStateChangeListener {
                            if (it == 5) {
                                AudioPlayerManager.player.stop()
                            }
                        }

                    }
                } catch (e: JSONException) {

                }
            },
            "pauseVoice" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_PauseVoice")
                // A payload that is not valid JSON throws before `pause`, so nothing is paused in
                // that case.
                try {
                    val jsonObject = JSONObject(data)
                    AppLogger.log(
                        TAG,
                        "JSBridgeKey: JS_PauseVoice----->" + jsonObject
                    )
                    if (!AudioPlayerManager.isInitialized) {
                        AudioPlayerManager.init(context)
                    }
                    AudioPlayerManager.player.pause()
                } catch (e: JSONException) {

                }
            },
            "saveImage" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_SaveImage")

                val currentActivity = ActivityTracker.getTopActivity()

                // With storage permission already granted the image is saved directly. Otherwise
                // permission is requested first.
                if (PermissionGroups.hasPermissions(currentActivity, PermissionGroups.storagePermissions())) {
                    CommonMethods.saveImage(data, context, callback = SuccessResultCallback(callBack))
                } else {
                    PermissionUtils.permission(*PermissionGroups.storagePermissions()).callback(
                        object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                GlobalScope.launch {
                                    // After a runtime grant, the save runs in a coroutine.
                                    CommonMethods.saveImage(data, context, callback = SuccessResultCallback(callBack))
                                }
                            }

                            override fun onDenied() {
                                // A denial answers with success "0". The saved-image path answers
                                // through `SuccessResultCallback`.
                                callBack.onCallBack("{\"success\":\"0\"}")
                            }
                        }
                    ).request()
                }
            },
            "realNameAction" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_realNameAction")
                try {
                    val jsonObject = JSONObject(data)
                    val userInfoString = CommonMethods.getUserInfo()
                    var userInfoObject: JSONObject = JSONObject()
                    // Only a non-empty stored user info is updated. A page token, when present,
                    // replaces `dh_access_token` and the record is saved back.
                    if (!userInfoString.isNullOrEmpty()) {
                        userInfoObject = JSONObject(userInfoString)
                        val token = jsonObject.optString("token")
                        if (token.isNotEmpty()) {
                            // 已存在则覆盖
                            userInfoObject.put("dh_access_token", token)
                        }
                        CommonMethods.saveUserInfo(userInfoObject.toString())
                    }
                } catch (e: JSONException) {

                }
            },
            "hmasStateManage" to BridgeHandler { view, data, callBack ->
                AppLogger.log(TAG, "JSBridgeKey: JS_hmas_state_manage----->" + data)
                try {
                    // Parsed with fastjson rather than `org.json`. A missing `arguments` object
                    // becomes empty, so `subscribeID` falls back to "".
                    val dataObject = JSON.parseObject(data);
                    val methodName = JsonUtils.getString(data, "methodName");
                    var arguments =
                        if (dataObject.containsKey("arguments")) dataObject.getJSONObject("arguments") else com.alibaba.fastjson.JSONObject()
                    var subscribeID = arguments.getString("subscribeID") ?: ""
                    val instance = ConfigStoreHolder.instance
                    instance?.let { config ->
                        val token = CommonMethods.getToken()
                        var tokenSuffix = ""
                        // Keeps the token's last ten characters. For example, "abcdefghijkl" gives
                        // "cdefghijkl". An empty token leaves the suffix "".
                        if (token.isNotEmpty()) {
                            tokenSuffix =
                                token.substring(
                                    token.length - 10, token.length
                                )
                        }
                        // The suffix is written into the store before any method runs, whatever
                        // `methodName` is.
                        config.text = tokenSuffix
                        when (methodName) {
                            "reloadAllStorage" -> {
                                config.reset()
                            }

                            "getIsSubscribed" -> {
                                // Replies with the store's `findIndex` result for the id, sent as
                                // a string value under `isSubscribed`.
                                callBack.onCallBack("{\"isSubscribed\":\"" + config.findIndex(subscribeID) + "\"}")
                            }

                            "getIsSubscribedArray" -> {
                                config.text
                            }

                            "setSubscribe" -> {
                                // A missing `isSubscribed` is stored as 0.
                                var isSubscribed =
                                    arguments.getString("isSubscribed")?.toInt() ?: 0
                                ConfigStoreHolder.instance?.update(subscribeID, isSubscribed)
                                AppLogger.log(TAG, "保存订阅状态 $subscribeID ${isSubscribed}")
                            }

                            else -> {

                            }
                        }
                    }
                } catch (e: JSONException) {

                }
            },
            "longPressImage" to BridgeHandler { view, data, callBack ->
                AppLogger.log(
                    TAG,
                    "JSBridgeKey: JS_LONG_PRESS_IMAGE----->" + data
                )
                // Asks the page for its base64 image. `evaluateJavascript` hands back a
                // JSON-encoded value, and an empty result does nothing.
                view?.evaluateJavascript("window.getBase64ImageString") { result ->
                    if (result.isNotEmpty()) {
                        AppLogger.log(TAG, "JavaScript returned: $result")
                        // Removes every double quote, which strips the JSON string delimiters
                        // around the base64 text.
                        val base64Image = Regex("\"").replace(result, "")
                        try {
                            val activity = ActivityTracker.getTopActivity()
                            // The dialog and the coroutines need a foreground activity that is a
                            // `LifecycleOwner`. Otherwise nothing happens.
                            if (activity is LifecycleOwner) {
                                // Shared between the background decode and the save option, so
                                // saving can reuse an already decoded bitmap.
                                var bitmap: Bitmap? = null
                                var dialog: OptionsDialog? = null
                                val options = listOf(
                                    DialogOption(activity.getString(com.zenbefen.android.lib_base.R.string.hmas_save_to_album)) { _ ->
                                        AppLogger.log(TAG, "保存到相册")
                                        dialog?.dismiss()
                                        // Writes on the IO dispatcher. If the background decode
                                        // has not finished yet, the image is decoded again here.
                                        activity.lifecycleScope.launch(Dispatchers.IO) {
                                            // 将图片写入相册
                                            val saveBitmap = bitmap ?: BitmapDecoder.fromBase64(base64Image)
                                            if (saveBitmap != null) {
                                                FileUtil.saveBitmapToGallery(context, saveBitmap, false) { }
                                            }
                                        }
                                    }
                                )
                                val optionsDialog = OptionsDialog(
                                    activity,
                                    options,
                                    activity.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel)
                                )
                                optionsDialog.show()
                                optionsDialog.window?.setGravity(Gravity.BOTTOM)
                                // Assigned after the options list is built, so the option's lambda
                                // reads `dialog` only when tapped, by which time it is set.
                                dialog = optionsDialog
                                // 解码base64图像数据
                                activity.lifecycleScope.launch(Dispatchers.IO) {
                                    // Decodes while the dialog is open, then passes the bitmap to
                                    // QR decoding. The callback ignores the result.
                                    bitmap = BitmapDecoder.fromBase64(base64Image)
                                    val decodedBitmap = bitmap
                                    if (decodedBitmap != null) {
                                        CommonMethods.decodeQR(decodedBitmap) { }
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }

                    }
                }
            }
        )
        // Without basic info the SDK is not initialized and no handlers are registered. The
        // company id is copied into `SdkConfig` before initialization.
        ConfigCenter.mainJson?.basicInfo?.let { basicInfo ->
            SdkConfig.companyId = basicInfo.companyId.toString();
            HooWebManager.getInstance().apply {
                // The cast requires `create` to receive the application context, as
                // androidx.startup supplies.
                initialize(context as Application, basicInfo.appId, basicInfo.appSecret)
                showDebugLog(false)
                registerJSHandlers(jsBridgeListeners)
                // The web callback object is set on the manager's static field after the handlers
                // are registered.
                HooWebManager.hooWebCallBack = WebViewCallBack();
            }
        }

        val liveData = ConfigCenter.configUpdated
        // Refreshes on any non-null update, whether true or false. It is observed forever for the
        // whole process.
        liveData.observeForever { success ->
            success?.let {
                HooWebManager.getInstance().refreshHooWeb()
            }
        }

        return hooWebManager
    }

    private fun getWebUserAgent(context: Context) {
        // Creates a throwaway WebView only to read its default user agent string. WebView creation
        // needs the main thread, where androidx.startup runs `create`.
        val webView = WebView(context)
        val settings = webView.settings
        val userAgent = settings.userAgentString
        PlayerTextState.setHeader(userAgent)
    }

    /**
     * declare dependencies
     */
    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        // Makes androidx.startup run `ConfigCenterInitializer` first, so the config data read in
        // `create` is prepared beforehand.
        return listOf(
            ConfigCenterInitializer::class.java,
        )
    }

    val TAG = "HogeWebViewInitializer"

    /**
     * No stored user info gives null, an empty string gives "{}", and anything else is wrapped,
     * for example {"userInfo":{...}}. The stored text must be valid JSON to produce valid output.
     */
    private val userInfoResult: String?
        get() {
            val userInfoString = CommonMethods.getUserInfo() ?: return null;

            if (userInfoString.isEmpty()) {
                return "{}";
            }

            return "{\"userInfo\":${userInfoString}}";
        }

    companion object {
        /**
         * Holds the callback from the latest `onShareSuccess` bridge call, which is overwritten by
         * each new page.
         */
        var onShareSuccess: CallBackFunction? = null

        /**
         * Set through `reportShareStart`. It keeps only the most recent callback, and passing null
         * clears it.
         */
        var shareToCallback: CallBackFunction? = null

        /**
         * 网页发起的分享开始：分享结果回给这个回调
         */
        fun reportShareStart(callback: CallBackFunction?) {
            shareToCallback = callback
        }
    }

}
