/*
 * Shows overlay views as separate windows through the window manager of the context's window, full
 * screen and centred, and removes them synchronously. The flags keep the overlay from taking
 * focus, and touches outside its bounds go to the windows behind it. This host leaves surface
 * ordering unchanged. Its dismiss listeners call restoreWindow on the context of the dialog or
 * popup when it closes.
 */
package app.window

import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.ScreenUtils
import app.container.ViewContainer
import app.overlay.OverlayHost

class WindowOverlayHost : OverlayHost {
    override fun addOverlay(context: Context, view: View) {
        val window = ScreenUtils.StatusBarUtil.getWindow(context)
        // A missing window leaves the manager null, so both adding and removing are skipped
        // without error.
        val manager: WindowManager? = window?.windowManager
        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT     // 宽度
            height = WindowManager.LayoutParams.MATCH_PARENT    // 高度
            format = PixelFormat.RGBA_8888      // 像素格式
            gravity = Gravity.CENTER    // 显示在中间
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or    // 窗口不可获取焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or  // 事件穿透
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN    // 在整个屏幕范围内布局
        }
        manager?.addView(view, params)
    }

    override fun setSurfaceOrder(
        view: View?,
        surfaceOrderOnTop: Boolean,
        value: Boolean,
        container: ViewContainer
    ) {
    }

    override fun setDismissListeners(dialog: Dialog?, menu: PopupWindow?) {
        dialog?.setOnDismissListener {  // 对话框消失
            ScreenUtils.StatusBarUtil.restoreWindow(dialog.context)
        }

        menu?.setOnDismissListener {     // 弹出窗口消失
            // The window is restored only when the popup's content view and its context are both
            // present.
            menu.contentView?.context?.let { ScreenUtils.StatusBarUtil.restoreWindow(it) }
        }
    }

    override fun removeOverlay(context: Context, view: View) {
        val window = ScreenUtils.StatusBarUtil.getWindow(context)
        val manager: WindowManager? = window?.windowManager
        // The view is detached right away rather than on a later frame.
        manager?.removeViewImmediate(view)
    }
}
