/*
 * Keeps a page entering from the right in place under the outgoing page while it shrinks and turns
 * back around its left edge; pages in other positions keep no offset.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Stereo coverage: like tile coverage, but the covered page on the right also sinks back, shrinking
 * and turning away, while the page on the left slides over it.
 */
class StereoCoverageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val covered = position > 0f && position < 1f
        val depth = if (covered) position else 0f
        page.pivotX = 0f
        page.pivotY = page.height / 2f
        // Cancels the pager's own shift: at position 0.5 the page moves back by half its width,
        // with scale 0.9 and rotationY -15°.
        page.translationX = -depth * page.width
        // Negative Z draws the covered page beneath its neighbour.
        page.translationZ = if (covered) -1f else 0f
        page.scaleX = 1f - 0.2f * depth
        page.scaleY = 1f - 0.2f * depth
        page.rotationY = -30f * depth
    }
}
