/*
 * Scales and fades each ViewPager2 page by its distance from the centre: at position 0.5, scale is
 * 0.9 and alpha 0.75, and from ±1 onward they hold at 0.8 and 0.5.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Spread out: a page grows from 80% to full size and fades in as it reaches the centre.
 */
class SpreadOutTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        page.scaleX = 1f - 0.2f * distance
        page.scaleY = 1f - 0.2f * distance
        page.alpha = 1f - 0.5f * distance
    }
}
