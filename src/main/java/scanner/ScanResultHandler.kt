/*
 * Shows scanned text the app cannot open in a dialog with copy and cancel buttons; however the
 * dialog closes, the callback runs afterwards.
 */
package scanner

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.dialog2.IosStyleDialog
import com.zenbefen.android.lib_base.R

/**
 * 展示扫到的、应用不能打开的内容（普通文字）：可复制；弹窗关闭后执行 onRequestCameraPermission（扫码页借此继续扫码）
 */
object ScanResultHandler {

    fun showResult(activity: Activity?, scanResult: String, onRequestCameraPermission: (() -> Unit)? = null) {
        // With no activity, nothing is shown and the callback never runs.
        activity ?: return
        val dialog = IosStyleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.hmas_scan_result))
            .setContent(scanResult)
            .setPositiveButton(activity.getString(R.string.hmas_copy)) { dialog, _ ->
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The plain-text clip carries the raw scan result; "scanResult" is only the clip's
                // label.
                clipboard.setPrimaryClip(ClipData.newPlainText("scanResult", scanResult))
                // Copying also closes the dialog, so the dismiss listener runs after a copy as
                // well.
                dialog.dismiss()
            }
            .setNegativeButton(activity.getString(R.string.hmas_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        // Runs on every dismissal, from either button or otherwise, so the caller can resume
        // scanning in one place.
        dialog.setOnDismissListener { onRequestCameraPermission?.invoke() }
        dialog.show()
    }
}
