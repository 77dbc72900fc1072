/*
 * Checks that HogeDrawerPager opens on the middle of three pages. It also checks that the pager
 * turns user input on its inner pager back on only for a touch that starts near the screen's edge.
 */
package com.zenbefen.android.lib_hogeview

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenbefen.android.lib_hogeview.view.HogeDrawerPager
import drawer.DrawerPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HogeDrawerPagerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun startsOnTheMainPageAndTakesSwipesOnlyFromAnEdge() {
        val pager = HogeDrawerPager(activity)
        pager.drawerAdapter = DrawerPageAdapter(activity, listOf(Fragment(), Fragment(), Fragment()))
        // Index 1 of the three pages is the main page.
        assertEquals(1, pager.currentItem)

        val width = activity.resources.displayMetrics.widthPixels
        // input is off once a drawer swipe has settled
        pager.drawerViewPager.isUserInputEnabled = false
        // Only the interception of a down event is driven and no move follows, so the outcome
        // rests on the down's x alone.
        pager.onInterceptTouchEvent(down(width / 2f))
        assertFalse(pager.drawerViewPager.isUserInputEnabled)
        // Five pixels in from the right edge counts as an edge touch.
        pager.onInterceptTouchEvent(down(width - 5f))
        assertTrue(pager.drawerViewPager.isUserInputEnabled)
    }

    private fun down(x: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        // A y of 100 and meta state 0 stay fixed; the test varies only x.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100f, 0)
    }
}
