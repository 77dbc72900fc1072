/*
 * Hosts FlutterBoost pages in a fragment activity locked to portrait with a transparent status
 * bar, and passes its lifecycle, back-press, activity-result and permission callbacks on to
 * outside code. The public lifecycleListeners list is walked in order by each lifecycle callback,
 * skipping null entries. On creation it reads an optional pageTransition from the custom
 * parameters, which finish later uses to pick its animation. It also subscribes to the page-show
 * event to toggle FLAG_SECURE per page, and onDestroy removes that subscription. getUrlParams can
 * replace a temp-file reference with the file's parsed JSON content.
 */
package com.zenbefen.android.mod_flutter.activity.compat

import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import app.player.PlayerSettings
import app.util.FileUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostFragmentActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterSurfaceView
import java.io.File
import lifecycle.LifecycleListener as ActivityLifecycleListener
import jc.AppLogger as Logger
import pub.devrel.easypermissions.EasyPermissions
import ab.SdkRegistry
import fc.PageType as PageTransition
import app.util.ScreenUtils
import app.util.JsonUtils
import app.util.SafeExecutor as SafeRunner

open class HogeFlutterFragmentActivity : FlutterBoostFragmentActivity() {
    companion object FragmentLauncher {
        /**
         * 构建打开该页面的 Intent
         */
        fun createIntent(options: FlutterBoostRouteOptions, arguments: MutableMap<String?, Any>): Intent {
            // Uses a transparent background and keeps the engine after the activity ends; the
            // route's page name is the url and the arguments are the url params.
            return FlutterBoostFragmentActivity.Builder(HogeFlutterFragmentActivity::class.java)
                .setBackgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .setDestroyEngineWithActivity(false).setUniqueId(options.uniqueId()).setUrl(options.pageName()).setUrlParams(arguments).buildIntent(
                    FlutterBoost.instance().currentActivity()
                )
        }

        /**
         * 判断是否为内置的登录、账户及设置相关页面。
         */
        fun isLoginRelatedPage(pageName: String): Boolean {
            // True for eight built-in names, including settings and account cancel, which is a
            // wider set than the six names that get FLAG_SECURE in updateSecureFlag.
            return pageName == "f_buildin_login"
                    || pageName == "f_buildin_account_security"
                    || pageName == "f_buildin_settings"
                    || pageName == "f_buildin_login_reset_password"
                    || pageName == "f_buildin_login_update_password"
                    || pageName == "f_buildin_login_bind_phone"
                    || pageName == "f_buildin_login_update_phone"
                    || pageName == "f_buildin_account_cancel"
        }

        /**
         * 更新窗口的 FLAG_SECURE 标志。
         */
        private fun updateSecureFlag(
            activity: HogeFlutterFragmentActivity,
            id: String?,
            args: Map<String, Any?>?
        ) {
            // Null arguments or a missing pageName return early and leave the window flag as it
            // was.
            val pageName = args?.let { map ->
                map["pageName"]
            } ?: return

            // Six login and account-security names qualify; any other value, including one that is
            // not a String, does not.
            val isLoginRelated = when (pageName) {
                "f_buildin_login",
                "f_buildin_account_security",
                "f_buildin_login_reset_password",
                "f_buildin_login_update_password",
                "f_buildin_login_bind_phone",
                "f_buildin_login_update_phone" -> true
                else -> false
            }

            val keepSecureLogin = isLoginRelated && pageName != "f_buildin_account_cancel"

            // Any other page clears the flag, so showing f_buildin_settings after f_buildin_login
            // removes the protection the login page set.
            if (keepSecureLogin) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * 日志TAG
     */
    private val TAG = "HogeFlutterFragmentActivity"

    /**
     * 页面转场效果
     */
    private var pageTransition: String = PageTransition.push.name

    /**
     * 暴露给外部使用的生命周期监听列表
     */
    val lifecycleListeners: MutableList<ActivityLifecycleListener?>

    /**
     * 页面展示事件监听的移除器
     */
    private var pageShowListenerRemover: ListenerRemover? = null

    /**
     * When the custom parameter map holds a String under hmas_pass_binder_data_temp_file, the file
     * at that path is read, its JSON replaces the whole custom parameter entry, and the file is
     * deleted; otherwise the params are returned unchanged.
     */
    override fun getUrlParams(): MutableMap<String?, Any?> {
        val urlParams = super.getUrlParams()

        //这里处理一下 由 Native 添加的参数
        SafeRunner.execute {
            (urlParams.get("hmas_page_custom_parameter") as? Map<String?, Any?>)?.takeIf { map ->
                map.containsKey("hmas_pass_binder_data_temp_file")
                        && map.get("hmas_pass_binder_data_temp_file") is String
            }?.let { map ->
                val binderDataTempFile = File(
                    map.get("hmas_pass_binder_data_temp_file").toString()
                )
                val fileString = FileUtils.readString(binderDataTempFile)
                urlParams.put(
                    "hmas_page_custom_parameter",
                    JsonUtils.fromJson(fileString, MutableMap::class.java)
                )
                // The file is deleted only after its parsed map has been stored in urlParams.
                binderDataTempFile.delete()
                Logger.d(TAG, "${binderDataTempFile.absolutePath}----->删除成功")
            }
        }

        return urlParams
    }

    override fun onFlutterSurfaceViewCreated(flutterSurfaceView: FlutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView)
        // 让 FlutterSurfaceView 显示在其他媒体 Surface 之上
        flutterSurfaceView.setZOrderMediaOverlay(true)
    }

    override fun detachFromFlutterEngine() {
        super.detachFromFlutterEngine()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A pageTransition value in the custom parameters overrides the push default that finish
        // uses; it is cast directly, so it must be a String.
        if (getUrlParams() is Map<*, *>) {
            (getUrlParams()["hmas_page_custom_parameter"] as? Map<String?, Any?>)?.get("pageTransition")
                ?.let { pageTransition = it as String }
        }

        //设置为竖屏模式
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window?.setStatusBarColor(Color.TRANSPARENT)

        //触发监听
        for (listener in lifecycleListeners) {
            // Listeners are notified after super.onCreate, in list order.
            listener?.onCreate()
        }

        // 监听 Flutter 页面展示事件，结合页面名称动态调整 FLAG_SECURE
        pageShowListenerRemover = FlutterBoost.instance().addEventListener("flutter_OnPageShow") { id, args ->
            updateSecureFlag(this, id, args)
        }
    }

    override fun finish() {
        super.finish()
        Logger.d(TAG, "$this ---- finish")
        // The map returned for pageTransition, with false as the second argument, must contain
        // both enterAnim and exitAnim, because the !! unwraps throw otherwise; the animation is
        // overridden right after super.finish.
        PageTransition.TransitionUtilsAccess.getTransitionAnim(pageTransition, false).also {
            overridePendingTransition(
                it["enterAnim"]!!,
                it["exitAnim"]!!
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result also goes to SdkRegistry after the base handling, whatever its request
        // code.
        SdkRegistry.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The current player is asked first; if it handles the press, no listener is asked and the
        // base class does not handle it.
        if (PlayerSettings.currentPlayer.handleBackPress()) {
            return
        }
        var consumer = false

        //触发监听
        for (listener in lifecycleListeners) {
            // The first listener that returns true consumes the press, and later listeners are not
            // asked.
            if (listener != null && listener.onBackPressed()) {
                consumer = true
                break
            }
        }
        if (consumer) return

        // Reached only when neither the player nor any listener consumed the press.
        super.onBackPressed()
    }

    override fun onDestroy() {
        //触发监听
        for (listener in lifecycleListeners) {
            // Listeners are notified before the base onDestroy runs.
            listener?.onDestroy()
        }

        // Removing the subscription stops FlutterBoost from calling updateSecureFlag with this
        // destroyed activity.
        pageShowListenerRemover?.remove()
        pageShowListenerRemover = null

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        //触发监听
        for (listener in lifecycleListeners) {
            // Listeners run after the base onPause.
            listener?.onPause()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the results so EasyPermissions can report granted and denied permissions to
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()

        //触发监听
        for (listener in lifecycleListeners) {
            listener?.onResume()
        }
    }

    override fun onStop() {
        super.onStop()

        //触发监听
        for (listener in lifecycleListeners) {
            listener?.onStop()
        }
    }

    // 优先使用应用自定义的任务描述
    override fun setTaskDescription(description: ActivityManager.TaskDescription?) {
        val taskDescription: ActivityManager.TaskDescription? =
            ScreenUtils.taskDescription()

        // A non-null description from ScreenUtils always wins; the caller's description is used
        // only when it returns null.
        super.setTaskDescription(taskDescription ?: description)
    }

    init {
        // The list is created during construction, so it exists before any lifecycle callback
        // iterates it.
        lifecycleListeners = ArrayList<ActivityLifecycleListener?>()
    }
}
