/*
 * Receives a deep-link intent and takes the target address from the text after "link=". It
 * URL-decodes that address and then routes it. When this is the only live activity, it opens the
 * splash scheme route with the address as urlScheme. Otherwise it hands the address straight to
 * FlutterRouter. Both onCreate and onNewIntent finish the activity right after handling, so it
 * never stays on screen.
 */
package com.zenbefen.android.lib_architecture.splash

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_architecture.databinding.ActivitySplashBinding
import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_base.base.BaseApplication
import jc.AppLogger
import router.FlutterRouter
import viewmodel.SplashViewModel
import java.net.URLDecoder

/**
 * 启动页
 */
@Route(path = "/launcher/proxy")
class ProxyActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {
    val tag = "ProxyActivity"
    /**
     * Only overwritten when "link=" is found, so an intent without it reuses whatever address this
     * instance held before.
     */
    var schemeUrl = ""


    fun handleIntent(intent: Intent?) {
        if (null == intent) return
        val dataString = intent.dataString
        AppLogger.error(tag, "robin scheme data : $dataString")
        // 取 link= 之后的内容作为跳转地址
        if (dataString != null) {
            val split = dataString.split("link=")
            if (split.size > 1) {
                schemeUrl = split[1]
            }
        }
        schemeUrl = try {
            URLDecoder.decode(schemeUrl, "UTF-8")
        } catch (e: IllegalArgumentException) {
            AppLogger.error(tag, "scheme decode failed : ${e.message}")
            schemeUrl
        }
        // After this line the address is never empty, so both routes always receive a value.
        if (schemeUrl.isEmpty()) schemeUrl = "hmas"

        // A count of 1 means no other activity is up, so the address goes through
        // SplashSchemeActivity's launch flow rather than opening Flutter directly.
        if (BaseApplication.instance.activityCount == 1) {
            ARouter.getInstance().build("/launcher/splashScheme")
                .withString("urlScheme", schemeUrl)
                .withTransition(
                    R.anim.alpha_in_normal,
                    R.anim.alpha_out_normal
                )
                .navigation()
        } else {
            FlutterRouter.open(schemeUrl, this)
        }
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
       return SplashViewModel::class.java
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
         return com.zenbefen.android.lib_architecture.R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Only a fresh start handles the intent; an instance recreated from saved state just
        // finishes.
        if (null == savedInstanceState) handleIntent(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
        finish()
    }


}
