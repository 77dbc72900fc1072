/*
 * Exercises the card module through ModuleFragmentActivity. open navigates by sign with
 * Go2Util.goTo, builds the activity from the queued intent and keeps each controller so close can
 * tear it down. The helpers walk the fragment's view tree to its ListViewLayout, unwrap the list's
 * header adapter to the CardListTypeTwoAdapter, and inflate every row through getView. The pages
 * start after a delay, so each wait advances the clock in steps of turn until the card reply has
 * been applied. The tests cover loading, the FinalDb cache, pull to refresh, the change row, the
 * empty and offline cases, the per-style row views and where a click navigates.
 */
package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.CardItemBean
import com.zenbefen.android.factory.bean.DBListBean
import com.zenbefen.android.factory.modcardbase.R
import com.zenbefen.android.factory.ui.views.NoScrollGridView
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.views.ListViewLayout
import com.zenbefen.android.factory.views.card.*
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The card module, opened as the module's own navigation (Go2Util) opens it, on the local backend's card api. */
@RunWith(RobolectricTestRunner::class)
class CardModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val turn = java.time.Duration.ofMillis(50)   // the pages start after a delay: the clock moves on
    /**
     * Prefix of the card list request as LocalBackend records it, without the scheme. Checks
     * either append the sign and query to it or match it with startsWith.
     */
    private val list = "GET backend.example/factory/card/list?sign="

    /**
     * Every controller built by open. close takes each through pause, stop and destroy so no page
     * stays resumed into the next test.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun start() {
        LocalBackend.start()
    }

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun open(sign: String): ModuleFragmentActivity {
        Go2Util.goTo(app, sign, "", "", null)
        return Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
    }

    /**
     * Pre-order list of root and all its descendants, used to reach views nested inside the card
     * rows as well as the fragment's layout.
     */
    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    private fun layoutOf(activity: ModuleFragmentActivity) = all(activity.fragment!!.requireView()).filterIsInstance<ListViewLayout>().first()
    /**
     * The list may wrap its adapter in HeaderViewListAdapter when it has header views. The wrapped
     * adapter is used in that case, otherwise the adapter itself. The cast fails if the list holds
     * any other adapter type.
     */
    private fun adapterOf(layout: ListViewLayout) = layout.listView.adapter.let {
        (it as? android.widget.HeaderViewListAdapter)?.wrappedAdapter ?: it } as CardListTypeTwoAdapter
    /**
     * Inflates each row fresh with a null convertView, so the returned views are new and
     * independent of what the list currently shows.
     */
    private fun rows(adapter: CardListTypeTwoAdapter, parent: ViewGroup) = (0 until adapter.count).map { adapter.getView(it, null, parent) }
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theCardPageLoadsCachesRefreshesAndChangesACard() {
        val activity = open("card")
        assertTrue(activity.fragment is ModCardStyle1Fragment)
        val layout = layoutOf(activity)
        val adapter = adapterOf(layout)
        idleUntil(turn) { adapter.count > 0 }
        // The cache key is the full url with its scheme, while the recorded request has none; both
        // end in app_type=android&.
        val url = "http://backend.example/factory/card/list?sign=card&app_type=android&"
        assertTrue(LocalBackend.received.contains(list + "card&app_type=android&"))
        // the reply is kept in FinalDb under its url
        assertTrue(Util.find(Util.getFinalDb(), DBListBean::class.java, url)!!.data.contains("\"seekhelp\""))
        // card 2 shows display_num (2) of its 3 items, then its more/change row
        val items = (0 until adapter.count).map { adapter.getItem(it) as CardItemBean }
        // Rows without a content id, such as the card's header and its more/change row, are
        // filtered out. That leaves 201 and 202, and the card's third item is held back.
        assertEquals(listOf("201", "202"), items.filter { it.fid == "c2" && it.content_id != null }.map { it.content_id })
        // pull to refresh asks again
        val before = LocalBackend.received.count { it.startsWith(list + "card&") }
        layout.listView.startRefresh()
        // Also waits for isRefreshing to clear, so the refresh has fully finished before the
        // change row is used.
        idleUntil(turn) { LocalBackend.received.count { it.startsWith(list + "card&") } > before && !layout.listView.isRefreshing }
        // "换一换" asks specifiled_card for the card's next items and shows them in its place
        val bottom = rows(adapter, layout.listView).filterIsInstance<CardBottomItemView>().first()
        bottom.findViewById<View>(R.id.card_to_change_data).performClick()
        idleUntil(turn) { (0 until adapter.count).any { (adapter.getItem(it) as CardItemBean).content_id == "204" } }
        // offset 2 skips the two items already shown, and count 2 matches the card's display_num.
        assertTrue(LocalBackend.received.contains("GET backend.example/factory/card/specified?sign=card&card_id=c2&offset=2&count=2"))
    }

    @Test
    fun anEmptyReplyShowsTheEmptyViewAndAFailedRequestTheCache() {
        val empty = layoutOf(open("card_empty"))
        // An empty reply leaves the adapter with no rows, and the layout shows its empty view
        // instead.
        idleUntil(turn) { empty.emptyView.visibility == View.VISIBLE }
        assertEquals(0, adapterOf(empty).count)
        val url = "http://backend.example/factory/card/list?sign=card_offline&app_type=android&"
        // Seeds the cache under the exact url the card_offline sign requests, so when that request
        // fails the page can show the stored card.
        Util.save(Util.getFinalDb(), DBListBean::class.java, """[{"id":"k","is_title":"1","title":"缓存的卡片","contentnumber":"0"}]""", url)
        val offline = layoutOf(open("card_offline"))
        // Waits for both the cached row and the recorded request, which shows the cache is used
        // even though the request was sent.
        idleUntil(turn) { adapterOf(offline).count > 0 && LocalBackend.received.contains(list + "card_offline&app_type=android&") }
        // Drains the main looper so work queued by the failed request has run before the first
        // item is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("缓存的卡片", (adapterOf(offline).getItem(0) as CardItemBean).title)
    }

    @Test
    fun eachCardStyleShowsItsItemsAndClicksGoWhereTheDataSays() {
        val activity = open("card")
        val layout = layoutOf(activity)
        val adapter = adapterOf(layout)
        idleUntil(turn) { adapter.count > 0 }
        val rows = rows(adapter, layout.listView)
        // titled cards get the default header; cssid 2, 3 and 4 their views; an unknown cssid (98) falls back to 2
        assertEquals(listOf("要闻", "图集", "横滑"), rows.filterIsInstance<CardHeaderView>().map { text(it, R.id.home_card_header_text) })
        // Only item rows carry card_title_tv. They are keyed by title, so two rows with the same
        // title would keep only the last one's class.
        val byTitle = rows.filter { it.findViewById<TextView?>(R.id.card_title_tv) != null }
            .associateBy({ text(it, R.id.card_title_tv) }, { it.javaClass.simpleName })
        assertEquals("CardItemView2", byTitle["本地新闻一"])
        assertEquals("CardItemView3", byTitle["网页新闻"])
        assertEquals("CardItemView2", byTitle["没有样式视图的新闻"])
        assertEquals("CardItemView4", byTitle["三图新闻一"])
        val picture = rows.first { it is CardItemView2 }.findViewById<ImageView>(R.id.card_index_img)
        // A non-null drawable shows the picture was loaded into the row's image view.
        assertNotNull(picture.drawable)
        // the slider (17) pages its three pictures (looping: one more at each end)
        assertEquals(5, all(rows.filterIsInstance<CardItemView17>().first()).filterIsInstance<androidx.viewpager.widget.ViewPager>().first().adapter!!.count)
        // the grid (8) lays out its four pictures, the horizontal card (40) its three, the help card its question
        val grid = rows.filterIsInstance<CardItemView8>().first().findViewById<NoScrollGridView>(R.id.card_gridview)
        assertEquals(4, grid.adapter.count)
        assertEquals(3, rows.filterIsInstance<CardItemView40>().first().findViewById<RecyclerView>(R.id.card_rv).adapter!!.itemCount)
        val help = rows.filterIsInstance<CardHelpView>().first()
        assertTrue(all(help).filterIsInstance<TextView>().any { it.text == "路灯不亮了" })
        // an item with a module id opens that module's page; one with a web link goes to the app's web container
        shadowOf(app).clearNextStartedActivities()
        Thread.sleep(600) // the module's click guard (OnClickEffectiveListener) takes one click per 500 ms
        rows.first { it is CardItemView2 }.findViewById<View>(R.id.card_item_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Read from the activity's shadow because the module page is started from the activity,
        // not from the application.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ModuleFragmentActivity::class.java.name, next.component!!.className)
        assertEquals("information_wx", next.getStringExtra("sign"))
        assertEquals("101", next.getStringExtra("id"))
        Thread.sleep(600)
        rows.first { it is CardItemView3 }.findViewById<View>(R.id.card_item_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The web container may be started from either the application or the activity context, so
        // the application's queue is tried first, then the activity's.
        val web = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals("com.zenbefen.android.comp_webview.WebActivity", web.component!!.className)
        assertEquals("http://backend.example/factory/card/page", web.getStringExtra("url"))
        // the bar's back (the module's back event) closes the page
        activity.fragment!!.let { (it as ModCardStyle1Fragment).onMenuClick(-2, null) }
        assertTrue(activity.isFinishing)
    }
}
