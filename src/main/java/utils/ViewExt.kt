/*
 * Adds fractional dp conversion, plus hide and show, where hide removes the view from layout.
 */
package utils

import android.content.res.Resources
import android.view.View

/** dp 转像素（小数） */
fun Float.dpToPxF(): Float = this * Resources.getSystem().displayMetrics.density

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
