/*
 * Converts whole dp to pixels and animates a view's layout size.
 */
package utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View

/** Dp to whole pixels, rounded: 10 dp at density 2.75 gives 28. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level dpToPx, which takes
 * the same Int.
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * Animates the view's layout width and height from their current values to [width] x [height]
 * pixels in [duration] ms.
 */
fun View.animateSize(width: Int, height: Int, duration: Long = 300, listener: Animator.AnimatorListener? = null) {
    // Start values are the measured size, not the layout params, so a view not yet laid out starts
    // from 0.
    val startWidth = this.width
    val startHeight = this.height
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addUpdateListener {
            val fraction = it.animatedValue as Float
            layoutParams = layoutParams.apply {
                // Each step truncates: 300 to 100 at fraction 0.333 gives 300 + (-66) = 234.
                this.width = startWidth + ((width - startWidth) * fraction).toInt()
                this.height = startHeight + ((height - startHeight) * fraction).toInt()
            }
        }
        listener?.let { addListener(it) }
        start()
    }
}
