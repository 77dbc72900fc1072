/*
 * Rewrites a ConstraintLayout child's layout params in place and assigns them back, which makes
 * the view lay out again.
 */
package util

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Places a view constrained to all four sides of its ConstraintLayout parent.
 */
object ViewLayoutHelper {

    /**
     * Sizes the view (0 keeps the layout's size) and moves it [offset] px from the top or bottom
     * edge by [gravity]; any other gravity centres it vertically.
     */
    @JvmStatic
    fun apply(view: View, gravity: Int, width: Int, height: Int, offset: Int) {
        // Views whose params are not ConstraintLayout params are left unchanged.
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        if (width > 0) params.width = width
        if (height > 0) params.height = height
        // Both margins are cleared first, so an offset from an earlier call on the other edge does
        // not linger.
        params.topMargin = 0
        params.bottomMargin = 0
        // Only the vertical bits count: Gravity.TOP or Gravity.CENTER_HORIZONTAL masks to TOP,
        // giving bias 0 and a topMargin of offset.
        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                params.verticalBias = 0f
                params.topMargin = offset
            }
            Gravity.BOTTOM -> {
                params.verticalBias = 1f
                params.bottomMargin = offset
            }
            else -> params.verticalBias = 0.5f
        }
        view.layoutParams = params
    }
}
