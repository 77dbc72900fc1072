/*
 * Handles navigation, share and custom-view hooks from the web SDK. URLs are routed through
 * FlutterRouter against the activity that ActivityTracker reports on top. Share data is
 * round-tripped through JSON into MXUShareRequest and opened with CommonMethods.openSharePage, and
 * custom-view visibility is broadcast on an EventBus channel. Each override calls its super first
 * except the load and multi-window hooks.
 */
package com.zenbefen.android.comp_webview.startup

import android.content.Context
import app.tracker.ActivityTracker
import com.zenbefen.android.hoowebsdk.webactivity.interfaces.HooWebCallBack
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction
import com.zenbefen.android.lib_architecture.model.MXUShareRequest
import apk.install.CommonMethods
import ic.EventBus
import router.FlutterRouter
import app.util.JsonUtils

class WebViewCallBack : HooWebCallBack() {

    override fun HooWebCustomLoadUrl(url: String?): Boolean {
        if (url != null) {
            // Only non-web schemes are routed inside the app
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return FlutterRouter.handleUrl(
                    url,
                    ActivityTracker.getTopActivity()
                )
            }
        }
        return false
    }

    override fun HooWebNavShareBtnClick(activity: Context?, data: Map<String?, Any?>?) {
        super.HooWebNavShareBtnClick(activity, data)
        data?.also {
            // Serialising the map and parsing it back turns the loose map into a typed
            // MXUShareRequest.
            val shareBean = JsonUtils.fromJson(JsonUtils.toJson(it), MXUShareRequest::class.java)
            CommonMethods.openSharePage(
                ActivityTracker.getTopActivity() ?: return,
                shareBean.toMapWithoutPosters().mapValues { it.value!! }.toMutableMap()
            )
        }
    }

    override fun HooWebNavigateTo(url: String?): Boolean {
        super.HooWebNavigateTo(url)
        // A null URL returns false without routing; otherwise the router's boolean is returned.
        return url?.let {
            FlutterRouter.handleUrl(it, ActivityTracker.getTopActivity())
        } ?: false
    }

    /**
     * Showing the custom view posts true and hiding it posts false on "EventPlayerShowNative".
     */
    override fun HooWebPageHideCustomView() {
        super.HooWebPageHideCustomView()
        EventBus.channel("EventPlayerShowNative", Boolean::class.java, null).postValue(false)
    }

    override fun HooWebPageShowCustomView() {
        super.HooWebPageShowCustomView()
        EventBus.channel("EventPlayerShowNative", Boolean::class.java, null).postValue(true)
    }

    override fun shareTo(activity: Context?, map: Map<String?, Any?>?, back: CallBackFunction?) {
        super.shareTo(activity, map, back)
        // The share start is reported to the callback before the share page opens, even when map
        // is null.
        HogeWebViewInitializer.reportShareStart(back)
        map?.also {
            val shareBean = JsonUtils.fromJson(JsonUtils.toJson(map), MXUShareRequest::class.java)
            CommonMethods.openSharePage(
                ActivityTracker.getTopActivity() ?: return,
                shareBean.toMapWithoutPosters().mapValues { it.value!! }.toMutableMap()
            )
        }
    }

    override fun HooWebOpenMultiWindow(url: String?): Boolean {
        return url?.let {
            FlutterRouter.handleUrl(url, ActivityTracker.getTopActivity())
        } ?: false
    }
}
