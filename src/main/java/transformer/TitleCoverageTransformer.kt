/*
 * Keeps a page entering from the right in place under the outgoing page: translationX cancels the
 * pager's shift, so at position 0.3 the page moves back by 0.3 of its width, and negative Z draws
 * it beneath. Pages in other positions keep no offset.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Tile coverage: the page on the right keeps its place under the page on the left, which slides
 * over it.
 */
class TitleCoverageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val covered = position > 0f && position < 1f
        page.translationX = if (covered) -position * page.width else 0f
        page.translationZ = if (covered) -1f else 0f
    }
}
