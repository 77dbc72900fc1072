/*
 * Drives the mixed list module in Robolectric against the local backend and checks its columns,
 * its rows, its paging, its empty state and its slider header. The first two tests open the module
 * as Go2Util does, build the activity from the intent captured on the shadow application, and poll
 * the view tree until the asynchronous loads land. The `all` helper flattens the hierarchy and
 * `list` picks the visible list, so assertions read the current column's page. Each built
 * controller is kept in `opened` and torn down after the test. LocalBackend starts before each
 * test and records requests in `received`.
 */
package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import backend.LocalBackend
import com.zenbefen.android.factory.adapter.ModMixListStyle8Adapter
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.NewsBean
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem
import com.zenbefen.android.factory.views.ListViewLayout
import com.zenbefen.android.factory.views.mixlist.ItemView40
import com.zenbefen.android.factory.views.mixlist.ItemView5
import com.zenbefen.android.factory.views.mixlist.ItemView9
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mixed list module (ModMixListStyle8), opened as Go2Util opens it: columns, rows by style, paging, empty list. */
@RunWith(RobolectricTestRunner::class)
class MixListModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Holds every controller built here so that `close` can pause, stop and destroy it after the
     * test.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() = LocalBackend.start()

    /**
     * Go2Util.goTo only records a started intent on the shadow application, so the activity is
     * built from `nextStartedActivity`; `setup` runs it through create, start and resume before
     * its fragment's view is returned.
     */
    private fun open(sign: String): View {
        Go2Util.goTo(app, sign, "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        return activity.fragment!!.requireView()
    }

    /**
     * Lists the root first, then each child's subtree in order: a group with two plain children
     * gives three views.
     */
    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /**
     * Returns the first list that is shown, or null while none is, which the polls below read as a
     * count of 0.
     */
    private fun list(root: View) = all(root).filterIsInstance<ListViewLayout>().firstOrNull { it.isShown }

    @Test
    fun theColumnsAndAColumnsRowsByStyleThenTheNextPages() {
        val root = open("mixlist")
        // The columns come from the backend asynchronously, so the tab texts are read only once
        // all three titles exist.
        idleUntil { all(root).filterIsInstance<SimplePagerTitleView>().size == 3 }
        assertEquals(listOf("推荐", "本地", "视频"), all(root).filterIsInstance<SimplePagerTitleView>().map { it.text.toString() })
        // The pager holds one page per column, the same three as the tabs.
        assertEquals(3, all(root).filterIsInstance<ViewPager>().first().adapter!!.count)

        // The first page is full when it holds 20 rows, the count the request asks for.
        idleUntil { (list(root)?.adapter?.count ?: 0) == 20 }
        val layout = list(root)!!
        val adapter = layout.adapter as ModMixListStyle8Adapter
        assertTrue(LocalBackend.received.any { it.startsWith("GET backend.example/factory/mixlist/news?a=list&count=20&offset=0&column_id=1") })
        // the top item first; each row made by its style's class (an unknown style: the default row)
        assertEquals("105", (adapter.getItem(0) as NewsBean).id)
        val parent = FrameLayout(app)
        // A null convertView makes the adapter build a fresh row for each position, so each class
        // shows the style chosen for that row.
        val kinds = (0 until 5).map { adapter.getView(it, null, parent).javaClass }
        assertEquals(listOf(ItemView9::class.java, ItemView9::class.java, ItemView5::class.java, ItemView40::class.java, ItemView9::class.java), kinds)

        // The next page's offset is the current count, 20; the backend answers with two more rows,
        // which gives 22.
        layout.onLoadMore()
        idleUntil { adapter.count == 22 }
        assertEquals("122", (adapter.getItem(21) as NewsBean).id)
        // The following request starts at offset 22. Waiting for that request and then draining
        // the main looper applies its answer, and the count stays at 22, so an empty page appends
        // nothing.
        layout.onLoadMore()
        idleUntil { LocalBackend.received.any { it.contains("mixlist/news?a=list&count=20&offset=22") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(22, adapter.count)
    }

    @Test
    fun aColumnWithNoNewsShowsTheEmptyView() {
        val root = open("mixlist_empty")
        idleUntil { LocalBackend.received.any { it.startsWith("GET backend.example/factory/mixlist_empty/news?") } }
        // The empty view turns VISIBLE only after the column's empty answer has been handled, so
        // the test polls for it.
        idleUntil { list(root)?.emptyView?.visibility == View.VISIBLE }
        assertEquals(1, all(root).filterIsInstance<ViewPager>().first().adapter!!.count)
        assertEquals(View.VISIBLE, list(root)!!.emptyView.visibility)
    }

    @Test
    fun everySlideGetsAPageInTheLoopingSliderAndItsTapOpensIt() {
        // Initialised first, because `getModuleData` below reads the module's configuration.
        ConfigureUtils.init(app)
        val layout = ListViewLayout(app, null, 0, 0)
        // The JSON is built by joinToString: the prefix and the postfix wrap three slide objects
        // joined by commas, with ids 1 to 3.
        ModMixListStyle8Helper(app, "1", ConfigureUtils.getModuleData("mixlist"), layout).adapterData(
            (1..3).joinToString(",", "{\"slide\": [", "]}") { """{"id": "$it", "title": "幻灯$it", "outlink": "https://news.example/$it.html"}""" }, null)
        val pager = (layout.headerView as SliderImageViewBase).pager
        assertEquals(5, pager.adapter!!.count)   // the three slides, the last before and the first after
        // Each pager position is instantiated and its image clicked, and the url of the next
        // started intent is read; positions 0 to 4 give slides 3, 1, 2, 3, 1.
        val links = (0 until 5).map {
            (pager.adapter!!.instantiateItem(pager, it) as SliderImageViewItem).imageView.performClick()
            shadowOf(app).nextStartedActivity.getStringExtra("url")
        }
        assertEquals(listOf(3, 1, 2, 3, 1).map { "https://news.example/$it.html" }, links)
    }
}
