/*
 * Runs the app launch. It builds a shared interceptor chain (ad, guide, splash, privacy policy,
 * pre-Android 12 splash) whose contents depend on whether a local reset is needed. The chain is
 * started once, either from the system splash exit callback or from startSplash, and the launched
 * flag lets only the first of these run it. When the chain signals navigation, the activity opens
 * the home route. It then opens any urlScheme in Flutter after a short delay and finishes.
 */
package com.zenbefen.android.lib_architecture.splash

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.fragment.app.FragmentActivity
import chain.InterceptorChain
import interceptor.InterceptorRequest
import ac.InitializerRegistry
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import apk.install.CommonMethods
import apk.install.DelayedAction
import apk.install.ScreenUtils
import app.launch.interceptor.AdvertisementInterceptor
import app.launch.interceptor.GuideInterceptor
import app.launch.interceptor.LowVersionSplashInterceptor
import app.launch.interceptor.PrivacyPolicyInterceptor
import app.launch.interceptor.SplashInterceptor
import jc.AppLogger
import prefs.AppPreferences
import router.FlutterRouter
import com.zenbefen.android.hoobase.util.StatusBarUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 启动页面
 */
@Route(path = "/launcher/splash")
open class SplashActivity : FragmentActivity() {

    // Tag
    private val tag = "SplashActivity"

    // 标记是否已启动
    private val launched = AtomicBoolean(false)

    /**
     * Written by ARouter.inject in onCreate from the "urlScheme" extra, which ProxyActivity sends
     * to the scheme subclass.
     */
    @JvmField
    @Autowired
    var urlScheme: String? = null

    companion object {

        /**
         * 跳转到首页
         */
        private fun onNavigateRequest(activity: SplashActivity, navigate: Boolean?) {
            // Only true navigates; false or null from the chain leaves the activity as it is.
            if (navigate == true) activity.navigateToHome()
        }

        /**
         * 启动动画结束回调
         * @param activity
         * @param screen
         */
        private fun onSplashExit(activity: SplashActivity, screen: SplashScreenViewProvider) {
            AppLogger.info(activity.tag, "启动动画结束")

            // 灰色主题
            ConfigCenter.themeConfig?.let { theme ->
                if (theme.type == "GRAY") {
                    // validRange.global 为 1 时全局生效，无需单独处理启动页
                    val validRange = theme.validRange
                    if (validRange?.global != 1) {
                        // 启动页 隐藏状态栏
                        if (validRange?.splash == 1) {
                            StatusBarUtils.hideStatusBar(screen.view)
                        }
                    }
                }
            }
            // If startSplash has already started the chain, this path only removes the system
            // splash view.
            if (!activity.launched.get()) {
                val view = screen.view as ViewGroup
                // The system splash view's children are cleared, and the view is handed with its
                // provider to the chain as the container to draw into.
                view.removeAllViews()
                activity.launched.compareAndSet(false, true)
                AppLogger.info(activity.tag, "setOnExitAnimationListener - 启动流程开始")
                val request = InterceptorRequest(view, screen)
                InterceptorChain.execute(request)
            } else {
                screen.remove()
            }
        }
    }

    /**
     * 启动
     */
    fun startSplash() {
        if (!launched.get()) {
            launched.compareAndSet(false, true)
            // The full interceptor flow runs only when a local reset is needed or a scheme
            // arrived; otherwise the user goes straight home.
            if (ConfigCenter.needsLocalReset() || hasUrlScheme()) {
                setContentView(R.layout.activity_splash)
                AppLogger.info(tag, "FLAG_RECEIVER_FOREGROUND - 启动流程开始")

                // 执行启动事件链
                val request = InterceptorRequest(findViewById<View>(R.id.splash_container) as ViewGroup)
                InterceptorChain.execute(request)
            } else navigateToHome()
        }
    }

    /**
     * 跳转到首页
     */
    fun navigateToHome() {
        AppLogger.info(tag, "启动流程结束")
        ARouter.getInstance()
            .build("/home/default")
            .withTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out)
            .navigation(this)

        //延迟跳转flutter
        DelayedAction().schedule({
            // Opens the scheme 100 ms after the home route is requested; a null urlScheme opens
            // nothing, but an empty string is still passed on.
            val scheme = urlScheme
            if (scheme != null) FlutterRouter.open(scheme, this)
        }, 100)
        finish()
    }

    /**
     * 初始化插件组
     */
    fun initPlugins() {
        val chain = InterceptorChain
        // InterceptorChain is a shared object, so without clearing, each new SplashActivity would
        // append another full set of interceptors.
        chain.clear()

        ConfigCenter.launchAd.value = null
        chain.add(AdvertisementInterceptor())       // 1 广告插件
        if (ConfigCenter.needsLocalReset()) {
            chain.add(GuideInterceptor())            // 2 引导页插件
        }
        chain.add(SplashInterceptor())                   // 3 Splash 插件
        if (ConfigCenter.needsLocalReset()) {
            chain.add(PrivacyPolicyInterceptor())   // 4 隐私政策插件
        } else {
            InitializerRegistry.release(this)        // 已同意过隐私政策
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { // 5 低于 Android 12 的启动页
            chain.add(LowVersionSplashInterceptor())
        }

        // 关联的 activity
        chain.observe(this) { navigate: Boolean? -> onNavigateRequest(this, navigate) }
    }

    /**
     * 设置启动动画退出监听
     * @param splashScreen
     */
    fun waitForExitAnimation(splashScreen: SplashScreen) {
        AppLogger.info(tag, "startLauncherCenter")

        // With this listener set, the system splash view stays until screen.remove() is called, as
        // onSplashExit does once the chain has already started.
        splashScreen.setOnExitAnimationListener { screen -> onSplashExit(this, screen) }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // The configuration is applied on every lookup before the resources are returned.
        CommonMethods.configuration(resources)
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate; the chain and exit listener are also
        // set first, so they are ready when the splash exits.
        val splashScreen = installSplashScreen()
        // urlScheme must be injected before startSplash reads it through hasUrlScheme.
        ARouter.getInstance().inject(this)
        // 设置插件
        initPlugins()
        // 等待 启动动画结束
        waitForExitAnimation(splashScreen)
        super.onCreate(savedInstanceState)

        ScreenUtils.let {
            // The status bar height is converted to dp and saved as text under the given
            // preference key.
            val sbHeight = it.getStatusBarHeight(this)
            val sbPx = it.pxToDp(this, sbHeight)
            AppPreferences.putString("flutter.hmas_android_statusBarHeightDimen", sbPx.toString())
            AppLogger.info(tag, "SplashActivity height:$sbPx")
        }

        AppLogger.info(tag, "SplashActivity intent:$intent, extras: ${intent.extras}")

        // Only this exact flag combination with no extras skips the splash flow; any additional
        // flag falls through to the later branches.
        if (intent.flags == (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK) &&
            intent.extras == null) {
            navigateToHome()
        } else if ((intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK &&
                    intent.extras == null) || hasUrlScheme()
        ) {
            startSplash()
        } else {
            // Other intents wait 500 ms; if the splash exit callback runs first, the delayed
            // startSplash finds launched already set and does nothing.
            val action = DelayedAction()
            action.schedule({ startSplash() }, 500)
        }
    }

    fun hasUrlScheme(): Boolean {
        // Both null and "" count as having no scheme.
        return urlScheme?.isNotEmpty() ?: false
    }

}
