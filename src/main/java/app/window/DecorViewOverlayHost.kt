/*
 * Shows overlay views by adding them straight into the current window's decor view, sized to fill
 * it, and removes them from the same view. setSurfaceOrder expects a FlutterView as the first
 * child of the given view and changes only the first FlutterSurfaceView found inside it. That
 * change is made only while SurfaceHelper reports the given container as current. This host sets
 * no dismiss listeners.
 */
package app.window

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.FlutterView
import app.util.ScreenUtils
import app.container.SurfaceHelper
import app.container.ViewContainer
import app.overlay.OverlayHost

class DecorViewOverlayHost : OverlayHost {
    override fun addOverlay(context: Context, view: View) {
        val window = ScreenUtils.StatusBarUtil.getWindow(context)
        // If the context resolves to no window, the cast of null to ViewGroup throws, so callers
        // need a context with a window.
        val decorView = window?.decorView as ViewGroup
        decorView.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    // 设置 view 中 Flutter SurfaceView 的 zOrder
    override fun setSurfaceOrder(
        view: View?,
        surfaceOrderOnTop: Boolean,
        zOrderOnTop: Boolean,
        container: ViewContainer
    ) {
        // Nothing changes unless the view is a non-null ViewGroup and surfaceOrderOnTop is true;
        // zOrderOnTop alone never triggers a change.
        if (view != null && surfaceOrderOnTop && view is ViewGroup) {
            val flutterView = view.getChildAt(0)
            if (flutterView is FlutterView) {
                // 找到 Flutter 渲染的 SurfaceView
                val helper = SurfaceHelper.getInstance()
                val count = flutterView.childCount
                for (i in 0 until count) {
                    val child = flutterView.getChildAt(i)
                    if (child is FlutterSurfaceView) {
                        if (helper.isCurrent(container)) {
                            child.setZOrderOnTop(zOrderOnTop)
                        }
                        // The loop stops at the first FlutterSurfaceView even when the container
                        // is not current, so later surfaces are never touched.
                        break
                    }
                }
            }
        }
    }

    override fun setDismissListeners(dialog: Dialog?, menu: PopupWindow?) {
    }

    override fun removeOverlay(context: Context, view: View) {
        val window = ScreenUtils.StatusBarUtil.getWindow(context)
        val decorView = window?.decorView as ViewGroup
        decorView.removeView(view)
    }
}
