package com.zenbefen.android.comp_scan

import activities.ActivityManager2
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.zenbefen.android.comp_scan.databinding.CaptureScanLayoutBinding
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_room.entity.ScanRecordInfo
import com.luck.picture.lib.entity.LocalMedia
import apk.install.StringCallbackHolder
import common.parseBoolean
import router.FlutterRouter
import imageloader.GlideImageEngine
import listener.ResultCallback
import jc.AppLogger
import media.MimeTypes
import permission.AppPermissions
import permission.PermissionDialogHelper
import permissionresult.PermissionResultDispatcher
import picker.ImagePicker
import manager.ScanRecordsManager
import routing.Router
import scanner.ScanResultHandler
import app.util.ScreenUtils
import util.ToastUtils
import viewmodel.CaptureViewModel

@Route(path = "/scan/ScanStyle1")
class HogeCaptureActivity : BaseMvvmActivity<CaptureScanLayoutBinding, CaptureViewModel>(),
    QRCodeView.Delegate {
    /**
     * Gates onScanQRCodeSuccess; false while paused or destroyed, so late decode callbacks are
     * dropped.
     */
    var scanning = true
    var goResultDisabled = false

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent.extras?.let { extras ->
            if (extras.containsKey("disableGoResult")) {
                // Set true to stop the result page or Flutter route opening after a scan; the
                // callback still receives the result.
                goResultDisabled = parseBoolean(extras["disableGoResult"])
            }
        }
    }

    override fun initView() {
        val params = binding.scanQuit.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight()
        binding.zxingview.setDelegate(this)
        // Camera permission is checked at startup and again in every onResume.
        requestCameraPermission()
        binding.scanQuit.setOnClickListener {
            onBackPressed()
        }
        binding.scanPhoto.setOnClickListener {
            requestPhotoPermission()
        }
        binding.scanRecords.setOnClickListener {
            pauseScanning()
            Router.getInstance().build("/scan/records").navigation(this)
        }
        // ScanRecordsManager.cleanRecords() runs every time this screen builds its views.
        ScanRecordsManager.cleanRecords()
    }

    override fun onBackPressed() {
        // Empty string tells the waiting caller that no scan result was produced.
        StringCallbackHolder.callback?.invoke("")
        binding.zxingview.A()
        super.onBackPressed()
    }

    override fun onDestroy() {
        scanning = false
        binding.zxingview.k()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionResultDispatcher.dispatch(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // Sets scanning back to true in every onResume, after pauseScanning in onStop or before
        // the records screen or gallery opens.
        scanning = true
        requestCameraPermission()
        super.onResume()
    }

    override fun onStop() {
        pauseScanning()
        super.onStop()
    }

    fun setScanViewVisible(visible: Boolean) {
        if (visible) {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.zxingview.visibility = View.VISIBLE
        } else {
            binding.root.setBackgroundColor(Color.parseColor("#999999"))
            binding.zxingview.visibility = View.GONE
        }
    }

    /**
     * Scanning is paused first so a live camera decode cannot race with the picked image's decode.
     */
    fun pickPhoto() {
        pauseScanning()
        ImagePicker.create(this)
            .openGallery(MimeTypes.ofImage())
            .imageEngine(GlideImageEngine.getInstance())
            .maxSelectNum(1)
            .selectionMode(1)
            .forResult(object : ResultCallback<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Only the first selected item is decoded; maxSelectNum(1) limits the list to
                    // one entry.
                    binding.zxingview.decodeQRCode(result?.get(0)?.I())
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * The permission check and dialog use the current foreground activity rather than this.
     */
    fun requestPhotoPermission() {
        val tranBaseActivity = ActivityManager2.instance().currentActivity()
        if (!AppPermissions.hasPermissions(tranBaseActivity, AppPermissions.storagePermissions())) {
            val tmp = ActivityManager2.instance().currentActivity()
            PermissionDialogHelper.showRequestDialog(tmp, AppPermissions.storagePermissions(),
                object : PermissionDialogHelper.Callback {
                    override fun onConfirm() {
                        pickPhoto()
                    }

                    override fun onCancel() {}
                })
        } else {
            pickPhoto()
        }
    }

    fun requestCameraPermission() {
        // The preview stays hidden behind a grey background until permission is confirmed.
        setScanViewVisible(false)
        if (!AppPermissions.hasPermissions(this, AppPermissions.cameraPermissions())) {
            PermissionDialogHelper.showRequestDialog(this, AppPermissions.cameraPermissions(),
                object : PermissionDialogHelper.Callback {
                    override fun onConfirm() {
                        val perm = AppPermissions.cameraPermissions()
                        PermissionUtils.permission(*perm)
                            .callback { allGranted, granted, deniedForever, denied ->
                                if (allGranted) {
                                    // Re-enters this method once everything is granted, so the
                                    // preview is shown and the camera is started.
                                    requestCameraPermission()
                                } else {
                                    // A plain denial leaves the grey screen open; only permanent
                                    // denial ends the scan with an empty result.
                                    if (deniedForever.isNotEmpty()) {
                                        ToastUtils.show(PermissionDialogHelper.getDeniedTip(this@HogeCaptureActivity, perm))
                                        PermissionUtils.w()
                                        handleScanResult("")
                                    }
                                }
                            }
                            .request()
                    }

                    override fun onCancel() {
                        handleScanResult("")
                    }
                })
            return
        }
        // Reached only when the camera permission is already held.
        setScanViewVisible(true)
        binding.zxingview.y()
    }

    /**
     * Shows the result page only when the result is not blank, going to the result page is
     * allowed, and FlutterRouter cannot open it; otherwise the screen closes.
     */
    fun handleScanResult(result: String) {
        StringCallbackHolder.callback?.invoke(result)
        if (!goResultDisabled && !result.isBlank()
            && !FlutterRouter.tryOpen(
                result,
                BaseApplication.application
            )
        ) {
            ScanResultHandler.showResult(
                ActivityManager2.instance().currentActivity(),
                scanResult = result,
                onRequestCameraPermission = { requestCameraPermission() }
            )
        } else {
            binding.zxingview.A()
            finish()
        }
    }

    fun pauseScanning() {
        scanning = false
        binding.zxingview.z()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Drops results that arrive after pauseScanning or onDestroy.
        if (!scanning) {
            return
        }
        // A non-null result is saved to scan history before it is handled; a null result shows a
        // toast instead.
        result?.let {
            ScanRecordsManager.insertRecord(ScanRecordInfo(System.currentTimeMillis(), it))
            handleScanResult(it)
        } ?: ToastUtils.showRes(
            com.zenbefen.android.lib_base.R.string.hmas_the_picture_is_not_recognized_please_re_select,
            Gravity.CENTER
        )
    }

    companion object

    override fun getLayoutId(): Int {
        return R.layout.capture_scan_layout
    }

    override fun getViewModelClass(): Class<CaptureViewModel> {
        return CaptureViewModel::class.java
    }

    override fun onScanQRCodeOpenCameraError() {
        AppLogger.error("ScanCapture", "打开相机出错")
    }

    /**
     * Appends the darkness tip once when dark and cuts it, plus anything after it, when light.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        val curTipText = binding.zxingview.getScanBoxView().getTipText()
        val ambientBrightnessTip =
            BaseApplication.application.getString(com.zenbefen.android.lib_base.R.string.hmas_the_environment_is_too_dark_please_turn_on_the_flash)
        if (isDark) {
            if (!curTipText.contains(ambientBrightnessTip)) {
                binding.zxingview.getScanBoxView().setTipText(curTipText + ambientBrightnessTip)
            }
        } else {
            if (curTipText.contains(ambientBrightnessTip)) {
                val ambientBrightnessTipIndex = curTipText.indexOf(ambientBrightnessTip)
                binding.zxingview.getScanBoxView().setTipText(curTipText.substring(0, ambientBrightnessTipIndex))
            }
        }
    }
}
