/*
 * Converts dp lengths to pixels for the current screen.
 */
package density

import android.content.Context

/**
 * dp 与像素的换算。
 */
object DpUtils {
    /**
     * Adds 0.5 before truncating so the result rounds: 10.3 dp at density 2 is 20.6, which gives
     * 21 px.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
