/*
 * Drives the information module under Robolectric: Go2Util.goTo leaves an intent on the
 * application shadow, ModuleFragmentActivity is built from that intent, and the fragment's view
 * tree is searched by type. LocalBackend is started before each test, and every controller built
 * is kept in `opened` so close() can pause, stop and destroy it. Views filled from the columns
 * answer appear only later, so each test waits with idleUntil before it reads them. The tests
 * cover a three-column tab bar, the segmented two-tab style, and a column list with no entries.
 */
package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import backend.LocalBackend
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The information module, opened as the module's own navigation (Go2Util) opens it. */
@RunWith(RobolectricTestRunner::class)
class InformationModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every controller open() builds goes here, so close() tears down each activity whether or not
     * its test passed.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun start() = LocalBackend.start()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Go2Util.goTo must run first because nextStartedActivity takes the intent that call started;
     * setup() then drives the activity through resume, so the fragment's view exists when open()
     * returns.
     */
    private fun open(sign: String): ModuleFragmentActivity {
        Go2Util.goTo(app, sign, "", "", null)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ModuleFragmentActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * Depth-first and parent before children, with the root included; a view that is not a
     * ViewGroup gives a one-element list, so searching a leaf still works.
     */
    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /**
     * Filters by runtime type, so subclasses of T are included; the order is the same depth-first
     * order all() uses.
     */
    private inline fun <reified T : View> views(root: View): List<T> = all(root).filterIsInstance<T>()

    @Test
    fun style3ShowsTheColumnsOfItsApiAndAColumnTabShowsItsPage() {
        val activity = open("information")
        val root = activity.fragment!!.requireView()
        // the module's own tab bar (a column's page may have one too)
        val bar = (0 until (root as ViewGroup).childCount).map { root.getChildAt(it) }.first { it is com.zenbefen.android.factory.actionbar.HogeActionBar }
        // The titles are added once the columns answer is handled, so the test waits for exactly
        // three before reading them; reading earlier could find none.
        idleUntil { views<SimplePagerTitleView>(bar).size == 3 }
        val titles = views<SimplePagerTitleView>(bar)
        assertEquals(listOf("要闻", "本地", "视频"), titles.map { it.text.toString() })
        // The column list is fetched with a GET on the module's own columns path, which shows the
        // titles come from the backend.
        assertTrue(LocalBackend.received.contains("GET backend.example/factory/information/columns"))
        val pager = views<ViewPager>(root).first()
        // One page per column: three titles and three pages.
        assertEquals(3, pager.adapter!!.count)
        // the first column is a module of its own (the card list), shown by its page
        val first = (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(0)
        // getItem(0) creates the first column's page; it is a ModCardStyle1Fragment whose "sign"
        // argument picks the module it shows.
        assertTrue(first is ModCardStyle1Fragment)
        assertEquals("card", first.requireArguments().getString("sign"))
        // Clicking the third title (index 2) posts to the main looper, so the looper is idled
        // before the pager's index and the title's colour are checked.
        titles[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        // A selected title's text colour equals its selectedColor.
        assertEquals(titles[2].selectedColor, titles[2].currentTextColor)
    }

    @Test
    fun theSegmentedStyleChecksTheTabOfThePageShown() {
        val activity = open("information_wx")
        val root = activity.fragment!!.requireView()
        // This style uses RadioButtons instead of pager titles; the wait is for the two tabs the
        // segmented columns answer gives.
        idleUntil { views<RadioButton>(root).size == 2 }
        val tabs = views<RadioButton>(root)
        assertEquals(listOf("推荐", "关注"), tabs.map { it.text.toString() })
        // The first tab is checked before any click, which matches the pager's first page.
        assertTrue(tabs[0].isChecked)
        tabs[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the second tab moves the pager to index 1 and checks that tab.
        assertEquals(1, views<ViewPager>(root).first().currentItem)
        assertTrue(tabs[1].isChecked)
    }

    @Test
    fun anEmptyColumnListAddsNoPages() {
        val activity = open("information_empty")
        val root = activity.fragment!!.requireView()
        // There are no views to wait for here, so the wait is on the columns request itself; the
        // idle that follows lets the answer be handled.
        idleUntil { LocalBackend.received.contains("GET backend.example/factory/information_empty/columns") }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(views<SimplePagerTitleView>(root).isEmpty())
        // With an empty column list no adapter is ever set on the pager, so it stays null and no
        // titles exist.
        assertNull(views<ViewPager>(root).first().adapter)
    }
}
