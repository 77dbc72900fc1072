/*
 * Shows the privacy-policy consent page during launch. process clears the container and records
 * the status bar height, the policy HTML from ConfigCenter.mainJson and the app's version code. It
 * then posts showPrivacyDialog, which builds a WebView page styled as a sheet with rounded top
 * corners. Confirm stores the version code, releases InitializerRegistry, proceeds and then
 * finishes the activities tracked by ActivityCollector. Close only calls finishAllSecondActivity
 * and never continues the chain. The fields are set in process and read by later steps, so process
 * must run first.
 */
package app.launch.interceptor

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.databinding.HomePrivacypolicyBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_base.base.BaseApplication
import apk.install.CacheCleaner
import app.util.ScreenUtils
import screen.dp
import screen.dpToPx
import jc.AppLogger
import router.FlutterRouter
import storage.Storage
import api.ApiRequest
import activity.ActivityCollector
import interceptor.Interceptor
import interceptor.InterceptorRequest
import ac.InitializerRegistry

class PrivacyPolicyInterceptor : Interceptor {
    private val TAG = "PrivacyPolicyInterceptor"
    /**
     * Reading versionCode or privacyPolicy before process sets them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var versionCode: String
    private lateinit var privacyPolicy: String
    /**
     * Holds the status bar height, later added to the page's bottom padding.
     */
    private var topInset = 0

    override fun process(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        val container = request.container
        val context = container.context
        // Views left by earlier steps are removed before the policy page is added.
        container.removeAllViews()
        topInset = ScreenUtils.getStatusBarHeight(context)

        val mainJson = ConfigCenter.mainJson
        // A missing mainJson or policy gives an empty string, so the page shows only the injected
        // style.
        privacyPolicy = mainJson?.privacyPolicy ?: ""
        versionCode = CacheCleaner.getVersionCode(context)
        AppLogger.info(
            TAG, "---privacyPolicy: +" + privacyPolicy +
                    "\n---versionCode: +" + versionCode + '-'
        )
        showPolicy(request, interceptors, index)
    }

    /**
     * Prepends a viewport meta tag so the page lays out at the device width in dp with zoom
     * disabled. A null source is concatenated as the text "null".
     */
    fun wrapHtml(source: String?): String {
        // Screen width in pixels divided by density, rounded by adding 0.5: 1080 px at density 3 gives
        // 360.
        val width = (Resources.getSystem().displayMetrics.widthPixels / BaseApplication.getInstance()
            .getResources().getDisplayMetrics().density + 0.5f).toInt()
        return "<meta name=\"viewport\" content=\"width=" + width + ",initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,viewport-fit=cover\">" + source
    }

    private fun showPolicy(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        // The dialog is built later through a post on the container.
        val container = request.container
        val context = container.context

        //显示隐私协议
        container.post { showPrivacyDialog(context, container, request, interceptors, index) }
    }

    private fun showPrivacyDialog(
        context: Context,
        container: ViewGroup,
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        val homePrivacypolicyBinding = DataBindingUtil
            .inflate<HomePrivacypolicyBinding>(
                LayoutInflater.from(context),
                R.layout.home_privacypolicy,
                null,
                false
            )
        val privacyContent = homePrivacypolicyBinding.privacyContent
        val webSettings = privacyContent.getSettings()
        privacyContent.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        privacyContent.setHorizontalScrollBarEnabled(false)
        privacyContent.setVerticalScrollBarEnabled(false)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        // JavaScript runs in the policy page. Local file access is allowed, but file URLs may not
        // read other files or reach other origins.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSavePassword(false)
        webSettings.setAllowFileAccess(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)

        // Every link navigation is intercepted and returns true, so the WebView never navigates
        // itself. Empty URLs are dropped; others go to FlutterRouter.openUrl with the application
        // instance.
        privacyContent.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (TextUtils.isEmpty(url)) return true
                //直接打开url
                FlutterRouter.openUrl(url, BaseApplication.getInstance())
                return true
            }
        })
        loadContent(privacyContent, privacyPolicy)
        // The container's context must be a LifecycleOwner; any other context makes this cast
        // throw ClassCastException.
        homePrivacypolicyBinding.setLifecycleOwner(context as LifecycleOwner)

        val drawable = GradientDrawable()
        // -0x1 is the color int 0xFFFFFFFF, which is opaque white.
        drawable.setColor(-0x1)
        drawable.shape = GradientDrawable.RECTANGLE
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left. Only
        // the top two corners get 20dp.
        drawable.cornerRadii = floatArrayOf(
            dpToPx(20f), dpToPx(20f),
            dpToPx(20f), dpToPx(20f),
            0f, 0f, 0f, 0f
        )
        homePrivacypolicyBinding.mainContent.setBackground(drawable)
        // The bottom padding is the status bar height recorded in process plus dp(8).
        homePrivacypolicyBinding.mainContent.setPadding(
            dp(25).toInt(),
            dp(24).toInt(),
            dp(25).toInt(),
            topInset + dp(8).toInt()
        )
        container.addView(homePrivacypolicyBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        homePrivacypolicyBinding.confirm.setOnClickListener {
            onConfirmClick(container, request, interceptors, index)
        }

        // Closing does not call proceed, so the launch chain stops at this step.
        homePrivacypolicyBinding.close.setOnClickListener { onCloseClick(container) }
    }

    /**
     * Order matters: an ApiRequest named version_code carrying versionCode is stored first.
     * InitializerRegistry is then released with the container's context, the chain continues, and
     * only after that are the tracked activities finished.
     */
    private fun reportVersion(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        Storage.store(ApiRequest("version_code", data = versionCode))
        InitializerRegistry.release(request.container.context)
        proceed(request, interceptors, index)
        ActivityCollector.finishAll()
    }

    private fun onConfirmClick(
        container: ViewGroup,
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        // Posting runs the confirm work after the current click handling completes.
        container.post { reportVersion(request, interceptors, index) }
    }

    private fun onCloseClick(container: ViewGroup) {
        container.post { closeAllPages() }
    }

    private fun closeAllPages() {
        BaseApplication.getInstance().finishAllSecondActivity()
    }

    /**
     * 加载网页隐私内容
     *
     * @param webView  Webview容器
     * @param text 显示内容
     */
    private fun loadContent(webView: WebView, text: String?) {
        // The style block goes before the policy text, and wrapHtml then puts the viewport tag
        // ahead of both. The content loads with no base URL as UTF-8 HTML.
        webView.loadDataWithBaseURL(
            null,
            wrapHtml(
                "<style>p{font-size:15px; line-height: 24px; !important; " +
                        "color:#666666;text-align: justify;}a{color:#0A82FF!important;" +
                        " text-decoration:none}</style>" + text
            ),
            "text/html",
            "utf-8",
            null
        )
    }
}
