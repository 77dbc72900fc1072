package app.overlay

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.container.ViewContainer

/**
 * Where an overlay view is shown over a page: on the page's decor view or in a window of its own.
 */
interface OverlayHost {
    fun addOverlay(context: Context, view: View)

    fun setSurfaceOrder(view: View?, surfaceOrderOnTop: Boolean, zOrderOnTop: Boolean, container: ViewContainer)

    fun setDismissListeners(dialog: Dialog?, menu: PopupWindow?)

    fun removeOverlay(context: Context, view: View)
}
