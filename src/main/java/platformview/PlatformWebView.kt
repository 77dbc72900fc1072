/*
 * Shows a news article inside a Flutter platform view, either by rendering HTML passed in the
 * creation args or by fetching the article by id and then rendering it through a local HTML
 * template. A client listener handles several page events: it sends http, https and weapp links
 * back to Flutter through the callback, dials tel links, shows full-screen video in a window
 * overlay and measures the article height after the page finishes loading. Scroll and touch-up
 * listeners track the furthest point the reader has reached in readBottom. 800 ms after each
 * finger lift, a read percentage is sent to Flutter. The fields contentHeight, readBottom,
 * contentLoaded and customView are shared by these paths.
 */
package platformview

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import api.ApiCallback
import api.ApiRequest
import io.flutter.plugin.common.BinaryMessenger
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView
import com.zenbefen.android.hoowebsdk.webview.adapter.DefaultWebAdapter
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.mod_flutter.activity.HogeFlutterActivity
import apk.install.CommonMethods
import io.flutter.plugin.platform.PlatformView
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.runBlocking
import lifecycle.LifecycleListener
import jc.AppLogger
import activitystack.ActivityManager
import org.json.JSONObject
import prefs.AppPreferences
import storage.HttpMethod
import storage.Observer
import storage.Repository
import storage.Storage
import render.HmasTemplateRenderer
import app.util.JsonUtils
import app.util.SafeExecutor
import app.util.ScreenUtils
import com.zenbefen.android.hoowebsdk.webactivity.IWebClientListenerImpl

class PlatformWebView(
    context: Context,
    messenger: BinaryMessenger,
    viewId: Int,
    args: Map<String, Any?>,
    callback: (urlLink: String) -> Unit,
) : PlatformView {

    /**
     * Becomes null in dispose, and every later callback goes through webView?, so delayed tasks
     * that run after disposal do nothing.
     */
    var webView: HogeWebView? = null
        private set
    /**
     * Read once at construction, so changing the preference later does not recolour a view that
     * already exists.
     */
    private val isNightMode = AppPreferences.getBoolean("flutter.hmas_newsDarkMode", false)
    private val logTag = "PlatformWebView"
    private var customViewCallback: CustomViewCallback? = null
    private var customView: View? = null
    /**
     * Article height in device pixels (CSS height times scale). Zero means not measured yet, and
     * reportReadPercent then reports 0.0.
     */
    private var contentHeight = 0
    /**
     * Furthest pixel offset the reader has reached. Scrolling only ever raises it, and it is set
     * to contentHeight when the whole page fits on the screen.
     */
    private var readBottom = 0

    init {
        AppLogger.info(logTag, "flutter 创建 WebView")

        webView = HogeWebView(context)
        webView!!.id = viewId
        webView!!.setAdapter(DefaultWebAdapter())
        //设置webview背景颜色
        val color = if (isNightMode) Color.parseColor("#333333") else Color.WHITE
        webView!!.setWebViewBackgroundColor(color)
        (webView!!.iWebView as View).isClickable = true

        AppLogger.info(logTag,"args: ${args}")

        // When the args contain hmas_html, the whole args map is serialized and treated as the
        // article JSON. Otherwise the view loads by id, and if there is no id it stays empty.
        if (args.containsKey("hmas_html")) {
            showDetail(webView!!, JsonUtils.toJson(args))
        } else {
            AppLogger.debug(logTag, "根据id请求")
            val jsonObject = JSONObject(args)
            if (jsonObject.has("id")) {
                val id = jsonObject.getString("id")
                loadNewsDetail(id)
            }
        }
        // showDetail loads the page through webView.post, so the listener is in place before any
        // page loads.
        webView!!.setIWebClientListener(PlatformWebViewClient(callback, context))
        // The back and pause hooks are registered only when the current activity is a
        // HogeFlutterActivity. In any other activity, pressing back does not leave full-screen
        // video.
        ActivityManager.instance().currentActivity()
            .let { activity ->
                if (activity is HogeFlutterActivity) {
                    activity.addLifecycle(object : LifecycleListener {
                        // Returning true consumes the back press, so leaving full screen does not
                        // also close the Flutter page.
                        override fun onBackPressed(): Boolean {
                            if (customView != null) {
                                exitFullScreen()
                                return true
                            }
                            return false
                        }

                        // Runs a script that pauses every video element, so playback stops while
                        // the activity is paused.
                        override fun onPause() {
                            SafeExecutor.execute {
                                if (webView != null) webView!!.loadUrl("javascript:(function(){var videos = document.querySelectorAll('video');[].forEach.call(videos, function(video) { video.pause();});})()")
                            }
                        }
                    })
                }
            }
        bindListeners(webView)
    }

    override fun getView(): View? {
        return webView
    }

    override fun dispose() {
        webView?.release()
        webView = null
    }

    /**
     * Called from onShowCustomView. If a custom view is already showing, the new one is turned
     * away by telling its callback it is hidden. Otherwise the method forces landscape, hides the
     * status bar and adds the video view as a full-window overlay. The overlay is
     * FLAG_NOT_FOCUSABLE, so key events such as back go to the activity, which is why back is
     * handled by the lifecycle listener.
     */
    private fun enterFullScreen(
        context: Context,
        view: View?,
        callback: CustomViewCallback?,
    ) {
        fullScreen = true
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        val activity = ActivityManager.instance().currentActivity()
        // 强制设置为横屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // 隐藏状态栏
        ScreenUtils.hideStatusBar(activity)
        customView = view

        view?.setBackgroundColor(context.resources.getColor(android.R.color.black))

        // Kept so that exitFullScreen can tell the web view the custom view is gone.
        customViewCallback = callback
        activity.windowManager.addView(customView, WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        })
    }

    /**
     * Does nothing unless a custom view is showing, so both the back hook and onHideCustomView can
     * call it. customView is cleared before onCustomViewHidden, so if that call leads back here,
     * the null guard stops it.
     */
    private fun exitFullScreen() {
        if (customView == null) return
        val activity: Activity = ActivityManager.instance().currentActivity()
        // 强制设置为竖屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 显示状态栏
        ScreenUtils.showStatusBar(activity)
        activity.windowManager.removeView(customView)
        customView = null
        customViewCallback?.onCustomViewHidden()
    }

    /**
     * Ratio of readBottom to contentHeight, rounded HALF_UP to 4 places. For example, 1800 / 2400
     * gives 0.75, and 2390 / 2400 is about 0.9958, which is at least 0.995 and so is reported as
     * 1.0. The result is sent to Flutter as JSON. The viewSign value embeds the view id so that
     * Flutter can match the report to this view.
     */
    private fun reportReadPercent() {
        webView ?: return
        SafeExecutor.execute {
            if (contentHeight == 0) {
                webView?.run {
                    // Inside run, contentHeight is the WebView's own CSS height. The outer field
                    // is named through this@ and stores that height converted to pixels with
                    // scale.
                    this@PlatformWebView.contentHeight = (contentHeight * scale).toInt()
                }
            }
            var percent = 0.0
            val wm = ActivityManager.instance().currentActivity().windowManager
            //获取屏幕的高度
            val screenHeight = ScreenUtils.getScreenHeight(wm)
            if (contentHeight <= screenHeight) {
                readBottom = contentHeight
            }
            if (contentHeight != 0) {
                val percentBigdecimal = BigDecimal((readBottom * 1.0f / contentHeight).toDouble())
                percent = percentBigdecimal.setScale(4, RoundingMode.HALF_UP).toDouble()
                if (percentBigdecimal.compareTo(BigDecimal(1)) >= 0 || percentBigdecimal.compareTo(BigDecimal.valueOf(0.995)) >= 0) {
                    percent = 1.0
                }
            }
            AppLogger.info(logTag, "------percentF------>$percent")
            val params: MutableMap<String, Any> = HashMap()
            params["viewSign"] = "hmas_native_news_webview_${webView?.id}"
            params["readPercent"] = percent
            AppLogger.info(logTag, "Max--------viewSign---------->" + params["viewSign"])
            val s: String = JsonUtils.toJson(params)
            CommonMethods.sendWebParamsToFlutter(s) {
                AppLogger.info(logTag, "----------sendNewWebParamsToFlutter-----end-------->$s")
            }
        }
    }

    private inner class PlatformWebViewClient(
        private val callback: (urlLink: String) -> Unit,
        private val context: Context,
    ) : IWebClientListenerImpl() {
        /**
         * The height is measured 2000 ms after loading finishes, not right away.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webView?.run {
                postDelayed({ measureContentHeight() }, 2000)
            }
        }

        /**
         * Grants every resource the page requests, for any origin, without asking the user.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            AppLogger.info(logTag, "${request?.origin}")
            request ?: return
            try {
                val permissions: Array<String> = request.resources
                AppLogger.info(logTag, "需要申请的权限为: $permissions")
                request.grant(permissions)
                AppLogger.info(logTag, "权限申请成功")
            } catch (e: Exception) {
                AppLogger.logException(logTag, e)
            }
        }

        /**
         * http, https and weapp links are not loaded here: they go to the Flutter callback and are
         * consumed. tel links open the dialer. A null request and any other scheme fall back to
         * the base class.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request ?: return super.shouldOverrideUrlLoading(view, request)
            return when (request.url.scheme) {
                "http", "https", "weapp" -> {
                    request.url?.run {
                        callback(toString())
                    }
                    true
                }

                "tel" -> {
                    request.url?.run {
                        CommonMethods.callPhone(
                            ActivityManager.instance().currentActivity(), this.toString()
                        )
                    }
                    true
                }

                else -> {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            enterFullScreen(context, view, callback)
        }

        override fun onHideCustomView() {
            exitFullScreen()
        }

        /**
         * The script adds the offsetHeight of the first 'header' element to that of the first
         * 'context' element and passes the result string on.
         */
        private fun measureContentHeight() {
            webView?.evaluateJavascript("javaScript: function getContentHeight() {\n return document.getElementsByClassName('header')[0].offsetHeight + document.getElementsByClassName('context')[0].offsetHeight     };getContentHeight()") { height ->
                applyMeasuredHeight(height)
            }
        }

        /**
         * A blank or "null" result leaves the previous contentHeight unchanged. For example,
         * "1200" at scale 2.75 gives 3300. contentLoaded is set in every case, which stops
         * onScrollChanged from overwriting the measured height.
         */
        private fun applyMeasuredHeight(height: String?) {
            SafeExecutor.execute {
                webView?.run {
                    if (!TextUtils.isEmpty(height) && height != "null") {
                        this@PlatformWebView.contentHeight = (Integer.parseInt(height) * scale).toInt()
                    }
                    contentLoaded = true
                }
            }
        }
    }

    /**
     * Read reports depend on the touch-up hook, which exists only when iWebView is a
     * DefaultWebView. Without it, scrolling still updates readBottom but nothing is ever reported.
     */
    private fun bindListeners(webView: HogeWebView?) {
        webView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }

        if (webView?.iWebView is DefaultWebView) {
            val defaultWebView = webView.iWebView as DefaultWebView
            defaultWebView.setOnUpTouchEventListener { event ->
                onTouchUp(event)
            }
        }
    }

    /**
     * Sends the request through Storage over the network. The method string is mapped with
     * HttpMethod.fromName, and the response arrives as a String through NewsDetailObserver.
     */
    private fun request(
        url: String,
        method: String,
        params: Map<String, String>,
        onNext: (result: String) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        Storage.dispatch(
            ApiRequest(
                url = url, params = params.toMutableMap(), httpMethod = HttpMethod.fromName(method)
            ), ApiCallback(String::class.java, observer = NewsDetailObserver(onError, onNext)), Repository.Network
        )
    }

    /**
     *  加载新闻详情
     */
    private fun loadNewsDetail(newsId: String) {
        // When no news detail URL is configured, no request is made and the view stays blank.
        ConfigCenter.newsDetailUrl?.let {
            request(it, "GET", mapOf("id" to newsId),
                { result ->
                    AppLogger.info(logTag, "请求结果为： $result")
                    // The view may have been disposed before the response arrived, in which case
                    // the result is dropped.
                    webView?.let { showDetail(it, result) }
                },
                { error ->
                    AppLogger.error(logTag, "requestHmasNewsDetailById failed !!! ${error.message}")
                }
            )
        }
    }

    /**
     * Forwards onNext and onError to the two lambdas. Subscribe and complete events are ignored.
     */
    class NewsDetailObserver(
        private val errorCallback: (error: Throwable) -> Unit,
        private val nextCallback: (result: String) -> Unit
    ) : Observer<String> {
        override fun onSubscribe() {
        }

        override fun onNext(t: String) {
            nextCallback(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            errorCallback(e)
        }
    }

    /**
     * False until applyMeasuredHeight runs. Until then, each scroll re-derives contentHeight from
     * the WebView's own height.
     */
    private var contentLoaded = false

    private fun onScrollChanged(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        SafeExecutor.execute {
            webView?.run {
                // The bottom edge of the viewport, kept as a running maximum. For example, a
                // height of 2000 and scrollY of 600 give 2600, which replaces any smaller value.
                readBottom = (height + scrollY).coerceAtLeast(readBottom)
                readBottom = scrollY.coerceAtLeast(readBottom)
                if (!contentLoaded) {
                    this@PlatformWebView.contentHeight = (contentHeight * scale).toInt()
                }
            }
        }
    }

    private fun onTouchUp(event: MotionEvent?) {
        // Every finger lift queues its own report 800 ms later, so several quick touches send
        // several reports.
        webView?.postDelayed({ reportReadPercent() }, 800)  // 延时上报阅读进度
    }

    private var fullScreen: Boolean? = false

    private fun showDetail(webView: HogeWebView, result: String): Unit = runBlocking {
        val jsObj = JSONObject(result)
        var sign = if (jsObj.has("hmas_sign")) {
            if (jsObj.getString("hmas_sign").isNullOrBlank()) {
                "zhengwen"
            } else jsObj.getString("hmas_sign")
        } else "zhengwen"
        var templatePath = Storage.fetchSuspend("current_news_path", String::class.java, "file:///android_asset/") + sign + File.separator
        if (templatePath.isEmpty() || !templatePath.startsWith("file://")) {
            templatePath = "file:///android_asset/$sign${File.separator}"
        }
        if (jsObj.has("hmas_html")) {
            var hmasHtml = jsObj.getString("hmas_html")
            val hmasMark = jsObj.optString("hmas_mark")
            var hmasAttachments = jsObj.getString("hmas_attachments")
            // An empty attachments array is turned into an empty object before rendering and
            // before being passed to setCustomArguments.
            if (hmasAttachments == "[]") hmasAttachments = "{}"
            // If the HTML is blank, the template's index.html is read from assets under the sign
            // folder.
            if (hmasHtml.isNullOrBlank()) hmasHtml = HmasTemplateRenderer.readTemplate(BaseApplication.getContext(), "$sign/index.html")
            hmasHtml = HmasTemplateRenderer.render(hmasHtml, hmasAttachments, result, hmasMark)

            AppLogger.info(logTag, "templatePath: $templatePath")
            webView.setCustomArguments(hmasAttachments)
            // Loading is posted to the view's thread. If the JSON has no hmas_html, nothing is
            // loaded.
            webView.post {
                webView.loadLocalContent(templatePath, hmasHtml, "text/html", "UTF-8", "")
            }
        }
    }
}
