package app.util

import android.view.View

/**
 * 视图显示/隐藏的简写。
 */
object DensityUtils2 {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
