/*
 * Checks the list of gifts a member sent, opened through Go2Util.startDetailActivity. A member id
 * and token are set in Variable before each test. open builds the activity, finds the first
 * RecyclerView in its content tree and waits until page one has items. The tests then check the
 * rows, and check that asking for a page past the last leaves those rows in place. The token is
 * reset after each test so later tests run signed out.
 */
package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The gifts the member sent (the module's list page), opened as the module opens it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class SentGiftsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        // These globals stand for a signed-in member, for whom the gift requests are made.
        Variable.MOD_XX_USER_ID = "8"
        Variable.SETTING_USER_TOKEN = "token-1024"
    }

    @After
    fun signOut() {
        Variable.SETTING_USER_TOKEN = ""
    }

    /** The page opened as the module opens it, once its first page is listed. */
    private fun open(): Pair<ModXingXiuSendGiftActivity, RecyclerView> {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuSendGift", null, null)
        // visible() attaches the window so the views get laid out and the RecyclerView can bind
        // rows.
        val activity = Robolectric.buildActivity(ModXingXiuSendGiftActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        // find returns the first RecyclerView in a depth-first walk. The !! fails the test if
        // there is none.
        val list = activity.findViewById<View>(android.R.id.content).let { find(it) }!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return activity to list
    }

    @Test
    fun thisMonthsAndEarlierGiftsAreListedFromPageOne() {
        val (_, list) = open()
        assertEquals(3, list.adapter!!.itemCount)
        // A fixed 1080 by 1920 measure and layout forces the RecyclerView to bind view holders, so
        // findViewHolderForAdapterPosition(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("格桑花", first.findViewById<TextView>(R.id.tv_gift_name).text.toString())
        assertEquals("送给 青海主播", first.findViewById<TextView>(R.id.tv_send_host_name).text.toString())
        assertEquals("12-12", first.findViewById<TextView>(R.id.tv_send_day).text.toString())
    }

    @Test
    fun loadingMorePastTheLastPageKeepsTheGiftsShown() {
        val (activity, list) = open()
        // Calls onLoadMore directly with the list's parent, which is expected to be the
        // RecyclerViewLayout, to ask for page 2.
        activity.onLoadMore(list.parent as RecyclerViewLayout, false)   // page 2: the server has none
        // Reads DataRequestUtil's private static client by reflection. This lets the wait also
        // require its dispatcher to have no running calls, meaning the page 2 response has been
        // handled.
        val client = DataRequestUtil::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
        idleUntil { LocalBackend.received.any { it.contains("/present_gifts/") && it.contains("api.page=2") } && client.dispatcher.runningCallsCount() == 0 }
        // Drains the main looper so callbacks posted by that response run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.visibility)
        // The empty page must neither hide the list nor drop the three rows already shown.
        assertEquals(3, list.adapter!!.itemCount)
    }

    /**
     * Depth-first search: the view itself if it is a RecyclerView, else the first match among its
     * children in order, else null.
     */
    private fun find(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
