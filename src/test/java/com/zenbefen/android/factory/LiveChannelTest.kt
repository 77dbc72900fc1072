/*
 * Opens the live channel module under Robolectric, as Go2Util.goTo starts it, and checks its three
 * lists: live notices, lives with replays, and anchors. Each list is a RecyclerView, found by its
 * adapter's type, and each is read only once its item count reaches the expected value. Because
 * the page changes static fields on Variable, start() saves all of their values and close() writes
 * them back. start() also clears the click guard's static timestamp, so a click made in an earlier
 * test cannot swallow this test's click. At the end the test clicks a live's image and checks the
 * intent that opens the room.
 */
package com.zenbefen.android.factory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.LocalBackend
import com.zenbefen.android.factory.adapter.LiveNoticeAdapter
import com.zenbefen.android.factory.adapter.OrderHostAdaper
import com.zenbefen.android.factory.adapter.XXHomeLivingAdapter
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.XXContentBean
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.modxingxiustyle2.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.views.XXLivingItemView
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

/** The live section's channel (module sign `xingxiu`), as Go2Util opens the module: notices, lives, anchors. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers built here are paused, stopped and destroyed in close().
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    // the page signs in to the live service (a visitor here): the member's live state is given back after the test
    private val fields = com.zenbefen.android.factory.variable.Variable::class.java.declaredFields
        .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && !java.lang.reflect.Modifier.isFinal(it.modifiers) }
    /**
     * Holds the values of `fields` in the same order, read in start(); close() writes them back by
     * index, so the two lists must stay aligned.
     */
    private lateinit var saved: List<Any?>

    @Before
    fun start() {
        LocalBackend.start()
        // isAccessible is set before get, because the static fields may be private; get(null)
        // works because every field kept in `fields` is static.
        saved = fields.map { it.isAccessible = true; it.get(null) }
        // the module's click guard takes one click per 500 ms of any view: an earlier test's click is forgotten
        OnClickEffectiveListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        // This runs after the activities are destroyed, so nothing the page does while it is torn
        // down overwrites the restored values.
        fields.forEachIndexed { i, f -> f.set(null, saved[i]) }
    }

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /**
     * Returns the first RecyclerView whose adapter is an A, or null while that list is not yet
     * attached or has no adapter yet; callers use `?: 0` for that case.
     */
    private inline fun <reified A> list(root: View) = all(root).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is A }

    @Test
    fun theChannelShowsTheNoticesLivesAndAnchorsAndALiveOpensTheRoom() {
        Go2Util.goTo(app, "xingxiu", "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().visible().also { opened += it }.get()
        val root = activity.fragment!!.requireView()
        // The channel opens on the pager's second page (index 1), not the first.
        assertEquals(1, root.findViewById<ViewPager>(R.id.view_pager).currentItem)

        // Four items are expected: one live, the replays' header and two replays. The test waits
        // for that count before it checks the view types.
        idleUntil { (list<XXHomeLivingAdapter>(root)?.adapter?.itemCount ?: 0) == 4 }
        val lives = list<XXHomeLivingAdapter>(root)!!
        // the live, the replays' header, the two replays
        assertEquals(listOf(XXHomeLivingAdapter.LIVING_ITEM, XXHomeLivingAdapter.RECOMMEND_ITEM_HEADER,
            XXHomeLivingAdapter.RECOMMEND_ITEM, XXHomeLivingAdapter.RECOMMEND_ITEM),
            (0 until 4).map { lives.adapter!!.getItemViewType(it) })

        // The notice list and the anchor list fill separately, so the test waits for both counts
        // (1 and 2) in a single condition.
        idleUntil { (list<LiveNoticeAdapter>(root)?.adapter?.itemCount ?: 0) == 1 && (list<OrderHostAdaper>(root)?.adapter?.itemCount ?: 0) == 2 }
        assertEquals(1, list<LiveNoticeAdapter>(root)!!.adapter!!.itemCount)
        val anchors = list<OrderHostAdaper>(root)!!
        // Exact 1080×1920 specs followed by layout make the RecyclerView create and bind its view
        // holders; without them findViewHolderForAdapterPosition returns null.
        anchors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        anchors.layout(0, 0, 1080, 1920)
        val anchor = anchors.findViewHolderForAdapterPosition(0)!!.itemView
        // The anchor row shows the anchor's name and the attention count from the anchors answer.
        assertEquals("青海主播", anchor.findViewById<TextView>(R.id.tv_follow_name).text.toString())
        assertEquals("120", anchor.findViewById<TextView>(R.id.rl_follow_attention_num).text.toString())

        lives.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        lives.layout(0, 0, 1080, 1920)
        // Position 0 is the LIVING_ITEM, and its view is an XXLivingItemView.
        val live = lives.findViewHolderForAdapterPosition(0)!!.itemView as XXLivingItemView
        assertEquals("高原夜话", live.findViewById<TextView>(R.id.tv_title).text.toString())
        live.findViewById<View>(R.id.iv_image).performClick()
        // peek does not take the intent off the shadow, so the next line can still read it with
        // nextStartedActivity.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val room = shadowOf(app).nextStartedActivity
        assertEquals(ModXingXiuLivePlayActivity::class.java.name, room.component!!.className)
        assertEquals("live", room.getStringExtra("live_type"))
        // The room gets the clicked live as a serialized XXContentBean; its id, 501, comes from
        // the channel's lives answer.
        assertEquals("501", (room.getSerializableExtra("live_content") as XXContentBean).id)
    }
}
