/*
 * Wraps an AlertDialog built around a caller-supplied content view and sizes its window from the
 * screen when shown. build must be called first: it casts the context to an Activity, returning
 * null if that fails, and queues creation of the dialog, its back-key handling and the height
 * ratio on that activity's UI thread. show and dismiss also run through runOnUiThread and do
 * nothing if build left the activity or dialog null. show applies a transparent background and
 * sets the window size only on a call where the dialog was not already showing.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.zenbefen.android.lib_base.R

/**
 * Dialog 弹窗
 * 使用方法：调用build后再调用show方法即可弹出窗口，弹窗的创建、显示和关闭都通过activity的runOnUiThread执行
 */
class CustomDialog {

    private var heightPersent: Float = 0F //设置弹窗高度占据屏幕的比例

    private var dialog: Dialog? = null

    private var activity: Activity? = null

    companion object {
        fun build(context: Context, contentView: View, heightPercent: Float, canceledOnTouchOutside: Boolean = false): CustomDialog? {
            val customDialog = CustomDialog()
            try {
                // A context that is not an Activity throws ClassCastException here; it is
                // swallowed, activity stays null and build returns null.
                customDialog.activity = (context as Activity)
            } catch (e: Exception) {
            }
            if (customDialog.activity == null)
                return null

            // On the UI thread this block runs at once; from another thread it is queued, so the
            // dialog and ratio are only set once it runs.
            customDialog.activity?.runOnUiThread {
                val builder = AlertDialog.Builder(context, R.style.privacy_dialog_style)
                    .setView(contentView)
                customDialog.dialog = builder.create()
                customDialog.dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
                // On the release of the back key the dialog is dismissed; returning false leaves
                // the event unconsumed.
                customDialog.dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        dialog?.dismiss()
                        return@OnKeyListener false
                    }
                    false
                })
                customDialog.heightPersent = heightPercent
            }

            return customDialog
        }
    }

    fun dismiss() {
        activity?.runOnUiThread {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    fun show() {
        activity?.runOnUiThread {
            dialog?.let {
                if (!it.isShowing) {
                    dialog?.show()
                    dialog?.window?.let { window ->
                        window.setBackgroundDrawableResource(android.R.color.transparent)
                        val lp: WindowManager.LayoutParams = window.attributes
                        val d = activity?.resources?.displayMetrics
                        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // In landscape the height is based on the screen width, in tenths
                            // times the ratio, e.g. widthPixels 2000, ratio 5 gives 200 * 5 =
                            // 1000.
                            lp.height = (d?.widthPixels?.div(10))?.times(heightPersent)?.toInt() ?: 0 //高度占据屏幕宽度的百分比
                            // Width is eight tenths of heightPixels, with integer division first,
                            // so 1085 becomes 108 * 8 = 864; a missing display gives 0.
                            lp.width = (d?.heightPixels?.div(10))?.times(8) ?: 0
                        } else {
                            lp.height = (d?.heightPixels?.div(10))?.times(heightPersent)?.toInt() ?: 0 //高度占据屏幕高度的百分比
                            lp.width = (d?.widthPixels?.div(10))?.times(8) ?: 0
                        }
                        window.attributes = lp
                    }
                }
            }
        }
    }
}
