/*
 * Opens the fans' contribution list for anchor 9 through Go2Util and checks that the tab bar is
 * hidden. It then waits for the backend's ranking, lays out the list and reads the first and
 * fourth rows. The first places show a medal image, while the fourth shows its rank as a number,
 * so the test checks both kinds of row.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The fans' contribution list of an anchor, opened as the anchor's pages open it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class FansContributionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Variable.MOD_XX_USER_ID = "9"
    }

    @Test
    fun theFansAreRankedTheFirstThreeWithTheirMedals() {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuFansContribution", null, Bundle().apply { putString("userid", "9") })
        val activity = Robolectric.buildActivity(ModXingXiuFansContributionActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        // Checked before the wait, because the hidden tab bar is set when the page starts, not
        // when the reply arrives.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_title_view).visibility)   // all time only: no tabs
        // The list is searched again on every poll and tolerates null, so the wait also covers the
        // list not being attached yet.
        idleUntil { (find(activity.findViewById(android.R.id.content))?.adapter?.itemCount ?: 0) > 0 }
        val list = find(activity.findViewById(android.R.id.content))!!
        assertEquals(4, list.adapter!!.itemCount)
        // Layout is needed before findViewHolderForAdapterPosition can return holders for
        // positions 0 and 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Position 3 holds the fourth rank, so its number text reads 4.
        val fourth = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("海东观众", first.findViewById<TextView>(R.id.tv_fans_name).text.toString())
        assertEquals("贡献 120", first.findViewById<TextView>(R.id.tv_fans_contributioncount).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_fans_top_n).visibility)
        assertEquals("4", fourth.findViewById<TextView>(R.id.tv_fans_top_n).text.toString())
    }

    /**
     * Depth-first search returning the first RecyclerView under view, or null when there is none.
     */
    private fun find(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
