/*
 * Sets up the mini-program module at startup, in every process. preInitialize registers handlers
 * and hands a fresh instance to InitializerRegistry for the deferred work. initializeInternal may
 * bind to an external Hoo service and initializes HooSDK from the "main" page config. When that
 * service connects, its binder goes to FlutterBridge and DravoNorFunctionUtil.
 * ConfigCenterInitializer is declared as a dependency, so androidx.startup runs it before this
 * initializer.
 */
package com.zenbefen.android.comp_dravonor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.framework.HooAidlInterface
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_base.base.BaseInitializer
import com.zenbefen.hoosdk.framework.HooSDK
import com.zenbefen.hoosdk.framework.HooSdkInitConfig
import jc.AppLogger
import app.util.ScreenUtils
import bridge.FlutterBridge
import org.json.JSONObject
import router.FlutterRouter
import androidx.startup.Initializer
import vb.ServiceRegistrar
import dravonor.DravoNorFunctionUtil
import z9.HooRouteHandler
import ac.InitializerRegistry

class DravoNorInitializer : BaseInitializer() {



    /**
     * A fresh instance goes to InitializerRegistry, so initializeInternal runs later because
     * needUserPrivacy is true. The route handler and client are registered right away.
     */
    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        InitializerRegistry.register(DravoNorInitializer())
        FlutterRouter.register(HooRouteHandler())
        ServiceRegistrar.register(DravoNorFunctionUtil)
    }

    /**
     * FlutterBridge and DravoNorFunctionUtil are switched off before binding and only receive the
     * interface later, in HooServiceConnection.onServiceConnected. Setting the package on the
     * intent lets bindService accept it, since it rejects fully implicit intents. BIND_AUTO_CREATE
     * lets the system start the target service if it is not running.
     */
    private fun connectToHooService(context: Context) {
        FlutterBridge.notifyEnabled(false)
        DravoNorFunctionUtil.setDirectMode(false)
        val intent = Intent()
        intent.`package` = "com.zenbefen.android.qinghaisjy"
        intent.action = "com.android.hoge.action.HooService"
        context.bindService(intent, HooServiceConnection(), Context.BIND_AUTO_CREATE)
    }

    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)

        if(!ScreenUtils.isAppInstalled("com.zenbefen.android.qinghaisjy")){
            connectToHooService(context)
        }

        AppLogger.warn(
            logTag(),
            "小程序初始化,当前进程为: " + ScreenUtils.getProcessName(context)
        )
        // The config is walked as main, then thirdpartySDK, then HooSDK; if any level is missing,
        // nothing below it runs. A malformed main string makes the JSONObject constructor throw
        // JSONException, which is not caught here.
        val mainJson = ConfigCenter.pageConfigs["main"]
        if (mainJson != null) {
            val pageConfig = JSONObject(mainJson)
            if (pageConfig.has("thirdpartySDK")) {
                val sdkConfig = pageConfig.getJSONObject("thirdpartySDK")
                if (sdkConfig.has("HooSDK")) {
                    val hooConfig = sdkConfig.getJSONObject("HooSDK")
                    // The video component and base module are registered before the key check, so
                    // they are set even when SDK initialization is skipped.
                    HooSDK.getInstance().registerComponent("videoPlayer", HooVideoPlayer::class.java)
                    HooSDK.getInstance().mBaseModule = HmasModuleImpl::class.java
                    val appKey = hooConfig.optString("hoo_key", "")
                    val appSecret = hooConfig.optString("hoo_secret", "")
                    val baseUrl = hooConfig.optString("baseURL", "")
                    // Initialization needs both hoo_key and hoo_secret to be non-empty; baseURL
                    // may stay empty and is passed through as is. The result arrives later in the
                    // lambda and is only logged.
                    if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                        HooSDK.getInstance().initialize(
                            BaseApplication.getApplication(),
                            appKey,
                            appSecret,
                            HooSdkInitConfig.Builder()
                                .setEnableBackground(false)
                                .setHooBaseUrl(baseUrl)
                                .build()
                        ) { success -> AppLogger.log("hoosdk init result：$success") }
                    }
                }
            }
        }
    }

    override fun needUserPrivacy(): Boolean {
        return true
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(ConfigCenterInitializer::class.java)
    }

    /**
     * The same binder is wrapped once for each receiver. On disconnect both receivers are reset to
     * null, so code using them must cope with a missing service.
     */
    class HooServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            FlutterBridge.notifyAidlInterface(HooAidlInterface.Stub.asInterface(service))
            DravoNorFunctionUtil.setService(HooAidlInterface.Stub.asInterface(service))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            FlutterBridge.notifyAidlInterface(null)
            DravoNorFunctionUtil.setService(null)
        }
    }

    /**
     * Returning false lets this initializer run in secondary processes as well; the process name
     * logged in initializeInternal tells those runs apart.
     */
    override fun onlyInitializeInMainProcess(): Boolean {
        return false
    }

    override fun logTag(): String {
        return "DravoNorInitializer"
    }
}
