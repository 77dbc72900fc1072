/*
 * Hosts the home screen on a view pager bound to HomeViewModel and sequences the start-up overlays
 * around it. onCreate wires observers for the drawer-close channel, advert links and splash
 * download state, plus a 1-second fallback timer. Whichever of these, or the splash dialog's
 * callback, calls startDeferredTasks first wins, because the startShowOtherDialog flag lets that
 * work run once per instance. That step plays the theme animation and schedules the permission
 * guide, the home advert download and the splash ad. Back presses need a second press within the
 * interval to exit, and statistics start and stop with onStart and onStop.
 */
package com.zenbefen.android.mod_home.activity

import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import apk.install.BooleanUtils
import apk.install.CacheCleaner
import apk.install.CommonMethods
import apk.install.DelayedAction
import app.player.PlayerSettings
import ce.PageTimer
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import router.FlutterRouter
import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.mod_home.databinding.ActivityHomeBinding
import de.NewSplashAdDialog
import app.dialog.AdvertisementDialog
import app.dialog.PermissionGuideDialog
import storage.Mapper
import storage.Observer
import storage.Repository
import storage.Storage
import api.ApiCallback
import api.ApiRequest
import viewmodel.HomeViewModel
import ic.EventBus
import jc.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import statistics.Statistics
import event.EventDataBuilder
import app.util.JsonUtils
import app.util.NetworkUtils2
import app.util.ScreenUtils
import app.util.ToastUtils
import com.blankj.utilcode.util.NotificationUtils
import permission.PermissionType
import okhttp3.ResponseBody
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView
import drawer.DrawerAction
import binding.BR

@Route(path = "/home/default")
open class HomeActivity : BaseMvvmActivity<ActivityHomeBinding, HomeViewModel>() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at zero,
     * the first press always falls outside the interval.
     */
    var lastBackPressTime: Long = 0 // 初始化为0
    private val TAG = "HomeActivity"
    /**
     * Set by the first call of startDeferredTasks and never cleared, so later calls from observers
     * or timers return at once.
     */
    private var startShowOtherDialog: Boolean = false
    /**
     * Window in milliseconds within which a second back press exits instead of showing the toast
     * again.
     */
    private val BACK_PRESS_INTERVAL = 2000
    /**
     * Created and started in onCreate, released in onDestroy.
     */
    private var pageTimer: PageTimer? = null

    override fun getLayoutId() = com.zenbefen.android.mod_home.R.layout.activity_home

    override fun needTitleBar() = false

    override fun getViewModelClass() = HomeViewModel::class.java

    /**
     * Exposes the view model to the layout under the homeViewModel binding variable.
     */
    override fun getBindingVariables(): MutableMap<Int, Any> {
        return mutableMapOf(BR.homeViewModel to getViewModel())
    }

    /**
     * 检查是否启用统计功能
     */
    fun isStatisticEnabled(): Boolean {
        // Without a main page config the result is false; otherwise the nested path
        // thirdpartySDK.hmas_haibo_statistic is read from its JSON, a missing value counts as
        // empty, and the result needs it non-empty and isStatisticDisabled false.
        val main = ConfigCenter.pageConfigs["main"] ?: return false
        val pageConfig = JsonUtils.fromJson(main, Map::class.java)
        val haiboSdkId = JsonUtils.getValueByPath(main, "thirdpartySDK.hmas_haibo_statistic") ?: ""
        return haiboSdkId != "" && !isStatisticDisabled()
    }

    /**
     * 为activity绑定viewModel
     */
    override fun initViewModel() {
        super.initViewModel()
        // Runs after the base class has set up the view model, so getViewModel is valid here.
        getViewModel().bindActivity(this)
    }

    fun subscribeHomeAd() {
        // Each launch-ad value with a popup URL starts a download into the advert directory; the
        // mapper writes the body to a file and onNext shows it. Values without a popup or URL are
        // ignored.
        ConfigCenter.launchAd.observe(this) { model: AdvertisementBean? ->
            val popup = model?.popup
            if (popup != null) {
                val url = popup.url
                if (url != null) {
                    val dir = ConfigCenter.getAdvertDir()
                    Storage.dispatch(ApiRequest(url, isDownload = true),
                        ApiCallback(File::class.java,
                            object : Mapper<Any, File?> {
                                override fun apply(input: Any): File {
                                    // The mapper expects the network repository to pass an OkHttp
                                    // ResponseBody; any other input throws ClassCastException
                                    // here.
                                    val body = input as ResponseBody
                                    val contentType = body.contentType()
                                    // The advert directory and any missing parents are created
                                    // before writing.
                                    val folder = File(dir)
                                    if (!folder.exists()) {
                                        folder.mkdirs()
                                    }
                                    // The name is HomeAd plus the media subtype as extension, e.g.
                                    // a content type of image/png gives HomeAd.png; with no
                                    // content type the name has no extension.
                                    val file: File = if (contentType != null) {
                                        val fileNamePrefix = "HomeAd"
                                        if (!fileNamePrefix.contains(".")) {
                                            File(folder, fileNamePrefix + "." + contentType.subtype)
                                        } else {
                                            File(folder, fileNamePrefix)
                                        }
                                    } else {
                                        File(folder, "HomeAd")
                                    }
                                    AppLogger.info("ConfigCenter", "download: ${file.absoluteFile}")
                                    // Copies in 1 KB chunks; use closes both streams even if a
                                    // read or write throws, and FileOutputStream overwrites an
                                    // existing file of the same name.
                                    BufferedInputStream(body.byteStream()).use { bis ->
                                        BufferedOutputStream(FileOutputStream(file)).use { bos ->
                                            val buffer = ByteArray(1024)
                                            var i: Int
                                            while (bis.read(buffer).also { i = it } != -1) {
                                                bos.write(buffer, 0, i)
                                            }
                                        }
                                    }
                                    return file
                                }
                            },
                            object : Observer<File> {
                                override fun onSubscribe() {
                                    AppLogger.debug("ConfigCenter", "downloadWithUrl -- onSubscribe")
                                }

                                override fun onNext(file: File) {
                                    AppLogger.debug("ConfigCenter", "downloadWithUrl -- onNext")
                                    // Hands the downloaded path to showAdvertisement, which opens
                                    // it in a dialog.
                                    this@HomeActivity.showAdvertisement(file.path)
                                }

                                override fun onError(e: Throwable) {
                                    // Failures are only logged, so no advert appears.
                                    AppLogger.debug("ConfigCenter", "downloadWithUrl -- onError： $e")
                                }

                                override fun onComplete() {
                                    AppLogger.debug("ConfigCenter", "downloadWithUrl -- onComplete")
                                }
                            }, downloadDir = dir, fileName = "HomeAd"), Repository.Network)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //  app  全局灰色设置
        val theme = ConfigCenter.themeConfig
        // Gray applies only when the type is GRAY, scope.global is not 1 and scope.mainTab is
        // exactly 1; e.g. global null with mainTab 1 grays the window, while global 1 skips it.
        if (theme != null && theme.type == "GRAY") {
            val scope = theme.validRange
            if (scope != null && (scope.global == null || scope.global != 1)
                && (scope.mainTab != null && scope.mainTab == 1)
            ) {
                ScreenUtils.applyGray(window.decorView)
            }
        }
        // Registered with the application instance and unregistered with the same instance in
        // onDestroy.
        NetworkUtils2.register(BaseApplication.getInstance())

        // A true value moves the pager to the page matching the drawer state, then resets the
        // channel to null so the same value is not handled twice.
        val closeDrawerBus = EventBus.channel("EventCloseDrawer", Boolean::class.java, null)
        closeDrawerBus.observe(this) { closed ->
            if (closed == true) {
                // 关闭已打开的抽屉并回到目标页
                val binding = this.binding.viewpager
                val currentItem = binding.currentItem
                val drawerAdapter = getViewModel().drawerPageAdapter.value
                // Target page is 1 when the adapter reports an open drawer, else 0; e.g. on page 0
                // with the drawer open the target is 1, so LEFT_CLOSE plays before the switch.
                val openDirection = if (drawerAdapter != null && drawerAdapter.isDrawerOpen) 1 else 0
                if (currentItem != openDirection) {
                    if (currentItem == 0) {
                        this.binding.viewpager.changeFakeDrawerAction(DrawerAction.LEFT_CLOSE)
                    } else {
                        this.binding.viewpager.changeFakeDrawerAction(DrawerAction.RIGHT_CLOSE)
                    }
                    binding.setCurrentDrawerItem(openDirection, true)
                }
                closeDrawerBus.value = null
            }
        }
        // an advert's "enter" (the launch ad, the new-ad dialog) leaves its link here: its page opens over home
        ConfigCenter.configPathState.observe(this) { link ->
            if (!link.isNullOrEmpty()) {
                // The link is cleared before opening so a later emission or re-observation does
                // not open the same page again.
                ConfigCenter.configPathState.value = null
                FlutterRouter.open(link, this)
            }
        }
        // Read once here from the launch section of the main config; both the splash observer and
        // the fallback timer parse it as a boolean.
        val newAdShowOnLaunchStr =
            JsonUtils.getValueByPath(ConfigCenter.mainJson?.basicProperty?.toString() ?: "", "launch.newAdShowOnLaunch")
        ConfigCenter.splashDownloadState.observe(
            this
        ) { isFinish ->
            AppLogger.log("alice isFinish: $isFinish")
            // Approved launch ads still waiting to download, minus any whose URL already appears
            // in the launches list.
            val filterLaunchesIsApproval = ConfigCenter.filterLaunchList(ConfigCenter.waitToDownloadLaunchList)
            filterLaunchesIsApproval.removeAll { item ->
                ConfigCenter.launches.any {
                    item.url == it.url
                }
            }
            // The new splash dialog appears only when the flag is on, the download has finished
            // and new ads remain; its callback runs startDeferredTasks.
            if (BooleanUtils.parseBoolean(newAdShowOnLaunchStr)) {
                if (isFinish && filterLaunchesIsApproval.isNotEmpty()) {
                    val splashDialog = NewSplashAdDialog(filterLaunchesIsApproval) {
                        startDeferredTasks()
                    }
                    try {
                        // An IllegalStateException from show is ignored, so the dialog is skipped.
                        splashDialog.show(supportFragmentManager, "NewSplashAdDialog")
                    } catch (ignored: IllegalStateException) {
                    }
                }
            }
            AppLogger.log("alice 有下载的广告 ${filterLaunchesIsApproval.size} startShowOtherDialog:${startShowOtherDialog}")
            // With no new ads the deferred tasks start at once; repeated emissions are absorbed by
            // the flag in startDeferredTasks.
            if (filterLaunchesIsApproval.isEmpty()) {
                startDeferredTasks()
            }
        }

        // Fallback after 1 second: if ads are still pending and the new-ad flag is on, starting
        // the deferred tasks is left to the splash observer; otherwise they start here.
        DelayedAction().schedule({
            if (ConfigCenter.waitToDownloadLaunchList
                    .isNotEmpty() && BooleanUtils.parseBoolean(newAdShowOnLaunchStr)
            ) {
                AppLogger.log("alice 有需要下载的广告")
                return@schedule
            }
            AppLogger.log("alice 没有需要下载的广告")
            startDeferredTasks()
        }, 1000)
        pageTimer = PageTimer(this).also {
            it.start()
        }
        Statistics.track(this, EventDataBuilder.build("firstOpenApp", mapOf<String, Any>()))
    }

    override fun initView() {
        val binding = this.binding.viewpager
        // Swiping is off, so pages change only from code such as the drawer-close handler; the
        // off-screen page limit is 3.
        binding.setUserInputEnabled(false)
        binding.setOffScreenPageLimit(3)
    }

    /**
     * Delays count from this call: permission guide at 1 s, home advert subscription at 3 s,
     * splash ad at 6 s, while the theme animation starts at once.
     */
    fun startDeferredTasks() {
        if (startShowOtherDialog) return
        startShowOtherDialog = true
        DelayedAction().schedule({
            CommonMethods.showSplashAd(this)
        }, 6000)
        playMainPageAnimation()
        DelayedAction().schedule({
            subscribeHomeAd()
        }, 3000)
        DelayedAction().schedule({
            showPermissionGuide(PermissionType.notification)
        }, 1000)
    }

    override fun onGlobalShootCompleted(imgUrl: String?) {
        AppLogger.debug(TAG, "-----$imgUrl---------")
        // Each completed global screenshot triggers a native screenshot call with an empty JSON
        // object, then a screenShot event.
        CommonMethods.nativeScreenShot(JsonUtils.toJson(mapOf<String, Any>())) {
            AppLogger.debug(TAG, "------nativeScreenShot------success--------")
        }
        Statistics.track(this, EventDataBuilder.build("screenShot", mapOf<String, Any>()))
    }

    override fun onContentChanged() {
        super.onContentChanged()
    }

    /**
     * 检测备用图标
     */
    override fun onInitFinished() {
        super.onInitFinished()
        // Runs after the base initialisation has finished.
        ConfigCenter.checkAlternateIcon(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // The player gets the back key first; if it handles it, the exit logic is skipped.
            if (PlayerSettings.getInstance().tryHandleBack(false)) {
                return true
            }
            // 检查是否超过了两秒
            if (System.currentTimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL) {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtils.showToast(com.zenbefen.android.lib_base.R.string.hmas_press_the_back_key_again_to_exit_the_program)
            } else {
                // 执行退出程序的操作
                Statistics.track(this, EventDataBuilder.build("appExit", mapOf<String, Any>()))
                CacheCleaner.finishAndExitDelayed(this)
            }
            // Both branches consume the key, so the base class never handles this back press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * 显示广告资源
     *
     * @param path 广告文件路径
     */
    fun showAdvertisement(path: String) {
        // Shown under the Advertisement tag; an IllegalStateException from show is ignored and the
        // advert is not shown.
        val dialog = AdvertisementDialog(path)
        try {
            dialog.show(supportFragmentManager, "Advertisement")
        } catch (ignored: IllegalStateException) {
        }
    }

    /**
     * 播放主页面动画
     */
    fun playMainPageAnimation() {
        AppLogger.debug(TAG, "开始播放主页面主题动画")
        val themeModelInfo = ConfigCenter.themeConfig
        val themeResPath = ConfigCenter.themeDownloadUrl
        // Needs a theme config, a resource path and a non-empty main-page animation name;
        // otherwise nothing plays.
        if (themeModelInfo == null || TextUtils.isEmpty(themeResPath)) {
            return
        }
        val animationPath = themeModelInfo.animation.mainPage
        if (animationPath == null || animationPath.isEmpty()) {
            return
        }
        //资源的加载
        val pagFile = PAGFile.Load("$themeResPath${File.separator}image${File.separator}${themeModelInfo.animation.mainPage}")
        val pagView = PAGView(this)
        pagView.setScaleMode(PAGScaleMode.Zoom)
        pagView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pagView.setComposition(pagFile)
        //播放
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.format = PixelFormat.RGBA_8888
        // The view is added as its own full-screen window above the activity that takes no focus
        // and is not touch modal.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        windowManager.addView(pagView, layoutParams)
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {}
            // The overlay window is removed whether the animation ends or is cancelled.
            override fun onAnimationEnd(view: PAGView) {
                windowManager.removeView(pagView)
            }

            override fun onAnimationCancel(view: PAGView) {
                windowManager.removeView(pagView)
            }

            override fun onAnimationRepeat(view: PAGView) {}
            override fun onAnimationUpdate(view: PAGView) {}
        })
        // The listener is attached before play so the end and cancel events reach it.
        pagView.play()
    }


    /**
     * 显示权限设置对话框
     *
     * @param permissionType 权限类型
     */
    fun showPermissionGuide(permissionType: PermissionType) {
        // Nothing is shown when notifications are already enabled or the config says this type
        // needs no reset.
        if (NotificationUtils.areNotificationsEnabled() ||
            !ConfigCenter.needsPermissionReset(permissionType)
        ) return
        val permissionGuideDialog = PermissionGuideDialog(permissionType)
        try {
            permissionGuideDialog.show(supportFragmentManager, "PermissionGuide")
            // Only after the dialog is shown is the app version code stored under the type's
            // string form followed by _version_code; if show throws, nothing is stored.
            Storage.store(ApiRequest((permissionType.toString() + "_version_code"),
                data = CacheCleaner.getVersionCode(this))
            )
        } catch (ignored: IllegalStateException) {
        }
    }


    override fun onStart() {
        super.onStart()
        // Statistics start in each onStart and stop in each onStop under the same check.
        if (isStatisticEnabled()) {
            startStatistic()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isStatisticEnabled()) {
            stopStatistic()
        }
    }

    override fun onDestroy() {
        // The page timer is released before the base teardown and the network receiver is
        // unregistered after it.
        pageTimer?.onDestroy()
        super.onDestroy()
        NetworkUtils2.unregister(
            BaseApplication.getInstance()
        )
    }

}
