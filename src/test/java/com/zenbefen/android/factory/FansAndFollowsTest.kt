/*
 * Opens two list pages of the live module in turn with the shared rows helper. That helper
 * navigates by page name, builds the activity from the queued intent, finds its RecyclerView,
 * waits for items and lays the list out at a fixed size so view holders can be read. The fans page
 * gets the anchor's user id in its bundle. The followed-anchors page gets no bundle and relies on
 * Variable.MOD_XX_USER_ID alone. A user token is set before each test and cleared after, since
 * Variable fields are shared by every test.
 */
package com.zenbefen.android.factory

import android.app.Activity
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anchor's fans and the anchors the member follows, opened as the module opens them (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class FansAndFollowsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Variable.SETTING_USER_TOKEN = "token-1024"
    }

    @After
    fun signOut() {
        Variable.SETTING_USER_TOKEN = ""
    }

    private fun <T : Activity> rows(type: Class<T>, page: String, bundle: Bundle?): RecyclerView {
        Go2Util.startDetailActivity(app, "xingxiu", page, null, bundle)
        val activity = Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().visible().get()
        val list = find(activity.findViewById(android.R.id.content))!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The measure and layout pass gives the list a 1080x1920 area, so holders exist for
        // positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun theAnchorsFansWithWhatTheyGaveAndTheFollowedAnchorsWithWhoIsLive() {
        // MOD_XX_USER_ID changes between the two pages: 9 for the anchor whose fans are listed, 8
        // for the member whose follows are listed.
        Variable.MOD_XX_USER_ID = "9"
        val fans = rows(ModXingXiuFansActivity::class.java, "ModXingXiuFans", Bundle().apply { putString("userid", "9") })
        assertEquals(2, fans.adapter!!.itemCount)
        val fan = fans.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("西宁观众", fan.findViewById<TextView>(R.id.tv_fans_name).text.toString())
        assertEquals("3天前", fan.findViewById<TextView>(R.id.tv_fans_time).text.toString())

        Variable.MOD_XX_USER_ID = "8"
        val follows = rows(ModXingXiuFollowsAnchorActivity::class.java, "ModXingXiuFollowsAnchor", null)
        assertEquals(2, follows.adapter!!.itemCount)
        val live = follows.findViewHolderForAdapterPosition(0)!!.itemView
        // Position 1 is the anchor who is not live. Only the living marker's visibility separates
        // it from the live row at position 0.
        val idle = follows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("玉树主播", live.findViewById<TextView>(R.id.tv_host_name).text.toString())
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.ll_is_living).visibility)
        assertEquals(View.GONE, idle.findViewById<View>(R.id.ll_is_living).visibility)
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
