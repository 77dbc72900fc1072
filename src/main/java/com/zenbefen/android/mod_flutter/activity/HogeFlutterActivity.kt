/*
 * Hosts FlutterBoost pages in an Android activity and adapts the container to the app. It unpacks
 * page parameters that arrive through a temporary JSON file, and it locks the screen to portrait
 * with a transparent status bar. When the page closes, it plays an animation chosen by the page's
 * pageTransition parameter. Back presses, activity results and permission results go first to
 * app-level handlers, and registered LifecycleListener objects receive the activity's lifecycle
 * events in the order they were added.
 */
package com.zenbefen.android.mod_flutter.activity

import ab.SdkRegistry
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.player.PlayerSettings
import app.util.FileUtils
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import fc.PageType
import io.flutter.embedding.android.FlutterSurfaceView
import jc.AppLogger
import app.util.JsonUtils
import app.util.SafeExecutor
import app.util.ScreenUtils
import lifecycle.LifecycleListener
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

open class HogeFlutterActivity : FlutterBoostActivity() {

    private val tag: String = HogeFlutterActivity::class.java.simpleName

    /**
     * Transition name read in onCreate from the page's custom parameters and used by finish to
     * pick the closing animation. It stays push when the page gives no value, and a non-string
     * value fails the String? cast.
     */
    private var pageTransition: String = PageType.push.name
    /**
     * Filled by addLifecycle. Null entries are skipped at every dispatch, and list order decides
     * which listener sees a back press first.
     */
    private val lifecycles = ArrayList<LifecycleListener?>()

    companion object {
    }

    /**
     * 设置透明activity flutter层显示的问题
     */
    override fun onFlutterSurfaceViewCreated(flutterSurfaceView: FlutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView)
        // Places the Flutter surface above other media surfaces in the window so its content is
        // not hidden behind them.
        flutterSurfaceView.setZOrderMediaOverlay(true)
    }

    override fun getUrlParams(): MutableMap<String, Any?> {
        // Starts from FlutterBoost's own parameter map and edits that same map in place before
        // returning it.
        val newSettings = super.getUrlParams()
        SafeExecutor.execute {
            //参数通过临时文件传递时，读取文件内容替换参数并删除临时文件
            val hmasPageCustom = newSettings["hmas_page_custom_parameter"]
            if (hmasPageCustom is Map<*, *>) {
                // Only a String path is acted on. Any other value, or a custom-parameter entry
                // that is not a map, leaves the parameters as received.
                if (hmasPageCustom.containsKey("hmas_pass_binder_data_temp_file") && hmasPageCustom["hmas_pass_binder_data_temp_file"] is String) {
                    val file = java.io.File(hmasPageCustom["hmas_pass_binder_data_temp_file"].toString())
                    val json = FileUtils.readString(file)
                    val tempData = JsonUtils.fromJson(json, MutableMap::class.java)
                    newSettings["hmas_page_custom_parameter"] = tempData
                    file.delete()
                    AppLogger.info(tag, "${file.absolutePath}----->删除成功")
                }
            }
        }

        return newSettings
    }

    override fun finish() {
        super.finish()
        AppLogger.info(tag, "$this ---- finish")

        // The returned map must hold both enterAnim and exitAnim, otherwise the !! assertions
        // throw a NullPointerException while finishing.
        val anim = PageType.TransitionUtilsAccess.getTransitionAnim(pageTransition, false)
        val enterAnim = anim["enterAnim"]!!
        val exitAnim = anim["exitAnim"]!!
        // Runs after super.finish() so the chosen pair replaces the default closing animation for
        // this activity.
        overridePendingTransition(enterAnim, exitAnim);
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the framework has handled the result, it is also passed to SdkRegistry together
        // with this activity.
        SdkRegistry.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The current player gets the first chance, and if it consumes the press, neither the
        // listeners nor the Flutter page see it.
        if (PlayerSettings.currentPlayer.handleBackPress()){
            return
        }

        // Listeners are asked in the order added, and the first one returning true stops the loop.
        // The default back handling runs only when none of them consumes the press.
        for (listener in lifecycles) {
            if (listener != null) {
                if (listener.onBackPressed()) {
                    return
                }
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getUrlParams() is Map<*, *>) {
            // Reads pageTransition from the custom-parameter map, and a missing map or key falls
            // back to push.
            pageTransition = (getUrlParams()["hmas_page_custom_parameter"] as? Map<*, *>)?.get("pageTransition") as String? ?: PageType.push.name
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // Color 0 makes the status bar fully transparent.
        window?.statusBarColor = 0
        // Listeners are notified after the activity is created, so only those added before this
        // point receive onCreate.
        for (listener in lifecycles) {
            listener?.onCreate()
        }
    }

    override fun onDestroy() {
        // Listeners are told before super.onDestroy tears the activity down, while the other
        // callbacks dispatch after super.
        for (listener in lifecycles) {
            listener?.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        for (listener in lifecycles) {
            listener?.onPause()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the outcome to EasyPermissions with this activity as the receiver of its
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        for (listener in lifecycles) {
            listener?.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        for (listener in lifecycles) {
            listener?.onStop()
        }
    }

    override fun detachFromFlutterEngine() {
        super.detachFromFlutterEngine()
    }

    /**
     * Listeners are never removed, and adding the same instance twice makes it receive each event
     * twice.
     */
    fun addLifecycle(lifecycle : LifecycleListener) {
        lifecycles.add(lifecycle)
    }

    override fun setTaskDescription(taskDescription: ActivityManager.TaskDescription?) {
        // The description from ScreenUtils takes precedence, and the caller's description is used
        // only when that returns null.
        var newTaskDescription = ScreenUtils.taskDescription()

        if (newTaskDescription == null) {
            newTaskDescription = taskDescription
        }
        super.setTaskDescription(newTaskDescription)
    }
}
