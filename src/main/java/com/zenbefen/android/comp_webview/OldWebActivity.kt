/*
 * Hosts a web page in an activity that runs either full screen or as a sized floating panel,
 * chosen by the pageTransition extra. Launch extras are injected into the autowired fields.
 * initData turns the size extras into container dimensions. initView then lays out the action bar,
 * wires the WebView client callbacks and event-bus observers, and loads the url. Web permission
 * requests and file inputs share one chain: a tip dialog, a system permission request,
 * onPermissionDecided, handlePermissionResult and updatePermissionRequest, with permissionRequest
 * and filePathCallback holding the pending request between steps. finish restores the saved status
 * bar mode and plays the exit transition.
 */
package com.zenbefen.android.comp_webview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.BarUtils
import com.zenbefen.android.comp_webview.databinding.LayoutWeb1Binding
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.MXUShareRequest
import com.zenbefen.android.lib_architecture.model.ShareRequest
import com.zenbefen.android.lib_hogeview.view.ActionBar

import ic.EventBus
import com.zenbefen.android.hoowebsdk.webactivity.IWebClientListenerImpl
import com.zenbefen.android.hoobase.util.DensityUtils
import dialog.TwoOptionsDialog
import helper.DelayRunner
import helper.ImmersionHelper
import helper.ShareLauncher
import jc.AppLogger
import fc.PageType
import permission.PermissionGroups
import permission.PermissionHelper
import api.ApiRequest
import hoo.ui.LayoutHelper
import storage.Storage
import utils.DeviceUtils
import helper.WebFloatManager
import com.zenbefen.android.hoobase.util.ResourceUtils as ResUtils
import utils.StatusBarMode
import com.blankj.utilcode.util.ToastUtils
import utils.animateSize
import utils.dpToPx
import utils.dpToPxF
import utils.hide
import utils.show
import app.AppEntry
import web.PopupPosition
import hoo.ui.UrlUtils

import java.io.File

/**
 * initView reads containerWidth, containerHeight and sizeCustomized, which initData sets, so
 * initData has to run before initView.
 */
class OldWebActivity : BaseMvvmActivity<LayoutWeb1Binding, AppEntry>() {
    /**
     * The injector assigns url only when the extra is present, so a missing url leaves this
     * lateinit unset and the first read in initView throws UninitializedPropertyAccessException.
     * initView replaces it with the filtered form from buildUrlWithParams, and reloadUrl loads
     * that form.
     */
    @Autowired
    lateinit var url: String

    /**
     * Same view as binding.webView.iWebView cast to DefaultWebView. It is assigned in initView, so
     * history checks and reloadUrl must not run before that.
     */
    private lateinit var innerWebView: DefaultWebView
    private var shareRequest: MXUShareRequest? = null
    /**
     * Set just before the camera activity starts and read back in onActivityResult, because a
     * capture written to EXTRA_OUTPUT comes back without result data.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Web permission request waiting on a system prompt. It stays null for capture prompts started
     * from a file input, and handlePermissionResult uses that null to tell the two flows apart;
     * updatePermissionRequest always clears it.
     */
    private var permissionRequest: PermissionRequest? = null
    /**
     * The page's pending file input. Each path that ends the chooser answers it once, with the
     * picked uris or an empty array, and then sets it to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Loaded in initData; updateNavigationButton dereferences it with !!, so it must be set before
     * any page callback arrives.
     */
    private var closeDrawable: Drawable? = null
    private var pageTitle: String = ""
    private var currentUrl: String = ""

    /**
     * Non-null only while a full-screen custom view is shown; showCustomView declines a second one
     * while this is set.
     */
    private var customViewContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Changed only through setActionBarState, which redraws the action bar when the value actually
     * flips.
     */
    private var actionBarVisible: Boolean = true
    /**
     * Whether a floating container currently fills the screen. initView starts floating pages
     * collapsed, and the LEFT_SECOND button toggles between the two states.
     */
    private var expanded: Boolean = true
    private var screenWidth: Int = 0 // screen
    private var screenHeight: Int = 0 // screen
    private var halfScreenHeight: Int = screenHeight / 2
    private var halfScreenWidthOffset: Int = screenWidth / 2 - 120
    /**
     * Target size of the web container in pixels, computed in initData. A height of -1, taken from
     * screenHeight, acts as MATCH_PARENT once it is written to the layout params.
     */
    private var containerWidth: Int = 0 // container
    private var containerHeight: Int = 0
    private var usableFlag: Boolean = true
    /**
     * Set to true only for floating pages in initData. It switches the close and back behaviour,
     * the corner rounding and the expand toggle.
     */
    private var sizeCustomized = false
    /**
     * Status bar mode captured in initView before the bar is forced to white, and restored in
     * finish.
     */
    private var originalStatusBarMode: Int = 0

    /**
     * Compared with PageType.presentFloat.name. That value makes the page a floating panel,
     * registered with WebFloatManager and sized from the custom extras; any other value gives a
     * full-screen page.
     */
    @Autowired
    @JvmField
    var pageTransition: String? = null

    /**
     * Key under which onCreate registers a floating page with WebFloatManager.
     */
    @Autowired
    @JvmField
    var uniqueSign: String = ""

    /**
     * Scales the width: with customWidth 0 it is a share of the screen width, otherwise a share of
     * customWidth converted from dp.
     */
    @Autowired
    @JvmField
    var widthPercent: Float = 1f

    @Autowired
    @JvmField
    var heightPercent: Float = 1f

    /**
     * Compared with the PopupPosition names to pick the container gravity; centerGrows also plays
     * the grow-in animation.
     */
    @Autowired
    @JvmField
    var customPosition: String = PopupPosition.bottom.name

    /**
     * Size in dp before scaling; 0 means the size comes from the screen and the percent instead.
     */
    @Autowired
    @JvmField
    var customWidth: Int = 0

    @Autowired
    @JvmField
    var customHeight: Int = 0

    //parameter
    @Autowired
    @JvmField
    var title: String? = null

    @Autowired
    @JvmField
    var hiddenTitle: Int = 0 // 0 shows the title, other values hide it

    @Autowired
    @JvmField
    var forbiddenLeftSlid: Int = 0 // 1 swallows the back key

    @Autowired
    @JvmField
    var hideTopView: Int = 0 // 1 hides the action bar

    @Autowired
    @JvmField
    var hiddenFullButton: Int = 1

    @Autowired
    @JvmField
    var showShareButton: Int = 0 // the right button stays hidden only when this and showOutlinkMenu are 0
    @Autowired
    @JvmField
    var showOutlinkMenu: Int = 0
    @Autowired
    @JvmField
    var showProgress: Int = 1 // 1 shows the progress bar

    @Autowired
    @JvmField
    var progressColor: String = ""

    /**
     * These share fields take precedence over the page title and current url when the menu builds
     * a share without a pushed shareRequest.
     */
    @Autowired
    @JvmField
    var hgWebShareTitle: String? = null

    @Autowired
    @JvmField
    var hgWebShareContentUrl: String? = null

    @Autowired
    @JvmField
    var hgWebShareImgUrl: String? = null

    @Autowired
    @JvmField
    var hgWebShareBrief: String? = null

    /**
     * Color string parsed for the action bar background and, on full-screen pages, for the status
     * bar as well.
     */
    @Autowired
    @JvmField
    var navBarColor: String = ""

    /**
     * A value of 1 adds the status bar top margin to the container even when the action bar is
     * hidden.
     */
    @Autowired
    @JvmField
    var showStatusBar: Int = 0




    /**
     * Custom views switch requestedOrientation, and this keeps the fullscreen flag in step:
     * portrait leaves fullscreen, and any other orientation enters it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DeviceUtils.exitFullScreen(this)
        } else {
            DeviceUtils.enterFullScreen(this)
        }
    }


    /**
     * Only floating pages register here, under uniqueSign, while onDestroy unregisters every
     * instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PageType.presentFloat.name == pageTransition) {
            WebFloatManager.getInstance()
                .register(this, uniqueSign)
        }

    }

    /**
     * screenHeight is the full physical height (screen plus status bar plus navigation bar) only
     * when heightPercent is not 1 or sizeCustomized is already true. Otherwise it is -1, which
     * later makes the container fill its parent.
     */
    override fun initData() {
        super.initData()
        screenHeight = if (sizeCustomized || heightPercent != 1f) {
            DeviceUtils.getScreenHeight(windowManager).let {
                it + DeviceUtils.getStatusBarHeight()
            }.let {
                it + DeviceUtils.getNavigationBarHeight(this)
            }

        } else {
            -1
        }

        closeDrawable = ResourcesCompat.getDrawable(resources, com.zenbefen.android.lib_architecture.R.drawable.common_close, null)
        screenWidth = DeviceUtils.getScreenWidth(windowManager)
        if (PageType.presentFloat.name != pageTransition) {
            containerWidth = screenWidth
            containerHeight = screenHeight
            sizeCustomized = false
        } else {
            // Width example: with customWidth 0, widthPercent 0.8 and screenWidth 1080, the width
            // is 864. With customWidth 300 and dpToPx giving 900, 900 times 0.8 is 720, which is
            // below 1080, so the width is 720. Any result at or above the screen width is clamped
            // to it.
            containerWidth =
                customWidth.let {
                    if (customWidth == 0) {
                        (screenWidth * widthPercent).toInt()
                    } else {
                        val p = (customWidth.dpToPx() * widthPercent).toInt()
                        if (p < screenWidth) {
                            p
                        } else {
                            screenWidth
                        }
                    }
                }
            // Height follows the width rule, with two differences. The clamp compares against the
            // real screen height when screenHeight is -1, and an oversize result falls back to
            // screenHeight itself, which may be -1.
            containerHeight = customHeight.let {
                if (customHeight == 0) {
                    (screenHeight * heightPercent).toInt()
                } else {
                    val p = (customHeight.dpToPx() * heightPercent).toInt()
                    val maxHeight = if (screenHeight == -1) DeviceUtils.getScreenHeight(windowManager) else screenHeight
                    if (p < maxHeight) {
                        p
                    } else {
                        screenHeight
                    }
                }
            }
            sizeCustomized = true
        }


    }

    override fun useAutowired(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_web1
    }

    override fun getViewModelClass(): Class<AppEntry> = AppEntry::class.java

    override fun initView() {
        ImmersionHelper.setup(this)
        // Pushes the top view below the status bar. The container gets the margin when the action
        // bar is hidden but the status bar is requested; otherwise the action bar gets it. Both
        // parent layout param types are covered.
        if (hideTopView != 1 || showStatusBar == 1) {
            val layoutParams = if (hideTopView == 1) {
                binding.container.layoutParams
            } else {
                binding.actionBar.layoutParams
            }
            when (layoutParams) {
                is FrameLayout.LayoutParams -> {
                    layoutParams.topMargin = DeviceUtils.getStatusBarHeight()
                }

                is ConstraintLayout.LayoutParams -> {
                    layoutParams.topMargin = DeviceUtils.getStatusBarHeight()
                }
            }
        }
        innerWebView = binding.webView.iWebView as DefaultWebView

        url = buildUrlWithParams(url)
        val activity = this
        // A download link is handed to the external browser, and the page closes.
        binding.webView.setDownloadListener { downloadUrl, _, _, _, _ ->
            DeviceUtils.openInBrowser(activity, downloadUrl)
            activity.finish()
        }


        currentUrl = url
        pageTitle = title ?: ""

        setupActionBar()


        val webProgressBar = binding.webProgressBar
        webProgressBar.visibility = if (showProgress == 1) View.VISIBLE else View.GONE
        webProgressBar.progressTintList =
            ColorStateList.valueOf(Color.parseColor(progressColor))

        originalStatusBarMode = DeviceUtils.getStatusBarMode(this)
        DeviceUtils.setStatusBarMode(this, StatusBarMode.WHITE.value)
        if (pageTransition != PageType.presentFloat.name) {
            binding.root.setBackgroundColor(Color.parseColor(""))
        }
        binding.webView.setBackgroundColor(Color.WHITE)
        // The container must sit in a FrameLayout for this cast; the gravity set below is read by
        // that parent.
        val params = binding.container.layoutParams as FrameLayout.LayoutParams
        params.width = containerWidth
        params.height = containerHeight

        // Position names not listed here leave the gravity the layout already had.
        when (customPosition) {
            PopupPosition.left.name -> {
                params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }

            PopupPosition.right.name -> {
                params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }

            PopupPosition.top.name -> {
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }

            PopupPosition.bottom.name -> {
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }

            PopupPosition.center.name -> {
                params.gravity = Gravity.CENTER
            }

            PopupPosition.centerGrows.name -> {
                params.gravity = Gravity.CENTER
            }
        }
        // Floating pages start collapsed, with corners rounded by 20 dp.
        if (isSizeCustomized()) {
            this.expanded = false
            LayoutHelper.roundCorners(binding.container, DensityUtils.dp2px(20f))
        }

        // Any history present before the first load is cleared, so back navigation starts at this
        // page.
        if (!innerWebView.copyBackForwardList().let { it.size == 0 }) {
            innerWebView.clearHistory()
        }
        binding.webView.setIWebClientListener(object : IWebClientListenerImpl() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                DelayRunner().runDelayed({
                    updateNavigationButton()
                }, 100L)
            }

            // Stored grants are tried first: if every requested resource has a stored true under
            // permissionKey, the page gets them at once without a prompt. Otherwise the resources
            // pick the system permission set and request code, and audio plus video together take
            // precedence.
            override fun onPermissionRequest(request: PermissionRequest?) {
                request?.run {
                    try {
                        val resources = this.resources
                        // grant at once when every resource is already allowed in the config
                        var hasSystemPermission = true
                        for (resource in resources) {
                            val hasPermission =
                                ConfigCenter.loadStoredValue(activity.permissionKey(this, resource), Boolean::class.java, false)
                            if (!hasPermission) {
                                hasSystemPermission = false
                                break
                            }
                        }
                        if (hasSystemPermission) {
                            this.grant(resources)
                            return
                        }
                        // ask for the matching system permissions
                        var needRequestPermission: Array<String>? = null
                        var requestCode: Int = -1
                        // A request for both audio and video capture maps to
                        // cameraAudioPermissions with REQUEST_CODE_AUDIO_VIDEO. Audio alone maps
                        // to audioPermissions, and video alone maps to cameraPermissions.
                        if (resources.contains("android.webkit.resource.AUDIO_CAPTURE")
                            && resources.contains("android.webkit.resource.VIDEO_CAPTURE")
                        ) {
                            needRequestPermission = PermissionGroups.cameraAudioPermissions()
                            requestCode = REQUEST_CODE_AUDIO_VIDEO
                        } else if (resources.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                            needRequestPermission = PermissionGroups.audioPermissions()
                            requestCode = REQUEST_CODE_AUDIO
                        } else if (resources.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                            needRequestPermission = PermissionGroups.cameraPermissions()
                            requestCode = REQUEST_CODE_CAMERA_PERMISSION
                        }
                        if (needRequestPermission == null) {
                            return
                        }
                        val innerRequestPermission = needRequestPermission
                        val innerRequestCode = requestCode
                        // When system permissions are missing, the request is parked in
                        // activity.permissionRequest after the tip, so the PermissionUtils result
                        // can be applied to it later by updatePermissionRequest.
                        if (!PermissionGroups.hasPermissions(activity, needRequestPermission)) {
                            PermissionHelper.showPermissionTip(
                                activity,
                                needRequestPermission,
                                object : PermissionHelper.PermissionCallback {
                                    override fun onConfirm() {
                                        val permissionRequest: PermissionRequest? = this@run
                                        activity.permissionRequest = permissionRequest
                                        PermissionUtils.permission(*innerRequestPermission)
                                            .callback { isAllGranted, granted, deniedForever, denied ->
                                                activity.onPermissionDecided(
                                                    activity,
                                                    innerRequestCode,
                                                    innerRequestPermission,
                                                    isAllGranted,
                                                    granted,
                                                    deniedForever,
                                                    denied,
                                                )
                                            }.request()

                                    }

                                    override fun onCancel() {
                                        this@run.deny()
                                        activity.permissionRequest = null
                                    }
                                })
                        } else {
                            // When the permissions are already held, the tip alone decides.
                            // Granting here stores no grant key, unlike updatePermissionRequest.
                            PermissionHelper.showPermissionTip(
                                activity,
                                needRequestPermission,
                                object : PermissionHelper.PermissionCallback {
                                    override fun onConfirm() {
                                        this@run.grant(resources)
                                    }

                                    override fun onCancel() {
                                        this@run.deny()
                                    }
                                })
                        }
                    } catch (e: Exception) {
                        AppLogger.error("WebActivity", e)
                    }
                }
            }

            // A passed-in title wins. Otherwise titles contained in the page url are ignored, and
            // the first part of the title becomes pageTitle and the action bar text.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                updateNavigationButton()
                if (activity.title != null) return
                if (title != null && view?.url?.contains(title) == false) {

                    val t: String = title.split(*charArrayOf()).get(0)
                    activity.pageTitle = t
                    activity.binding.actionBar.setTitle(t)
                }
            }

            // The bar hides at 100 and reappears on any lower value, so a new load shows it again.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                val webProgressBar = binding.webProgressBar
                if (activity.showProgress == 1) {
                    webProgressBar.visibility =
                        if (newProgress == 100) View.GONE else View.VISIBLE
                    webProgressBar.progress = newProgress
                }

            }

            override fun shouldOverrideUrlLoading(view: WebView?, p1: WebResourceRequest?): Boolean? {
                val s = p1?.url?.toString() ?: ""
                if (s.startsWith("")) {
                    return super.shouldOverrideUrlLoading(view, p1)
                }
                if (s.isEmpty()) {
                    return true
                }

                // currentUrl holds the last navigated url and feeds the share menu's link and its
                // webLink entry.
                currentUrl = s
                // For this checkout url, the referer query parameter is sent as a Referer header
                // on a manual load. Without that parameter, false lets the WebView load the url
                // itself.
                if (s.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    val params = UrlUtils.getUrlParams(s)
                    val referer = params["referer"]
                    val headers = hashMapOf<String, String>()
                    return if (referer != null) {
                        headers["Referer"] = referer
                        innerWebView.loadUrl(s, headers)
                        true
                    } else {
                        false
                    }
                } else if (UrlUtils.handleScheme(this@OldWebActivity, s)) {
                    return true
                }

                // Returning true stops the WebView from loading the url, so here only http and
                // https urls load in place.
                return !(s.startsWith("http://") || s.startsWith("https://"))
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                activity.exitCustomView()
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                activity.showCustomView(view, callback)
            }

            // Returning true takes ownership of filePathCallback; whichever chooser path follows
            // must answer it.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>?>,
                fileChooserParams: WebChromeClient.FileChooserParams?) : Boolean
            {
                val acceptTypes = fileChooserParams?.acceptTypes
                onFileChooserRequest(filePathCallback, acceptTypes)
                return true
            }

        })
        binding.webView.loadUrl(url)

        // login event
        ConfigCenter.configUpdated.observe(activity, Observer<Boolean?> { isLoginSuccessEvent ->
            isLoginSuccessEvent?.run {
                activity.reloadUrl()
                AppLogger.info("WebActivity", "${activity.url}")
            }
        })
        // Share bus(data)
        EventBus.channel("webShareButtonVisible", Boolean::class.java, null).run {
            observe(activity, Observer {
                it?.run {
                    activity.binding.actionBar.setRightButtonVisibility(if (this) View.VISIBLE else View.INVISIBLE)
                    postValue(null)
                }
            })
        }


        EventBus.channel("webUpdateShareData", MXUShareRequest::class.java, null).run {
            observe(activity, Observer {
                it?.run {
                    shareRequest = this
                    postValue(null)
                }
            })
        }
        EventBus.channel("webTopNavigationVisible", Bundle::class.java, null).run {
            observe(activity, Observer {
                // Matched on this WebView's hashCode, so only the page that sent the bundle
                // reacts. A true hideTopView flag in the bundle shows the action bar below the
                // status bar with the navBarColor status bar; false hides the bar and makes the
                // status bar transparent.
                if(it != null && binding.webView.hashCode() == it.getInt("webViewHashCode")) {
                    if(it.getBoolean("hideTopView")) {
                        activity.binding.actionBar.layoutParams.let { layoutParams ->
                            (layoutParams as ConstraintLayout.LayoutParams).topMargin = DeviceUtils.getStatusBarHeight()
                        }
                        BarUtils.setStatusBarColor(activity, Color.parseColor(navBarColor))
                        binding.actionBar.visibility = View.VISIBLE
                    } else {
                        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
                        binding.actionBar.visibility = View.GONE
                    }
                    postValue(null)
                }
            })
        }

        playEntryAnimation()
    }

    /**
     * Each request code answers the pending file input once, with one uri on success or an empty
     * array on cancel or missing data, then clears it. The camera result uses cameraImageUri
     * because the capture was written to EXTRA_OUTPUT.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_FILE_PICKER -> {
                val results = if (resultCode == RESULT_OK) {
                    data?.data?.let { arrayOf(it) }
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results ?: arrayOf())
                filePathCallback = null
            }

            REQUEST_CODE_CAMERA -> {
                val results = if (resultCode == RESULT_OK) {
                    cameraImageUri?.let { arrayOf(it) }
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results ?: arrayOf())
                filePathCallback = null
            }

            REQUEST_CODE_VIDEO -> {
                val results = if (resultCode == RESULT_OK) {
                    data?.data?.let { arrayOf(it) }
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results ?: arrayOf())
                filePathCallback = null
            }
        }
    }

    /**
     * Results are forwarded to EasyPermissions, then folded into one flag. The flag is true only
     * when the array is non-empty and every entry is granted, so [GRANTED, DENIED] and [] both
     * give false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // every result in the array must be a grant
        var granted = grantResults.isNotEmpty()
        for (result in grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED
        }
        handlePermissionResult(requestCode, granted)
    }

    /**
     * Back key: swallowed when forbiddenLeftSlid is 1, steps back in web history when that is
     * allowed, and otherwise finishes while still passing the event to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forbiddenLeftSlid == 1) {
                return true
            }
            if (canGoBackInWebView()) {
                binding.webView.iWebView.webViewGoBack()
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    // --- function ---

    private fun handlePermissionResult(requestCode: Int, allGranted: Boolean) {
        // A null permissionRequest means the prompt came from a file input. On a grant, the
        // capture is therefore started again and now finds the permission held.
        // updatePermissionRequest then grants or denies any parked web request and clears it.
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                if (allGranted && permissionRequest == null) {
                    requestImageCapturePermission()
                }
                updatePermissionRequest(allGranted)
            }

            REQUEST_CODE_AUDIO -> {
                updatePermissionRequest(allGranted)
            }

            REQUEST_CODE_AUDIO_VIDEO -> {
                if (allGranted && permissionRequest == null) {
                    requestVideoCapturePermission()
                }
                updatePermissionRequest(allGranted)
            }
        }
    }

    /**
     * Maps the PermissionUtils outcome to handlePermissionResult. Permanently denied permissions
     * show a tip and open the app settings page. A plain denial in the file input flow also
     * answers the file input with an empty array, so the page is not left waiting.
     */
    private fun onPermissionDecided(
        activity: OldWebActivity,
        requestCode: Int,
        permissions: Array<String>,
        allGranted: Boolean,
        granted: List<String>,
        deniedForever: List<String>,
        denied: List<String>,
    ) {
        if (allGranted) {
            activity.handlePermissionResult(requestCode, true)
        } else if (deniedForever.isNotEmpty()) {
            ToastUtils.showShort(PermissionHelper.getNoPermissionTip(activity, permissions))
            PermissionUtils.launchAppDetailsSettings()
            activity.handlePermissionResult(requestCode, false)
        } else {
            if (activity.permissionRequest == null) {
                activity.filePathCallback?.onReceiveValue(arrayOf())
                activity.filePathCallback = null
            }
            activity.handlePermissionResult(requestCode, false)
        }
    }

    /**
     * Runs twice in the file input flow. The first call only asks for camera permission;
     * handlePermissionResult calls it again after a grant, and that call launches the camera.
     */
    private fun requestImageCapturePermission() {
        if (!PermissionGroups.hasPermissions(this, PermissionGroups.cameraPermissions())) {
            PermissionHelper.showPermissionTip(
                this,
                PermissionGroups.cameraPermissions(),
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        val permissionsImage = PermissionGroups.cameraPermissions()
                        PermissionUtils.permission(*permissionsImage)
                            .callback { allGranted, granted, deniedForever, denied ->
                                onPermissionDecided(
                                    activity = this@OldWebActivity,
                                    requestCode = REQUEST_CODE_CAMERA_PERMISSION,
                                    permissions = permissionsImage,
                                    allGranted = allGranted,
                                    granted = granted,
                                    deniedForever = deniedForever,
                                    denied = denied
                                )
                            }
                            .request()
                    }

                    override fun onCancel() {
                        this@OldWebActivity.filePathCallback?.onReceiveValue(arrayOf())
                        this@OldWebActivity.filePathCallback = null
                    }
                })
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The same cache file serves every capture and is deleted and recreated, so each capture
        // starts from an empty file. Creation errors are ignored.
        val cameraImageFile = File(externalCacheDir, "output_image.jpg")
        try {
            if (cameraImageFile.exists()) {
                cameraImageFile.delete()
            }
            cameraImageFile.createNewFile()
        } catch (e: Exception) {
        }
        // From Android N, a file uri handed to another app throws FileUriExposedException, so the
        // FileProvider content uri is used there. The authority is the package name plus
        // .fileprovider.
        cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = AppUtils.getAppPackageName() + ".fileprovider"
            FileProvider.getUriForFile(this, authority, cameraImageFile)
        } else {
            Uri.fromFile(cameraImageFile)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * Mirrors the image path with camera and audio permissions and REQUEST_CODE_AUDIO_VIDEO. The
     * recorder returns its uri in the result data.
     */
    private fun requestVideoCapturePermission() {
        if (!PermissionGroups.hasPermissions(this, PermissionGroups.cameraAudioPermissions())) {
            PermissionHelper.showPermissionTip(
                this,
                PermissionGroups.cameraAudioPermissions(),
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        val permissionsVideo = PermissionGroups.cameraAudioPermissions()
                        PermissionUtils.permission(*permissionsVideo)
                            .callback { allGranted, granted, deniedForever, denied ->
                                onPermissionDecided(
                                    activity = this@OldWebActivity,
                                    requestCode = REQUEST_CODE_AUDIO_VIDEO,
                                    permissions = permissionsVideo,
                                    allGranted = allGranted,
                                    granted = granted,
                                    deniedForever = deniedForever,
                                    denied = denied
                                )
                            }
                            .request()
                    }

                    override fun onCancel() {
                        this@OldWebActivity.filePathCallback?.onReceiveValue(arrayOf())
                        this@OldWebActivity.filePathCallback = null
                    }
                })
            return
        }
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        try {
            startActivityForResult(intent, REQUEST_CODE_VIDEO)
        } catch (e: Exception) {
        }
    }

    /**
     * Offers a camera capture or a picker restricted to acceptType. option1 and option2 are the
     * strings the dialog reports for its two buttons, and cancel answers the file input with an
     * empty array.
     */
    private fun showImageOptions(acceptType: String) {
        val cameraTitle = ResUtils.getString(com.zenbefen.android.lib_base.R.string.hmas_photo_shoot)
        val galleryTitle = ResUtils.getString(com.zenbefen.android.lib_base.R.string.hmas_select_picture)
        val optionsDialog = TwoOptionsDialog(cameraTitle, galleryTitle) { option ->
            when (option) {
                "option1" -> requestImageCapturePermission()
                "option2" -> openFileChooser(acceptType)
                "cancel" -> {
                    filePathCallback?.onReceiveValue(arrayOf())
                    filePathCallback = null
                }
            }
        }
        try {
            optionsDialog.show(supportFragmentManager, "TwoOptions")
        } catch (e: IllegalStateException) {

        }
    }

    private fun showVideoOptions(acceptType: String) {
        val takeVideoTitle = ResUtils.getString(com.zenbefen.android.lib_base.R.string.hmas_take_video)
        val selectVideoTitle = ResUtils.getString(com.zenbefen.android.lib_base.R.string.hmas_select_video)
        val optionsDialog = TwoOptionsDialog(takeVideoTitle, selectVideoTitle) { option ->
            when (option) {
                "option1" -> requestVideoCapturePermission()
                "option2" -> openFileChooser(acceptType)
                "cancel" -> {
                    filePathCallback?.onReceiveValue(arrayOf())
                    filePathCallback = null
                }
            }
        }
        try {
            optionsDialog.show(supportFragmentManager, "TwoOptions")
        } catch (e: IllegalStateException) {
        }
    }

    private fun openFileChooser(acceptType: String?) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        if (!acceptType.isNullOrEmpty()) {
            i.type = acceptType
        } else {
            i.type = "*/*"
        }
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_PICKER)
    }

    private fun onFileChooserRequest(callback: ValueCallback<Array<Uri>?>, acceptTypes: Array<String>?) {
        filePathCallback = callback
        if (acceptTypes != null) {
            if (acceptTypes.size == 1 && (acceptTypes[0].contains("video") || acceptTypes[0].contains("audio") || acceptTypes[0].contains("image"))) {
                if (acceptTypes[0].contains("video")) {
                    showVideoOptions(acceptTypes[0])
                } else {
                    if (acceptTypes[0].contains("image")) {
                        showImageOptions(acceptTypes[0])
                    } else {
                        openFileChooser(null)
                    }
                }
            } else {
                openFileChooser(null)
            }
        }
    }


    private fun setActionBarState(value: Boolean) {
        if (actionBarVisible != value) {
            actionBarVisible = value
            binding.actionBar.invalidate()
        }
    }


    /**
     * Applies to full-screen pages only. While web history allows going back, the second left
     * button becomes a close button, because the main button then steps back.
     */
    private fun updateNavigationButton() { // Close/Back
        if (!sizeCustomized) {
            if (canGoBackInWebView()) {
                binding.actionBar.setLeftSecondVisibility(View.VISIBLE)
                binding.actionBar.setBtnLeftSecondDrawable(closeDrawable!!)
                setActionBarState(false)

            } else {
                binding.actionBar.setLeftSecondVisibility(View.GONE)
                setActionBarState(true)
            }
        }

    }

    // Back navigation is skipped when the previous entry is a blank page
    private fun canGoBackInWebView(): Boolean {
        // Example: history [about:blank, article] at index 1 gives previous index 0, which is
        // blank. The method returns false, so back closes the page instead of showing the blank
        // entry.
        val list = innerWebView.copyBackForwardList()
        val previousIndex = list.currentIndex - 1
        if (previousIndex >= 0) {
            val item = list.getItemAtIndex(previousIndex)
            if (item != null && item.url == "about:blank") {
                return false
            }
        }
        return innerWebView.canGoBack()
    }


    /**
     * Destroys the WebView as soon as finish is called, restores the saved status bar mode and
     * applies the exit animation from PageType. Both animation keys must exist or the !! throws.
     */
    override fun finish() {
        super.finish()
        binding.webView.destroy()
        if (sizeCustomized) {
            binding.root.setBackgroundColor(Color.parseColor(""))
        }
        DeviceUtils.setStatusBarMode(this, originalStatusBarMode)
        val animItems = PageType.TransitionUtilsAccess.getTransitionAnim(pageTransition, false)
        overridePendingTransition(animItems["enterAnim"]!!, animItems["exitAnim"]!!)
    }


    /**
     * Applies only to floating centerGrows pages. The default transition is replaced and the
     * container hidden; 200 ms later it grows from scale 0 to full size.
     */
    private fun playEntryAnimation() {
        if (PageType.presentFloat.name == pageTransition) {
            if (customPosition == PopupPosition.centerGrows.name) {
                overridePendingTransition(-1, -1)
                binding.root.setBackgroundColor(Color.parseColor(""))
                binding.container.hide()
                val activity = this@OldWebActivity

                binding.container.postDelayed({
                    activity.animateContainerIn(activity)
                }, 200)
            }
        }

    }

    private fun animateContainerIn(activity: OldWebActivity) {
        if (binding != null && binding.container != null) {
            binding.root.setBackgroundColor(Color.parseColor(""))
            binding.container.show()
            binding.container.scaleX = 0f
            binding.container.scaleY = 0f
            binding.container
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }

    /**
     * Runs for every page, floating or not, although only floating pages were registered in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebFloatManager.getInstance()
            .unregister(this)
    }

    /**
     * Shows full-screen video from the page. The view goes into a black frame on top of the decor
     * view and the activity turns landscape, which onConfigurationChanged answers with fullscreen.
     * A second request while one is shown is declined by calling its callback at once.
     */
    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
        if (customViewContainer != null) {
            callback?.onCustomViewHidden()
            return
        }
        EventBus.channel("EventPlayerShowNative", Boolean::class.java, null)
            .postValue(true)
        val fullScreenContainer = FrameLayout(this)
        fullScreenContainer.setBackgroundColor(Color.BLACK)
        customViewContainer = fullScreenContainer
        customViewCallback = callback
        fullScreenContainer.addView(view)
        val decor = window.decorView as? FrameLayout
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        decor?.addView(customViewContainer)
    }

    /**
     * Undoes showCustomView: posts false, returns to portrait, detaches the frame, then tells the
     * WebView the view is hidden. A call with nothing shown does nothing.
     */
    private fun exitCustomView() {
        if (customViewContainer == null) return
        EventBus.channel("EventPlayerShowNative", Boolean::class.java, null)
            .postValue(false)
        val decor = window.decorView as? FrameLayout
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        customViewContainer?.removeAllViews()
        decor?.removeView(customViewContainer)
        customViewContainer = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    private fun restoreBackground(activity: OldWebActivity) {
        activity.binding.root.setBackgroundColor(Color.WHITE)
    }

    private fun container(): ConstraintLayout = binding.container

    /**
     * Animates back to containerWidth by containerHeight and deselects the toggle button.
     */
    private fun collapseContainer() {
        val container = container()
        binding.actionBar.setLeftSecondSelected(false)
        container.animateSize(
            containerWidth,
            containerHeight,
        )
        binding.root.setBackgroundColor(Color.parseColor(""))
        expanded = false
    }

    /**
     * Fills the screen width and the decor height minus a visible status bar, so a decor of 2340
     * with an 80 status bar gives 2260. The white background is restored 400 ms later.
     */
    private fun expandContainer() {
        val container = container()
        binding.actionBar.setLeftSecondSelected(true)
        val statusBarHeight =
            if (DeviceUtils.isStatusBarVisible(this)) DeviceUtils.getStatusBarHeight()
            else 0
        container.animateSize(
            screenWidth,
            window.decorView.measuredHeight - statusBarHeight
        )
        val activity = this
        window.decorView.postDelayed({
            activity.restoreBackground(activity)
        }, 400)
        expanded = true
    }

    /**
     * Activity request codes route results in onActivityResult, and permission codes route
     * handlePermissionResult; the two sets do not overlap.
     */
    companion object {
        const val REQUEST_CODE_FILE_PICKER = 1357
        const val REQUEST_CODE_CAMERA = 2468
        const val REQUEST_CODE_VIDEO = 2589
        private const val REQUEST_CODE_CAMERA_PERMISSION = 0
        private const val REQUEST_CODE_AUDIO = 3
        private const val REQUEST_CODE_AUDIO_VIDEO = 4
    }

    /**
     * In floating pages, the close icon replaces the main left button and the second left button
     * is the expand toggle. On full-screen pages, the second button stays hidden until
     * updateNavigationButton shows it.
     */
    private fun setupActionBar() {
        var closeIcon: Drawable? = closeDrawable
        if (!isSizeCustomized()) {
            closeIcon = null
        }
        val actionBar = binding.actionBar

        if (hideTopView == 1) {
            actionBar.visibility = View.GONE
        } else {
            val layoutParams = binding.actionBar.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = DeviceUtils.getStatusBarHeight()
            actionBar.setBackground(
                createButtonBackground(
                    Color.parseColor(
                        navBarColor
                    )
                )
            )
            actionBar.setTitleTextSize(17.dpToPx())
            actionBar.visibility = View.VISIBLE

        }
        // The right button is hidden only when both showShareButton and showOutlinkMenu are 0.
        actionBar.setRightButtonVisibility(if (showShareButton == 0 && showOutlinkMenu == 0) View.INVISIBLE else View.VISIBLE)
        actionBar.setLeftSecondVisibility(if (isSizeCustomized()) View.VISIBLE else View.GONE)
        if (closeIcon != null) {
            actionBar.setBtnLeftDrawable(closeIcon!!)
        }
        actionBar.setTitleTextVisibility(if (hiddenTitle == 0) View.VISIBLE else View.GONE)
        actionBar.setTitle(title ?: "")
        actionBar.setClickListener(object : ActionBar.OnActionClickListener {
            override fun onActionClick(clickType: ActionBar.ActionType, view: View) {
                when (clickType) {
                    ActionBar.ActionType.BACK -> {
                        if (isSizeCustomized()) {
                            finish()
                        } else {
                            if (canGoBackInWebView()) {
                                binding.webView.iWebView.webViewGoBack()
                            } else {
                                finish()
                            }
                        }
                    }

                    ActionBar.ActionType.LEFT_SECOND -> {
                        if (isSizeCustomized()) {
                            if (expanded) {
                                collapseContainer()
                            } else {
                                expandContainer()
                            }
                        } else {
                            finish()
                        }
                    }

                    ActionBar.ActionType.MENU -> {
                        // A shareRequest pushed over webUpdateShareData wins. Otherwise the share
                        // is built from the hgWebShare extras, falling back to the page title and
                        // current url, with refresh and browserOpen entries. webLink is always set
                        // to currentUrl.
                        val map: MutableMap<String, Any?> = shareRequest?.toMapWithoutPosters() ?: run {
                            ShareRequest(
                                title = (hgWebShareTitle ?: pageTitle),
                                link = (hgWebShareContentUrl ?: currentUrl),
                                thumb = hgWebShareImgUrl,
                                description = hgWebShareBrief,
                                publicList = listOf(
                                    "refresh",
                                    "browserOpen"
                                )
                            ).toMap()
                        }
                        map.put("webLink", currentUrl)
                        ShareLauncher.startShare(this@OldWebActivity, map)
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * On a grant, every requested resource is granted and true is stored per resource under
     * permissionKey, the key format onPermissionRequest checks. On a denial, the request is
     * denied. In both cases the parked request is cleared, and with none parked only the clearing
     * happens.
     */
    private fun updatePermissionRequest(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            try {
                val tempPermissionRequest = permissionRequest
                if (tempPermissionRequest != null) {
                    val resources: Array<String> = tempPermissionRequest.resources
                    tempPermissionRequest.grant(resources) // Request authorization
                    for (i in 0 until resources.size) {
                        val resource = resources.get(i)
                        Storage.store(
                            ApiRequest(
                                permissionKey(tempPermissionRequest, resource),
                                data = true,
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                AppLogger.error("WebActivity", e)
            }
        } else {
            try {
                val tempPermissionRequest = permissionRequest
                tempPermissionRequest?.deny()
            } catch (e: Exception) {
                AppLogger.error("WebActivity", e)
            }
        }
        permissionRequest = null
    }


    // Stored capture grants are kept per page origin
    private fun permissionKey(request: PermissionRequest, resource: String): String {
        // The key is the origin text, a pipe, then the resource name, so audio and video grants
        // for one origin are stored separately.
        return "${request.origin}|$resource"
    }

    /**
     * Floating pages get only the top two corners rounded by 15 dp; the radii come in x,y pairs
     * for top-left, top-right, bottom-right and bottom-left. Full-screen pages instead tint the
     * status bar with the same color.
     */
    private fun createButtonBackground(backgroundColor: Int): Drawable {
        val background = GradientDrawable()
        background.setColor(backgroundColor)
        background.shape = GradientDrawable.RECTANGLE

        // Floating pages get rounded top corners
        if (sizeCustomized) {
            background.cornerRadii = floatArrayOf(
                15f.dpToPxF(), 15f.dpToPxF(), 15f.dpToPxF(), 15f.dpToPxF(),
                0f, 0f, 0f, 0f
            )
        } else {
            BarUtils.setStatusBarColor(this, backgroundColor)
        }

        return background
    }

    /**
     * Keeps the page options listed in invalidKeys out of the loaded url. Each remaining parameter
     * is kept whole and re-joined with & after the base and a ?. When the split gives a single
     * part, the url is returned unchanged; if no parameter survives, only the base part is
     * returned.
     */
    private fun buildUrlWithParams(oriUrl: String): String {
        val urlParts: List<String> = oriUrl.split(*charArrayOf(), limit = 2)
        if (urlParts.size == 1) {
            return oriUrl
        }
        // Page options that are dropped from the loaded url
        val invalidKeys = arrayOf<String>(
            "hiddenTitle",
            "forbiddenLeftSlid",
            "hideTopView",
            "hiddenFullButton",
            "showShareButton",
            "showOutlinkMenu",
            "showProgress",
            "progressColor",
            "showStatusBar",
            "navBarColor",
            "hgWebShareTitle",
            "hgWebShareContentUrl",
            "hgWebShareImgUrl",
            "hgWebShareBrief",
        )
        val newParam = mutableListOf<String>()
        for (param in urlParts[1].split(*charArrayOf())) {
            val key: String = param.split(*charArrayOf(), limit = 2).get(0)
            if (!invalidKeys.contains(key)) {
                var entry = param
                try {
                    AppLogger.debug("WebActivity", "$entry")
                } catch (e: Exception) {
                    entry = ""
                }
                AppLogger.debug("WebActivity", "$entry")
                newParam.add(entry)
            }
        }
        val newParamString = newParam.joinToString("&")
        if (newParamString.length != 0) {
            return "${urlParts[0]}?$newParamString"
        }
        return urlParts[0]
    }

    // --- Accessor ---

    fun isSizeCustomized(): Boolean{
        return sizeCustomized
    }

    fun getContainerWidth(): Int {
        return containerWidth
    }

    fun getContainerHeight(): Int {
        return containerHeight
    }

    /**
     * Loads the filtered url set in initView, not currentUrl, so a config update returns the page
     * to its start url.
     */
    fun reloadUrl() {
        innerWebView.loadUrl(url);
    }
}
