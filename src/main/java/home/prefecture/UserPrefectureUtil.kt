/*
 * Opens a home-screen area H5 page from a JSON config held in preferences. handleSelectPrefecture
 * reads the config. When showAreaDialog is false it hands the stored area name and h5Url straight
 * to handleH5Url for navigation. Otherwise it obtains the location, first going through a
 * location-permission request throttled by a stored timestamp when permission is missing.
 * handleH5Url then queries the area endpoint with that location and, via showTipDialog, asks the
 * user before opening the returned URL through FlutterRouter.
 */
package home.prefecture

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.PermissionUtils
import com.zenbefen.android.mod_home.R
import apk.install.BooleanUtils
import apk.install.CommonMethods
import kotlinx.coroutines.launch
import jc.AppLogger
import org.json.JSONObject
import permission.PermissionGroups
import permission.PermissionHelper
import prefs.AppPreferences
import api.ApiRequest
import router.FlutterRouter
import storage.Storage
import app.util.JsonUtils
import app.util.SafeExecutor
import app.dialog2.CustomDialog

class UserPrefectureUtil {
    companion object {
        /**
         * 显示位置提示对话框
         * @param msg
         * @param onChoose
         */
        private fun showTipDialog(context: Context, msg: String, onChoose: () -> Unit) {
            // The view is inflated without a parent. If CustomDialog.build returns null, nothing
            // is shown and onChoose never runs.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_location, null, false)
            //提示位置信息
            val dialog = CustomDialog.build(context, dialogView, 2.5f)
            dialog?.let {
                dialog.show()
                val tv_location_title = dialogView.findViewById<TextView>(R.id.tv_location_title)
                val tv_location_msg = dialogView.findViewById<TextView>(R.id.tv_location_msg)
                val tv_location_cancel = dialogView.findViewById<TextView>(R.id.tv_location_cancel)
                val tv_location_true = dialogView.findViewById<TextView>(R.id.tv_location_true)
                tv_location_msg.text = msg
                // LinkMovementMethod makes any link spans in msg clickable inside the dialog.
                tv_location_msg.movementMethod = LinkMovementMethod.getInstance()
                // Confirm runs the callback and then dismisses the dialog; cancel only dismisses
                // it.
                tv_location_true.setOnClickListener { view ->
                    onChoose()
                    dialog.dismiss()
                }
                tv_location_cancel.setOnClickListener { view ->
                    dialog.dismiss()
                }
            }
        }

        private fun applyCycleLocationPermission(
            context: Context, scope: LifecycleCoroutineScope, cycleTime: Long, url: String
        ) {
            scope.launch {
                val now = System.currentTimeMillis()
                val record: Long = Storage.fetchSuspend(
                    "sp_get_location_permission_record", Long::class.java, 0L
                )
                // Asks only if no timestamp was ever stored, or if cycleTime is positive and more
                // than cycleTime has passed since that timestamp. Example: with cycleTime
                // 86,400,000 (24 h), record + 90,000,000 = now gives a positive difference, so the
                // request goes ahead. With cycleTime 0 and a stored record, it never asks again.
                if ((record == 0L) || ((cycleTime > 0) && (now - record - cycleTime > 0))) {
                    PermissionUtils.permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ).explain { activity, allRequestPermissions, objectPermissionPipe ->
                        PermissionHelper.showPermissionTip(
                            activity,
                            PermissionGroups.locationPermissions(),
                            object : PermissionHelper.PermissionCallback {
                                // The system prompt proceeds only when the pipe is started with
                                // true; cancelling passes false.
                                override fun onConfirm() {
                                    objectPermissionPipe.start(true)
                                    // The timestamp is saved on both confirm and cancel, so any
                                    // answer to the explanation tip restarts the cycle.
                                    Storage.store(
                                        ApiRequest(
                                            "sp_get_location_permission_record",
                                            data = now
                                        )
                                    )
                                }

                                override fun onCancel() {
                                    objectPermissionPipe.start(false)
                                    Storage.store(
                                        ApiRequest(
                                            "sp_get_location_permission_record",
                                            data = now
                                        )
                                    )
                                }
                            })
                    }.callback { allGranted, granted, deniedForever, denied ->
                        if (allGranted) {
                            // Only a full grant continues to fetch the location. Partial or denied
                            // results end silently.
                            scope.launch {
                                val cachedLatLng = CommonMethods.fetchLocation()
                                AppLogger.info("UserPrefectureUtil", cachedLatLng)
                                // showDialog is true, so handleH5Url parses cachedLatLng as JSON
                                // and reads its "area" key.
                                handleH5Url(context, cachedLatLng, true, url)
                            }
                        }
                    }.request()
                }
            }
        }

        /**
         * 首页专区打开
         * @param context
         * @param lifecycleScope
         */
        fun handleSelectPrefecture(context: Context?, lifecycleScope: LifecycleCoroutineScope) {
            SafeExecutor.execute {
                context?.let {
                    // A missing preference becomes an empty string. An empty string or invalid
                    // JSON leads to no action at all.
                    var str = AppPreferences.getString("hmas_selectPrefectureH5Url") ?: ""
                    if (str.isNotEmpty()) {
                        if (JsonUtils.isValid(str)) {
                            val jsonData = JsonUtils.fromJson(str, MutableMap::class.java)
                            //表明是实时定位
                            val showAreaDialog = BooleanUtils.toBoolean(
                                JsonUtils.getValue(
                                    jsonData as MutableMap<String, Any>,
                                    "showAreaDialog"
                                )
                            )
                            // Converts the configured cycle from hours to milliseconds. For
                            // example, "24" gives 24 * 60 * 60 * 1000 = 86,400,000. This value is
                            // read from the raw string, while showAreaDialog and url come from the
                            // parsed map.
                            val cycleTime = BooleanUtils.toLong(
                                JsonUtils.getString(str, "locationPermissionApplicationCycle")
                            ) * 60 * 60 * 1000
                            val url = JsonUtils.getValue(
                                jsonData,
                                "areaHarvestDialogApi"
                            ).toString()
                            val areaName = JsonUtils.getString(str, "areaName")
                            val h5Url = JsonUtils.getString(str, "h5Url")
                            // In the else branch, areaName and h5Url are joined into one
                            // "name,url" string, which handleH5Url splits at the first comma.
                            if (showAreaDialog) {
                                // Without location permission, the throttled request path runs,
                                // and it may finish without any navigation.
                                if (!PermissionGroups.hasPermissions(
                                        context, PermissionGroups.locationPermissions()
                                    )
                                ) {
                                    applyCycleLocationPermission(
                                        context, lifecycleScope, cycleTime, url
                                    )
                                } else {
                                    // Permission is already held, so the location is fetched at
                                    // once, with no throttle check.
                                    lifecycleScope.launch {
                                        val cachedLatLng = CommonMethods.fetchLocation()
                                        AppLogger.info("UserPrefectureUtil", cachedLatLng)
                                        handleH5Url(context, cachedLatLng, true, url)
                                    }
                                }
                            } else {
                                // 直接打开专区
                                handleH5Url(context, "$areaName,$h5Url", false)
                            }
                        }
                    }
                }
            }
        }


        /**
         * 跳转到专区 H5 页面
         * @param json showDialog 为 true 时是定位信息 JSON，否则为 "专区名,h5Url"
         * @param showDialog true 时先请求专区接口，再弹框确认是否进入
         * @param name areaHarvestDialogApi
         */
        private fun handleH5Url(
            context: Context, json: String, showDialog: Boolean, name: String = ""
        ) {
            SafeExecutor.execute {
                if (showDialog) {
                    // getString throws if the location JSON has no "area". Any failure is left to
                    // SafeExecutor.
                    var areaName = JSONObject(json).getString("area")
                    // The raw location JSON is appended after "&area=" to the endpoint taken from
                    // areaHarvestDialogApi.
                    var httpUrl = name + "&area=" + json
                    CommonMethods.httpRequest(httpUrl,
                        method = "GET",
                        params = JSONObject(),
                        onNext = { result ->
                            SafeExecutor.execute {
                                AppLogger.error("UserPrefectureUtil", result)
                                var jsonObject = JSONObject(result)
                                // The response must carry "url". When it is empty, neither the
                                // dialog nor navigation happens.
                                var h5url = jsonObject.getString("url")
                                if (!TextUtils.isEmpty(h5url)) {
                                    if (showDialog) {
                                        // The message inserts the area name twice, asking whether
                                        // to enter that area's section. The page opens only from
                                        // the confirm button.
                                        var msg = "检测到你在$areaName，是否进入$areaName" + "专区"
                                        showTipDialog(context, msg) {
                                            FlutterRouter.openPage(h5url, context)
                                        }
                                    } else {
                                        FlutterRouter.openPage(h5url, context)
                                    }
                                }
                            }
                        },
                        onError = { errorThrowable ->
                            errorThrowable.message?.let {
                                // Request errors are only logged. The user sees no dialog or page.
                                AppLogger.error(
                                    "UserPrefectureUtil", it
                                )
                            }
                        })
                } else {
                    var areaName = json.substring(0, json.indexOf(","))
                    var h5Url = json.substring(json.indexOf(",") + 1)
                    if (h5Url.length > 0) {
                        FlutterRouter.openPage(h5Url, context)
                    }
                }
            }
        }
    }
}
