/*
 * QR scanning screen. zxingview reports decodes through the QRCodeView.Delegate callbacks; each
 * accepted non-null result is stored in ScanRecordsManager and passed to handleScanResult, which
 * always hands it to StringCallbackHolder.callback and then either shows it or finishes. The
 * scanning flag gates those callbacks. pauseScanning clears it and stops the camera before the
 * gallery or the records page opens, and in onStop. onResume sets it and reruns
 * requestCameraPermission, which restarts spotting once camera permission is held.
 */
package com.zenbefen.android.comp_scan

import app.tracker.ActivityTracker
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
import apk.install.BooleanUtils
import router.FlutterRouter
import imageloader.GlideImageEngine
import com.luck.picture.lib.listener.OnResultCallbackListener
import jc.AppLogger
import com.luck.picture.lib.config.PictureMimeType
import permission.PermissionGroups
import permission.PermissionHelper
import pub.devrel.easypermissions.EasyPermissions
import com.luck.picture.lib.PictureSelector
import manager.ScanRecordsManager
import com.alibaba.android.arouter.launcher.ARouter
import scanner.ScanResultHandler
import app.util.ScreenUtils
import util.ToastUtil
import viewmodel.CaptureViewModel

@Route(path = "/scan/ScanStyle1")
class HogeCaptureActivity : BaseMvvmActivity<CaptureScanLayoutBinding, CaptureViewModel>(),
    QRCodeView.Delegate {
    /**
     * Read first in onScanQRCodeSuccess; while false, decodes are dropped.
     */
    var scanning = true
    /**
     * Set from the disableGoResult extra; when true, handleScanResult never routes or shows a
     * result and always finishes.
     */
    var goResultDisabled = false

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent.extras?.let { extras ->
            if (extras.containsKey("disableGoResult")) {
                goResultDisabled = BooleanUtils.toBoolean(extras["disableGoResult"])
            }
        }
    }

    override fun initView() {
        val params = binding.scanQuit.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight()
        binding.zxingview.setDelegate(this)
        requestCameraPermission()
        binding.scanQuit.setOnClickListener {
            onBackPressed()
        }
        binding.scanPhoto.setOnClickListener {
            requestPhotoPermission()
        }
        binding.scanRecords.setOnClickListener {
            // Stops the camera before navigating, so no decode is handled while the records page
            // is on top.
            pauseScanning()
            ARouter.getInstance().build("/scan/records").navigation(this)
        }
        ScanRecordsManager.cleanRecords()
    }

    override fun onBackPressed() {
        // Sends an empty result to the waiting callback before closing.
        StringCallbackHolder.callback?.invoke("")
        binding.zxingview.stopSpot()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cleared before the view is destroyed, so a late decode returns early.
        scanning = false
        binding.zxingview.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        scanning = true
        // Permission may change while the screen is away, for example in app settings, so the
        // check and the camera start rerun on each resume.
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
            // Without camera access the preview is removed and the root shows a solid color
            // instead of staying transparent.
            binding.root.setBackgroundColor(Color.parseColor("#999999"))
            binding.zxingview.visibility = View.GONE
        }
    }

    /**
     * The picked image is decoded by zxingview, which reports through onScanQRCodeSuccess just
     * like a camera scan. Only the first selected item's realPath is used.
     */
    fun pickPhoto() {
        pauseScanning()
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine.getInstance())
            .maxSelectNum(1)
            .selectionMode(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    binding.zxingview.decodeQRCode(result?.get(0)?.realPath)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Checks storage permission on the tracked top activity. With permission the gallery opens at
     * once; otherwise it opens after the tip is confirmed, and cancelling does nothing.
     */
    fun requestPhotoPermission() {
        val topActivity = ActivityTracker.getTopActivity()
        if (!PermissionGroups.hasPermissions(topActivity, PermissionGroups.storagePermissions())) {
            val tmp = ActivityTracker.getTopActivity()
            PermissionHelper.showPermissionTip(tmp, PermissionGroups.storagePermissions(),
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        pickPhoto()
                    }

                    override fun onCancel() {}
                })
        } else {
            pickPhoto()
        }
    }

    /**
     * The preview stays hidden until camera permission is held. Confirming the tip requests it: a
     * full grant calls this method again, which now passes the check. A permanent denial shows a
     * toast, opens app settings and finishes through handleScanResult(""). A plain denial changes
     * nothing. Cancelling the tip also finishes through handleScanResult("").
     */
    fun requestCameraPermission() {
        setScanViewVisible(false)
        if (!PermissionGroups.hasPermissions(this, PermissionGroups.cameraPermissions())) {
            PermissionHelper.showPermissionTip(this, PermissionGroups.cameraPermissions(),
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        val perm = PermissionGroups.cameraPermissions()
                        PermissionUtils.permission(*perm)
                            .callback { allGranted, granted, deniedForever, denied ->
                                if (allGranted) {
                                    requestCameraPermission()
                                } else {
                                    if (deniedForever.isNotEmpty()) {
                                        ToastUtil.showText(PermissionHelper.getNoPermissionTip(this@HogeCaptureActivity, perm))
                                        PermissionUtils.launchAppDetailsSettings()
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
            // Returning keeps the preview hidden and the camera off until a later call finds the
            // permission.
            return
        }
        setScanViewVisible(true)
        binding.zxingview.startSpotAndShowRect()
    }

    fun handleScanResult(result: String) {
        // Every result, blank or not, reaches the waiting callback first.
        StringCallbackHolder.callback?.invoke(result)
        // FlutterRouter.tryOpen runs only for a non-blank result while goResultDisabled is false.
        // Example: "" from a cancelled tip finishes at once, and a route that tryOpen opens also
        // finishes. Text it cannot open goes to ScanResultHandler on the top activity and the
        // screen stays, with a lambda that reruns requestCameraPermission.
        if (!goResultDisabled && !result.isBlank()
            && !FlutterRouter.tryOpen(
                result,
                BaseApplication.application
            )
        ) {
            ScanResultHandler.showResult(
                ActivityTracker.getTopActivity(),
                scanResult = result,
                onRequestCameraPermission = { requestCameraPermission() }
            )
        } else {
            binding.zxingview.stopSpot()
            finish()
        }
    }

    /**
     * Restarting goes only through requestCameraPermission, which is called from onResume and from
     * the lambda given to ScanResultHandler.
     */
    fun pauseScanning() {
        scanning = false
        binding.zxingview.stopCamera()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        if (!scanning) {
            return
        }
        // A non-null result is stored with the current epoch-millisecond time and then handled; a
        // null one only shows the not-recognized toast.
        result?.let {
            ScanRecordsManager.insertScanRecordInfo(ScanRecordInfo(System.currentTimeMillis(), it))
            handleScanResult(it)
        } ?: ToastUtil.show(
            getString(com.zenbefen.android.lib_base.R.string.hmas_the_picture_is_not_recognized_please_re_select),
            Gravity.CENTER
        )
    }

    companion object {}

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
     * Appends the dark hint to the current tip once and, when light returns, cuts the tip at the
     * hint's first index. Example: tip "Align" with hint "H" reads "AlignH" in the dark and
     * "Align" again in light; any text after the hint is cut too.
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
