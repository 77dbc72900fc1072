/*
 * Checks that GuideView binds each GuidePage into its ViewPager2 and keeps its indicator dots in
 * step with the selected page. The view is measured and laid out by hand at 1080 by 1920, so the
 * pager's RecyclerView creates its first item before the assertions run.
 */
package com.zenbefen.android.lib_hogeview

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenbefen.android.lib_hogeview.view.guideview.GuideView
import model.GuidePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideViewTest {

    @Test
    fun pagesAreBoundAndTheIndicatorFollowsTheSelectedPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val guide = GuideView(activity)
        // Each page gets its own ColorDrawable instance, so the same-instance check proves the
        // first page received the first entry.
        val pages = List(3) { GuidePage(ColorDrawable(it), null, 0, 0, 0, 0) }
        guide.dataList = pages
        activity.setContentView(guide)
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        guide.layout(0, 0, 1080, 1920)

        // ViewPager2 holds its pages in an inner RecyclerView, which is its first child.
        val pager = guide.getChildAt(0) as ViewPager2
        val firstPage = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        assertSame(pages[0].background, firstPage.findViewById<ImageView>(R.id.item_bg).drawable)

        // Passing false skips the scroll animation, so the selection and the dots change at once.
        pager.setCurrentItem(2, false)
        val dots = guide.indicatorContainer!!
        assertEquals(listOf(false, false, true), List(dots.childCount) { dots.getChildAt(it).isSelected })
    }
}
