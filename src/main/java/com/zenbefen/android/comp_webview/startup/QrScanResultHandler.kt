/*
 * Receives a scanned QR result and, when it is non-empty, adds an option to an existing options
 * dialog. Tapping that option logs the text, hands it to FlutterRouter as a URL and dismisses the
 * dialog. The dialog is read through a shared Ref, so its element must be set before invoke runs.
 */
package com.zenbefen.android.comp_webview.startup

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zenbefen.android.lib_base.R
import app.dialog.DialogOption
import app.dialog.OptionsDialog
import kotlin.jvm.internal.Ref
import jc.AppLogger
import router.FlutterRouter

class QrScanResultHandler(
    private val initializer: HogeWebViewInitializer,
    private val dialogRef: Ref.ObjectRef<OptionsDialog>,
    private val activity: Activity,
    private val context: Context,
) : (String) -> Unit {
    private fun showQrResult(result: String) {
        AppLogger.log(initializer.TAG, "扫码结果为: $result")
        // An empty result adds nothing, so the dialog keeps only its other options.
        if (!TextUtils.isEmpty(result)) {
            dialogRef.element.addOption(
                DialogOption(
                    option = activity.getString(R.string.hmas_qr_code_identified),
                    onClick = { onQrDialogClicked(initializer, result, context, dialogRef, it) }
                )
            )
        }
    }

    override fun invoke(result: String) = showQrResult(result)

    companion object {
        private fun onQrDialogClicked(
            initializer: HogeWebViewInitializer,
            url: String,
            context: Context,
            dialogRef: Ref.ObjectRef<OptionsDialog>,
            v: View
        ) {
            AppLogger.log(initializer.TAG, "识别二维码: $url")
            FlutterRouter.handleUrl(url, context)
            // The dialog is dismissed only after the URL has been handed off.
            dialogRef.element.dismiss()
        }
    }
}
