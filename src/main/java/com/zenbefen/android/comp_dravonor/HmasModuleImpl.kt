/*
 * Exposes native features to JS pages as a module extending HooExpandModule. Each @JSMethod either
 * answers on its own (config, system and host info) or forwards a named action and its JSON text
 * through HmasExpandMethods.send, passing the reply string to the JS callback. Runtime permissions
 * take two steps: PermissionHelper.showPermissionTip asks first, then the request runs either
 * through PermissionUtils, whose result reaches the two nested callback classes, or through
 * PermissionControler, whose result returns in onRequestPermissionsResult by request code. The
 * fields permissionCallBack, locationCallBack and params hold the pending callback or arguments
 * until that result arrives, so a newer request of the same kind replaces the older one.
 */
package com.zenbefen.android.comp_dravonor

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.PermissionUtils
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.framework.HooAidlCallback
import com.zenbefen.hoosdk.framework.HooExpandModule
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import apk.install.CommonMethods
import app.dialog2.IosStyleDialog
import dispatch.PermissionDispatcher
import expand.HmasExpandMethods
import io.dcloud.common.core.permission.PermissionControler
import jc.AppLogger
import org.json.JSONException
import permission.PermissionGroups
import permission.PermissionHelper
import util.ToastUtil
import app.util.ResourceUtil
import app.util.SafeExecutor

class HmasModuleImpl : HooExpandModule() {
    private val TAG = "HmasModuleImpl"
    private var  callPhoneCallBack:JSCallback? = null
    /**
     * Set by getAppPermission just before it shows its permission tip. onRequestPermissionsResult
     * reads it for request codes 0 and 1.
     */
    private var permissionCallBack:JSCallback? = null
    /**
     * Set by getAppLocationInfoCallback before the permission check. locationCallback always
     * answers through this field, so a later location request takes over the reply an earlier one
     * was still waiting for.
     */
    private var locationCallBack: JSCallback? = null
    /**
     * Raw JSON argument of the last hmasMakeCall. It is kept so that request code 5 in
     * onRequestPermissionsResult can replay the call once dialing permission is granted.
     */
    private var params: String? = ""

    /**
     * 拨打电话
     *
     * @param tel 包含目标号码的 JSON 字符串
     */
    @JSMethod(uiThread = true)
    fun hmasMakeCall(tel: String) {
        AppLogger.log(TAG, "hmasMakeCall" + tel)
        params = tel
        // The tip appears only when neither the call-phone group nor the phone group is held.
        // Holding either one goes straight to the confirm dialog.
        if (!PermissionGroups.hasPermissions(mUniSDKInstance.context,
                PermissionGroups.callPhonePermissions()) && !PermissionGroups.hasPermissions(
                mUniSDKInstance.context,
                PermissionGroups.phonePermissions())
        ) {
            PermissionHelper.showPermissionTip(mUniSDKInstance.context,
                PermissionGroups.callPhonePermissions(),
                object :
                    PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        // Request code 5 ties the result to the matching branch in
                        // onRequestPermissionsResult, which calls hmasMakeCall again with params.
                        // The cast throws ClassCastException when the context is not an Activity.
                        PermissionControler.requestPermissions(
                            (mUniSDKInstance.context as Activity),
                            PermissionGroups.callPhonePermissions(),
                            5
                        )
                    }

                    // Declining the tip ends the flow, and JS receives no reply.
                    override fun onCancel() {

                    }
                })
            // After a grant, the dialog is shown only by the replayed call.
            return
        }
        SafeExecutor.execute {
            // tel must be a JSON object with a tel key. For example, {"tel":"123"} puts "123" in
            // the dialog and later dials it.
            val phoneNumber = JSON.parseObject(tel).getString("tel")
            val hostActivity = mUniSDKInstance.context
            // When the context is not an Activity, no dialog is shown and nothing is dialed.
            if (hostActivity is Activity) {
                IosStyleDialog.Builder(hostActivity)
                    .setTitle("呼叫")
                    .setContent(phoneNumber)
                    .setPositiveButton(hostActivity.getString(com.zenbefen.android.lib_base.R.string.hmas_confirm)) { dialog, _ ->
                        CommonMethods.dialPhone(
                            mUniSDKInstance.context,
                            phoneNumber
                        )
                        // The dialog is dismissed only after dialPhone returns.
                        dialog.dismiss()
                    }
                    .setNegativeButton(hostActivity.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
        }
    }

    @JSMethod(uiThread = true)
    override fun createShortCut(msg: String?) { //创建快捷方式
        AppLogger.log(TAG, "createShortCut")
        // A null msg becomes the text "null" through toString. The Activity comes from
        // mWXSDKInstance here, while the other methods use mUniSDKInstance.
        HmasExpandMethods.createShortcut(((mWXSDKInstance.context as Activity)),msg.toString())
    }

    @JSMethod(uiThread = true)
    override fun navigateTo(data: JSONObject, callback: JSCallback?) {  //应用宿主页面跳转
        AppLogger.log(TAG, "navigateTo")
        // The whole data object is sent as JSON text. With a null callback the host reply is
        // dropped.
        HmasExpandMethods.send("navigateTo", data.toString(),object :
            HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = true)
    fun navigationToShare(data: JSONObject, callback: JSCallback?) {
        AppLogger.log(TAG, "navigationToShare")
        // No reply callback is passed to send, so the callback parameter is never invoked.
        HmasExpandMethods.send("navigationToShare", data.toString())
    }

    @Throws(JSONException::class)
    @JSMethod(uiThread = true)
    fun hmasOpenMapAndNavigation(
        args: String,
        callback: JSCallback
    ) {
        //打开地图并进行导航
        AppLogger.log(TAG, "hmasOpenMapAndNavigation+")
        System.out.println("showNavigationSelectPopupWindow:$params")
        // The arguments are parsed with org.json, so malformed args throws JSONException before
        // any popup is built. The same parsed object goes to whichever navigation entry the user
        // taps.
        val `object` = org.json.JSONObject(args)
        val view = LayoutInflater.from(mUniSDKInstance.context as Activity).inflate(R.layout.popview_select_navigation,null)
        // The popup fills the screen. Tapping the backdrop (mainView) or the cancel button
        // dismisses it.
        val popupWindow = PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        val mainView = view.findViewById<View>(R.id.mod_wisdom_rl_manage_main)
        mainView.setOnClickListener { popupWindow.dismiss() }
        val mCancelView = view.findViewById<View>(R.id.manage_button_cancel)
        mCancelView.setOnClickListener { popupWindow.dismiss() }
        run {
            val amapView = view.findViewById<TextView>(R.id.mod_map_tv_amend_site)
            amapView.text = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_amap_navigation)
            // Tapping a navigation option does not dismiss the popup by itself.
            amapView.setOnClickListener {
                CommonMethods.openAmapNavigation(mUniSDKInstance.context as Activity, `object`)
            }
        }
        // The layout's rows are reused. The second row becomes the second navigation option and
        // the third row is hidden, which leaves two choices plus cancel.
        run {
            val baiduView = view.findViewById<TextView>(R.id.mod_map_tv_delete_site)
            val thirdRow = view.findViewById<View>(R.id.mod_map_tv_set_remark_name)
            thirdRow.visibility = View.GONE
            baiduView.text = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_baidu_navigation)
            baiduView.setOnClickListener {
                CommonMethods.openBaiduNavigation(mUniSDKInstance.context as Activity, `object`)
            }
        }
        popupWindow.showAtLocation(TextView(mUniSDKInstance.context), Gravity.BOTTOM, 0, 0)
    }

    @JSMethod(uiThread = false)
    fun getAppLocationInfoCallback(callback: JSCallback) {
        // 获取用户地理坐标
        AppLogger.log(TAG, "getAppLocationInfoCallback")
        // The callback is stored before the permission check, so both the nested callback path and
        // request code 2 can answer through locationCallback.
        locationCallBack = callback
        PermissionGroups.locationPermissions().let {
            // Without every location permission, the tip is shown and LocationPermissionCallback
            // takes over. The !! cannot fail here because the field was assigned two lines above.
            if(! PermissionGroups.hasPermissions(mUniSDKInstance.context,it)){ //没有位置相关权限，申请权限
                PermissionHelper.showPermissionTip(mUniSDKInstance.context,it,LocationPermissionCallback(it,this,locationCallBack!!))
            }else{
                // When permission is already held, the host is asked directly and its reply goes
                // to JS unchanged.
                HmasExpandMethods.send("getAppLocationInfoCallback", callback = object :
                    HooAidlCallback.Stub() {
                    override fun callback(requestBody: String?) {
                        callback?.invoke(requestBody)
                    }
                })
            }
        }
    }

    /**
     * Answers "1" when permission is granted. On refusal it first toasts the missing-permission
     * tip, then opens the app's system settings page, then answers "0". PermissionRequestCallback
     * and onRequestPermissionsResult both finish through it, and a null callback still gets the
     * toast and settings page.
     */
    internal fun onPermissionCallback(allGranted: Boolean,perms: Array<String>, callback:JSCallback?){
        if (allGranted) {
            callback?.invoke("1")
        }else {
            AppLogger.log("CommonMethods","前往系统设置")
            ToastUtil.showText(PermissionHelper.getNoPermissionTip(mUniSDKInstance.context,perms))
            PermissionUtils.launchAppDetailsSettings()
            callback?.invoke("0")
        }
    }

    /**
     * Connects the permission tip to PermissionUtils for location. Confirming runs the system
     * request and routes its result to handleLocationPermission. Cancelling answers "{}", the same
     * reply locationCallback gives on refusal.
     */
    private class LocationPermissionCallback(private val permissions: Array<String>,
                                             private val impl: HmasModuleImpl,
                                             private val callback: JSCallback) : PermissionHelper.PermissionCallback{
        override fun onConfirm() {
            PermissionUtils.permission(*permissions).callback { isAllGranted, granted, deniedForever, denied ->
                handleLocationPermission(impl, permissions, isAllGranted, granted, deniedForever, denied)
            }.request()
        }

        override fun onCancel() {
            // Only this cancel path uses the callback field. The confirm path answers through
            // impl.locationCallBack instead.
            callback.invoke("{}")
        }

        companion object {
            /**
             * 处理位置权限请求结果的回调函数
             */
            private fun handleLocationPermission(
                impl: HmasModuleImpl,
                permissions: Array<String>,
                isAllGranted: Boolean,
                granted: List<*>,
                deniedForever: List<*>,
                denied: List<*>
            ) {
                // If the result is only denied this time, JS gets the denial reply without the
                // settings hint.
                when {
                    // Worked case: if the user denies and checks "don't ask again", deniedForever
                    // is non-empty. The toast shows, the settings page opens, and JS gets "{}".
                    isAllGranted -> impl.locationCallback(true)
                    deniedForever.isNotEmpty() -> {
                        AppLogger.log("CommonMethods", "前往系统设置")
                        ToastUtil.showText(
                            PermissionHelper.getNoPermissionTip(impl.mUniSDKInstance.context, permissions)
                        )
                        PermissionUtils.launchAppDetailsSettings()
                        impl.locationCallback(false)
                    }
                    else -> impl.locationCallback(false)
                }
            }
        }
    }

    /**
     * Ends a location request on both permission paths. On grant it asks the host for location and
     * hands the reply to the stored callback. On refusal it answers "{}". If no location request
     * is pending, nothing happens.
     */
    internal fun locationCallback(allGranted: Boolean){
        locationCallBack?.let { jsCallback ->
            if (allGranted) {
                try {
                    HmasExpandMethods.send("getAppLocationInfoCallback", callback = object :
                        HooAidlCallback.Stub() {
                        override fun callback(requestBody: String?) {
                            jsCallback.invoke(requestBody)
                        }
                    })
                } catch (e: java.lang.Exception) {
                }
            } else {
                jsCallback.invoke("{}")
            }
        }
    }

    @JSMethod(uiThread = false)
    fun hmasGetAppConfig(data: JSONObject): String {
        // 获取应用配置
        AppLogger.log(TAG, "hmasGetAppConfig")
        // Returns the config string directly to JS, off the UI thread.
        return CommonMethods.hmasGetAppConfig(data)
    }

    @JSMethod(uiThread = false)
    fun getAsyncRequestHeader(callback: JSCallback) {
        // 获取页面请求request头headers内容
        AppLogger.log(TAG, "getAsyncRequestHeader")
        // The request header comes back through the callback, unlike getRequestHeader, which
        // returns it.
        HmasExpandMethods.send("getRequestHeader", callback = object :
            HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    override fun getUserInfo(data: JSONObject, callback: JSCallback) {
        // 获取登录用户信息
        AppLogger.log(TAG, "getUserInfo")
        HmasExpandMethods.send("getUserInfo", data.toJSONString(), object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback.invoke(requestBody)
            }
        })
    }
    @JSMethod(uiThread = false)
    override fun getRequestHeader(): String? {
        // 同步获取页面请求request头headers内容
        AppLogger.log(TAG, "getRequestHeader")
        var headerJson: String? = null
        // The lock is the class object, so concurrent calls from any instance run send one at a
        // time. headerJson is filled only inside the callback.
        synchronized(HmasModuleImpl::class) {
            HmasExpandMethods.send("getRequestHeader", callback = object :
                HooAidlCallback.Stub() {
                override fun callback(requestBody: String?) {
                    headerJson = requestBody
                }
            })
        }
        // The result is whatever the callback has stored by the time send returns, and null if it
        // has not run yet.
        return headerJson
    }

    @JSMethod(uiThread = false)
    override fun getMobile(callback: JSCallback) {
        // 获取宿主手机号
        AppLogger.log(TAG, "getMobile")
        HmasExpandMethods.send("getMobile", callback = object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    override fun getHostInfo(json: JSONObject?): String {
        // 获取宿主相关信息
        AppLogger.log(TAG, "getHostInfo: $json")
        // Only logs the argument, then defers to the base module's answer.
        return super.getHostInfo(json)
    }

    @JSMethod(uiThread = false)
    fun updateUserInfo(callback: JSCallback?) {
        // 获取更新登录命令
        AppLogger.log(TAG, "updateUserInfo------------------>")
        // The payload is always the literal "{}", whatever the page passes.
        HmasExpandMethods.send("updateUserInfo", "{}",object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                AppLogger.log(TAG, "Ben------->$requestBody")
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    fun requestApi(data: JSONObject, callback: JSCallback?) {
        //API请求
        AppLogger.log(TAG, "requestApi")
        // The request body is the data object as JSON text. The host's reply text goes back to JS
        // unchanged.
        HmasExpandMethods.send("requestApi",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }


    @JSMethod(uiThread = true)
    fun requestShareTo(data: JSONObject, callback: JSCallback?) {
        //调用原生系统原生分享能力分享
        AppLogger.log(TAG, "navigateTo")
        HmasExpandMethods.send("requestShareTo",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    /**
     * Follows the same two-step flow as LocationPermissionCallback, for the groups chosen in
     * getAppPermission. Cancelling answers "0".
     */
    private class PermissionRequestCallback(private val permissions: Array<String>,
                                            private val impl: HmasModuleImpl,
                                            private val callback: JSCallback?) : PermissionHelper.PermissionCallback {
        override fun onConfirm() {
            PermissionUtils.permission(*permissions).callback { isAllGranted, granted, deniedForever, denied ->
                handlePermissionResult(impl, permissions, callback, isAllGranted, granted, deniedForever, denied)
            }.request()
        }

        override fun onCancel() {
            callback?.invoke("0")
        }

        companion object {
            /**
             * 处理权限请求结果的回调函数
             */
            private fun handlePermissionResult(
                impl: HmasModuleImpl,
                permissions: Array<String>,
                callback: JSCallback?,
                isAllGranted: Boolean,
                granted: List<*>,
                deniedForever: List<*>,
                denied: List<*>
            ) {
                // As with location, a plain denial that is not permanent answers "0" without the
                // settings hint.
                when {
                    // Worked case: camera denied with "don't ask again" makes deniedForever
                    // non-empty. onPermissionCallback(false) then toasts, opens settings and
                    // answers "0".
                    isAllGranted -> impl.onPermissionCallback(true, permissions, callback)
                    deniedForever.isNotEmpty() -> impl.onPermissionCallback(false, permissions, callback)
                    else -> callback?.invoke("0")
                }
            }
        }
    }

    @JSMethod(uiThread = false)
    fun getAppPermission(data: JSONObject, callback: JSCallback?) {
        // 获取权限状态
        var permissionType: String? = ""
        var permisson : Array<String>? = null
        // An empty or missing type leaves permissionType as "". That matches none of the names
        // below.
        if (!TextUtils.isEmpty(data.getString("type"))) {
            permissionType = data.getString("type")
        }
        // Each check compares against a different string, so at most one assignment applies.
        if (TextUtils.equals("Camera", permissionType)) {
            permisson =  PermissionGroups.cameraPermissions()
        }
        if (TextUtils.equals("Audio", permissionType)) {
            permisson = PermissionGroups.audioPermissions()
        }
        if (TextUtils.equals("Camera_Audio", permissionType)) {
            permisson = PermissionGroups.cameraAudioPermissions()
        }
        if (TextUtils.equals("Storage", permissionType)) {
            permisson =PermissionGroups.storagePermissions()
        }
        if (TextUtils.equals("Video_Storage", permissionType)) {
            permisson = PermissionGroups.videoStoragePermissions()
        }
        // Image_Storage uses the same group as Storage.
        if (TextUtils.equals("Image_Storage", permissionType)) {
            permisson = PermissionGroups.storagePermissions()
        }

        // An unknown type leaves permisson null and is answered "1", as if granted. With a null
        // callback, nothing is sent.
        if (permisson == null || permisson.isEmpty()) { //允许
            if (callback != null) {
                callback.invoke("1")
                return
            }
        }else{
            // A context that is not an Activity is answered "0" without checking any permission.
            if(mUniSDKInstance.context is Activity){
                if(PermissionGroups.hasPermissions(mUniSDKInstance.context,permisson)){ //允许
                    callback?.invoke("1")
                }else{
                    // Stored for request codes 0 and 1 in onRequestPermissionsResult.
                    // PermissionRequestCallback also gets the same callback directly.
                    permissionCallBack = callback
                    PermissionHelper.showPermissionTip(mUniSDKInstance.context,permisson, PermissionRequestCallback(permisson,this,callback))
                }
            }else{ //不允许
                callback?.invoke("0")
            }
        }
    }

    @JSMethod(uiThread = false)
    fun sendHMASStatisticsData(data: JSONObject, callback: JSCallback?) {
        // 流量上报
        AppLogger.log(TAG, "sendHMASStatisticsData")
        // Statistics data is forwarded as JSON text, and any reply is passed on unchanged.
        HmasExpandMethods.send("sendHMASStatisticsData",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    fun hmasStateManage(data: JSONObject, callback: JSCallback?) {
        // 状态管理
        AppLogger.log(TAG, "hmasStateManage")
        HmasExpandMethods.send("hmasStateManage",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    fun exitUniApp() {
        // Only writes a log line. Nothing is closed or sent.
        AppLogger.log(TAG, "exitUniApp")
    }

    @JSMethod(uiThread = true)
    fun hmasCollect(data: JSONObject, callback: JSCallback?) {
        // 收藏
        AppLogger.log(TAG, "hmasCollect")
        HmasExpandMethods.send("hmasCollect",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = true)
    fun hmasLikes(data: JSONObject, callback: JSCallback?) {
        // 点赞
        AppLogger.log(TAG, "hmasLikes")
        HmasExpandMethods.send("hmasLikes",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = true)
    fun hmasCancelLikes(data: JSONObject, callback: JSCallback?) {
        // 取消点赞
        AppLogger.log(TAG, "hmasCancelLikes")
        HmasExpandMethods.send("hmasCancelLikes",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = true)
    fun hmasCancelCollect(data: JSONObject, callback: JSCallback?) {
        // 取消收藏
        AppLogger.log(TAG, "hmasCancelCollect")
        HmasExpandMethods.send("hmasCancelCollect",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    fun scanQRCode(json: JSONObject?, callback: JSCallback?) {
        // 调用宿主扫码
        AppLogger.log(TAG, "scanQRCode")
        // A null json is sent as "{}" so the host always receives a JSON object.
        var str="{}"
        json?.toString()?.let {
            str = it
        }
        HmasExpandMethods.send("scanQRCode",str,object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    fun appCommonPay(data: JSONObject, callback: JSCallback?){
        // uniapp 统一支付
        AppLogger.log(TAG, "appCommonPay")
        // Payment data is forwarded unchanged, and the host reply text goes back to JS.
        HmasExpandMethods.send("appCommonPay",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    @JSMethod(uiThread = false)
    override fun getAppSystemInfo(): String {
        // 获取手机的设备信息
        AppLogger.log(TAG, "getAppSystemInfo")
        // Returns synchronously with whatever CommonMethods.getAppInfo builds.
        return CommonMethods.getAppInfo()
    }

    @JSMethod(uiThread = false)
    fun getFontPath(data:JSONObject,callback: JSCallback?){
        AppLogger.log(TAG,"getFontPath")
        HmasExpandMethods.send("getFontPath",data.toString(),object : HooAidlCallback.Stub() {
            override fun callback(requestBody: String?) {
                callback?.invoke(requestBody)
            }
        })
    }

    /**
     * Runs the base handler and PermissionDispatcher first, then routes by request code. Codes 0
     * and 1 go to the pending getAppPermission callback, 2 to locationCallback, and 5 to a replay
     * of hmasMakeCall. Any other code goes to onPermissionCallback with no JS callback, which
     * still toasts and opens settings on refusal.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionDispatcher.dispatch(requestCode, permissions, grantResults)
        when(requestCode){
            // getAppPermission 发起的权限申请
            0, 1 ->{
                // An empty grantResults array counts as granted, because all returns true on an
                // empty array.
                permissionCallBack?.let { callback ->
                    onPermissionCallback(
                        grantResults.all { it == PackageManager.PERMISSION_GRANTED }, permissions,
                        callback
                    )
                }
            }
            // 位置权限
            2->{
                locationCallback(grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            }
            // 拨号权限，由 hmasMakeCall 发起
            5->{
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    //允许
                    try {
                        // params ?: return leaves the handler when no call arguments are stored.
                        // Any exception from the replayed call is caught and dropped.
                        hmasMakeCall(params?:return)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            else ->{
                // With a null callback, JS is not answered. On refusal, the toast and settings
                // page still appear.
                onPermissionCallback(grantResults.all { it == PackageManager.PERMISSION_GRANTED }, permissions,null)
            }
        }
    }
}
