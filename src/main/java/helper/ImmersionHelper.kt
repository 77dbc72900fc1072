/*
 * Sets layout flags on the decor view and clears the status bar colour. LAYOUT_STABLE keeps the
 * reported insets steady as system bars show or hide.
 */
package helper

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * 沉浸式：内容铺到状态栏下，状态栏透明
 */
object ImmersionHelper {
    fun setup(activity: Activity) {
        val window = activity.window
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
