/*
 * Prepares a PopupWindow to show over the status bar without bringing the system bars back.
 */
package popup

import android.view.View
import android.widget.PopupWindow

/**
 * 让弹窗不打断全屏：弹窗可以盖住状态栏区域，弹出时保持沉浸式（不唤出状态栏和导航栏）。
 */
class PopupPlugin {

    @Suppress("DEPRECATION")
    fun bind(popupWindow: PopupWindow) {
        // With clipping off, the window may be placed past the screen bounds, over the status bar
        // area.
        popupWindow.isClippingEnabled = false
        // These flags are set on the content view, so bind has to follow setContentView; with no
        // content view, only the clipping changes.
        popupWindow.contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
