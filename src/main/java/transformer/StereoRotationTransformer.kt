/*
 * Turns pages like the faces of a cube: a page on the left pivots on its right edge and a page on
 * the right on its left edge, so the two share the seam. At position -0.5 the page is at -45°, and
 * at ±1 and beyond it lies flat at 0°.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Stereo rotation: the pages turn like the faces of a cube, each around its edge next to the other.
 */
class StereoRotationTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.rotationY = if (position > -1f && position < 1f) 90f * position else 0f
    }
}
