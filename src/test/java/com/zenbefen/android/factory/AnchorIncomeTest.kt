/*
 * Opens the anchor's income page through Go2Util with user id 9 and finds its RecyclerView by
 * walking the view tree. It waits for the backend's records, then forces a layout so view holders
 * exist and checks the first record's name and amount. Clicking that record expands its gift list
 * in place. The test reads that list after letting the main looper run for a second and laying the
 * list out again.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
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

/** The anchor's income records, opened as the anchor's pages open them (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class AnchorIncomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Variable.MOD_XX_USER_ID = "9"
    }

    /**
     * Without a measure and layout pass, the RecyclerView binds no view holders, and
     * findViewHolderForAdapterPosition would return null. This pass gives the list a fixed
     * 1080x1920 area.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theIncomeRecordsOfPageOneAreListedAndARecordOpensItsGifts() {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuAnchorIncome", null, Bundle().apply { putString("userid", "9") })
        val activity = Robolectric.buildActivity(ModXingXiuAnchorIncomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val list = find(activity.findViewById(android.R.id.content))!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        layout(list)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("高原夜话", first.findViewById<TextView>(R.id.tv_my_income_item_name).text.toString())
        assertEquals("80", first.findViewById<TextView>(R.id.tv_my_income_item_num).text.toString())

        first.performClick()   // opens the record's gifts
        // Advances the main looper clock by one second so that work posted by the click, including
        // delayed work, runs before the row is read again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The expanded row has new content, so the list is laid out again before the holder at
        // position 0 is fetched.
        layout(list)
        val gifts = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ListView>(R.id.lv_my_income_item_list)
        assertEquals(View.VISIBLE, gifts.visibility)
        assertEquals(2, gifts.adapter.count)
    }

    /**
     * Depth-first search that returns the first RecyclerView under view, or null when there is
     * none. The sequence stops at the first match instead of visiting every branch.
     */
    private fun find(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
