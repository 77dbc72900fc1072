/*
 * Covers the spot module: the preview page, the list adapter's row for a live spot, the module's
 * per-column lists and the looping slider. Module tests open the module as Go2Util does, build the
 * activity from the captured intent, and poll with a 20 ms step until the backend's answers have
 * been applied. A column's list carries a header with previews and live spots above its reviews,
 * and tapping a review opens the detail page with its messages. The `all` helper flattens the view
 * tree. Controllers are destroyed after each test, and LocalBackend starts before each.
 */
package com.zenbefen.android.factory

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.HorizontalScrollView
import androidx.viewpager.widget.ViewPager
import backend.LocalBackend
import com.zenbefen.android.factory.adapter.SpotStyle2Adapter
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.SpotBean
import com.zenbefen.android.factory.modspotstyle2.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.views.ListViewLayout
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem
import com.zenbefen.android.hmas.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The spot module, as Go2Util opens it: its columns' lists with previews, live spots and reviews; the preview page. */
@RunWith(RobolectricTestRunner::class)
class SpotModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val turn = java.time.Duration.ofMillis(20)   // the pages start after a delay: the clock moves on
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() = LocalBackend.start()

    /**
     * The preview route takes no extras, so the Bundle is null.
     */
    private fun openPreview(): ModSpotPreviewActivity {
        Go2Util.startDetailActivity(app, "spot", "ModSpotPreview", null, null)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ModSpotPreviewActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    @Test
    fun thePreviewPageListsTheComingSpots() {
        val activity = openPreview()
        // The preview page holds exactly one list; `single` fails the test if there are none or
        // several.
        val list = all(activity.window.decorView).filterIsInstance<ListViewLayout>().single()
        idleUntil(turn) { (list.adapter?.count ?: 0) == 2 }
        assertEquals(listOf("明日发布会直播", "周末马拉松图文直播"), (0 until 2).map { (list.adapter!!.getItem(it) as SpotBean).title })
        // The preview request asks for trailers with show_tailer=1, starting at offset 0 with a
        // count of 20.
        assertEquals(true, LocalBackend.received.any { it.startsWith("GET backend.example/factory/spot/list?a=list&show_tailer=1&offset=0&count=20") })
    }

    @Test
    fun aLiveSpotThatCarriesNoLiveTypeStillShowsItsRow() {
        // The adapter is built directly with the module sign, with no activity or backend
        // involved.
        val adapter = SpotStyle2Adapter(app, "spot")
        // The bean sets only an id, a title and a start time, as seconds in a string, and no live
        // type.
        adapter.appendData(arrayListOf(SpotBean().apply { id = "62"; title = "正在直播：湖畔夜跑"; start_time = "1765670000" }))
        val row = adapter.getView(0, null, ListView(app))
        assertEquals("正在直播：湖畔夜跑", row.findViewById<TextView>(R.id.live_lite_item4_spot_title).text.toString())
    }

    @Test
    fun theSpotModuleShowsAListPerColumnWithItsPreviewsLiveSpotsAndReviews() {
        Go2Util.goTo(app, "spot", "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        val root = activity.fragment!!.requireView()
        // One list layout per column: two columns give two layouts.
        idleUntil(turn) { all(root).filterIsInstance<SpotStyle2ListViewLayout>().size == 2 }
        // Tabs are found by structure: TextViews whose grandparent is the HorizontalScrollView.
        val tabs = all(root).filterIsInstance<TextView>().filter { it.parent?.parent is HorizontalScrollView }
        assertEquals(listOf("推荐", "体育"), tabs.map { it.text.toString() })
        val layout = all(root).filterIsInstance<SpotStyle2ListViewLayout>().first()
        idleUntil(turn) { (layout.listView.adapter?.count ?: 0) == 2 }
        val reviews = layout.listView.adapter!!
        assertEquals(listOf("71", "72"), (0 until 2).map { (reviews.getItem(it) as SpotBean).id })
        // Column lists ask without trailers (show_tailer=0) and name their column with sid, here
        // 1.
        assertTrue(LocalBackend.received.any { it.startsWith("GET backend.example/factory/spot/list?a=list&show_tailer=0&offset=0&count=20&sid=1") })
        // The header's herald layout holds one child per preview, in the order of the preview
        // list.
        val heralds = layout.findViewById<LinearLayout>(R.id.live_list_item4_spot_header_live_herald_layout)
        assertEquals(listOf("明日发布会直播", "周末马拉松图文直播"), (0 until heralds.childCount).map {
            heralds.getChildAt(it).findViewById<TextView>(R.id.live_list_item4_spot_header_live_herald_title).text.toString()
        })
        val living = layout.findViewById<ListView>(R.id.list_living)
        // The living block is VISIBLE because the column has a live spot.
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.live_list_item4_spot_header_living_baselayout).visibility)
        assertEquals("61", (living.adapter.getItem(0) as SpotBean).id)

        // a review's row opens its detail, which shows the spot's live messages
        reviews.getView(1, null, layout.listView.listView).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ModSpotStyle2DetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(ModSpotStyle2DetailActivity::class.java, intent).setup().also { opened += it }.get()
        val messages = all(detail.window.decorView).filterIsInstance<ListViewLayout>().single()
        idleUntil(turn) { (messages.adapter?.count ?: 0) == 2 }
        assertEquals(listOf("科技展开幕，首批展台已开放", "机器人展区人气最旺"),
            (0 until 2).map { (messages.adapter!!.getItem(it) as SpotBean).brief })
        val row = messages.adapter!!.getView(0, null, messages.listView) as ViewGroup
        // The first child of the row reads the author, two spaces, then the time. The expected
        // text formats the same millisecond value in the default time zone, so it matches in any
        // zone.
        assertEquals("记者小王  " + java.text.SimpleDateFormat("MM-dd HH:mm").format(java.util.Date(1763949900000)), (row.getChildAt(0) as TextView).text.toString())

        // the second column's tab shows its page, which loads its list
        tabs[1].performClick()
        idleUntil(turn) { LocalBackend.received.any { it.contains("show_tailer=0&offset=0&count=20&sid=2") } }
        assertEquals(1, all(root).filterIsInstance<ViewPager>().first().currentItem)
    }

    @Test
    fun eachPageOfTheListsSliderShowsItsOwnSlide() {
        Go2Util.goTo(app, "spot", "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        val root = activity.fragment!!.requireView()
        idleUntil(turn) { all(root).any { it is SliderImageViewBase } }
        val pager = all(root).filterIsInstance<SliderImageViewBase>().first().pager
        assertEquals(4, pager.adapter!!.count)   // the two slides, the last before and the first after
        // Every position is instantiated so that each page is bound to its slide before the click.
        val pages = (0 until 4).map { pager.adapter!!.instantiateItem(pager, it) as SliderImageViewItem }
        Thread.sleep(500)   // the module takes a tap within 0.5 s of the last one (an earlier test's) as a double tap
        // Position 0 is the copy of the last slide, so its link is the last slide's.
        pages[0].imageView.performClick()
        assertEquals("https://news.example/spot82.html", shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }
}
