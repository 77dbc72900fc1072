/*
 * Opens the search module through Go2Util.goTo in ModuleFragmentActivity, then drives the query
 * box with editor actions. It checks that empty queries are refused, then checks the result list,
 * the empty state and the stored history. Each query swaps the page's single child fragment
 * between SearchHistoryFragment and SearchResultFragment, so the test re-reads that fragment after
 * every action. History lives in the FinalDb table for SearchHistoryBean, which is wiped before
 * each test. Requests are counted from the backend's received log rather than read from the UI.
 */
package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.SearchHistoryBean
import com.zenbefen.android.factory.fragment.SearchHistoryFragment
import com.zenbefen.android.factory.fragment.SearchResultFragment
import com.zenbefen.android.factory.modsearchstyle1.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.Util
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

/** The search module (ModSearchStyle1), opened as Go2Util opens it: query, results, history. */
@RunWith(RobolectricTestRunner::class)
class SearchModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() {
        LocalBackend.start()
        // Clears stored keywords first. Otherwise rows from earlier runs would appear in the
        // history assertions.
        Util.getFinalDb().deleteAll(SearchHistoryBean::class.java)
    }

    /**
     * Collects the text of every visible TextView under root, depth first in child order.
     * Invisible or gone views contribute nothing.
     */
    private fun texts(root: View): List<String> =
        (if (root is TextView && root.visibility == View.VISIBLE) listOf(root.text.toString()) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /**
     * Counts the search GET requests logged so far. Tests compare before and after values, not
     * absolute totals.
     */
    private fun searches() = LocalBackend.received.count { it.startsWith("GET backend.example/factory/search?") }

    @Test
    fun aQueryListsTheResultsAndIsKeptInTheHistoryWhichCanBeCleared() {
        Go2Util.goTo(app, "search", "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        // The module's page is the activity's fragment, expected to be ModSearchStyle1Fragment.
        val page = activity.fragment as ModSearchStyle1Fragment
        val edit = page.requireView().findViewById<EditText>(R.id.search_edittext)
        assertEquals("搜索新闻", edit.hint.toString())
        // Drains pending main thread work, so the baseline count below is taken after the page's
        // own start-up.
        shadowOf(Looper.getMainLooper()).idle()

        // an empty query is refused: no request, nothing kept
        val before = searches()
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, searches())
        // The history fragment is still the only child, showing the empty query did not switch
        // pages.
        assertTrue(page.childFragmentManager.fragments.single() is SearchHistoryFragment)

        edit.setText("鸟岛")   // a word of a held news title
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        val result = page.childFragmentManager.fragments.single() as SearchResultFragment
        val list = result.requireView().findViewById<RecyclerView>(R.id.search_result_recyclerview)
        // Waits for both adapter items and laid-out children, because the titles are read from
        // child views rather than from the adapter.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        // Exactly one more request than the baseline: the query was sent once.
        assertEquals(before + 1, searches())
        assertEquals(listOf("青海湖鸟岛迎来斑头雁"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.search_result_title_tv).text.toString()
        })
        // A successful search stores its keyword, giving one history row.
        assertEquals(listOf("鸟岛"), Util.getFinalDb().findAll(SearchHistoryBean::class.java).map { it.keyword })

        // a word no record holds: no rows, the empty hint, whose tap goes back to the history
        edit.setText("无此内容")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Read without idling first: the editor action is expected to swap in the result fragment
        // synchronously.
        val empty = page.childFragmentManager.fragments.single() as SearchResultFragment
        val state = empty.requireView().findViewById<TextView>(R.id.search_result_state)
        idleUntil { state.visibility == View.VISIBLE }
        assertEquals("没有找到相关内容", state.text.toString())
        state.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = page.childFragmentManager.fragments.single() as SearchHistoryFragment
        val rows = history.requireView().findViewById<ListView>(R.id.search_history_listview)
        // populateItems makes the Robolectric ListView create its row views without a real layout
        // pass.
        shadowOf(rows).populateItems()
        // Newest keyword first. Empty texts from row views are filtered out.
        assertEquals(listOf("无此内容", "鸟岛"), texts(rows).filter { it.isNotEmpty() })

        history.requireView().findViewById<View>(R.id.search_history_clear).performClick()
        // Clearing empties both the adapter and the FinalDb table.
        assertEquals(0, rows.adapter.count)
        assertTrue(Util.getFinalDb().findAll(SearchHistoryBean::class.java).isEmpty())
    }
}
