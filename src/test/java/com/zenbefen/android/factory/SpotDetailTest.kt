package com.zenbefen.android.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.SpotBean
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.views.ListViewLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A spot of the module's list opens its detail, as the row's click does: the page loads the spot and shows its live messages. */
@RunWith(RobolectricTestRunner::class)
class SpotDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() = LocalBackend.start()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    @Test
    fun aSpotOfTheListOpensItsDetailWithItsLiveMessages() {
        Go2Util.goTo(app, "spot", "", "", null)
        val home = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        val root = home.fragment!!.requireView()
        idleUntil { all(root).filterIsInstance<SpotStyle2ListViewLayout>().isNotEmpty() }
        val list = all(root).filterIsInstance<SpotStyle2ListViewLayout>().first().listView
        idleUntil { (list.adapter?.count ?: 0) == 2 }
        val adapter = list.adapter!!
        assertEquals("72", (adapter.getItem(1) as SpotBean).id)
        adapter.getView(1, null, list.listView).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ModSpotStyle2DetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(ModSpotStyle2DetailActivity::class.java, intent).setup().also { opened += it }.get()
        val messages = all(detail.window.decorView).filterIsInstance<ListViewLayout>().single()
        idleUntil { (messages.adapter?.count ?: 0) == 2 }
        assertEquals(listOf("科技展开幕，首批展台已开放", "机器人展区人气最旺"),
            (0 until 2).map { (messages.adapter!!.getItem(it) as SpotBean).brief })
        val row = messages.adapter!!.getView(0, null, messages.listView) as ViewGroup
        assertEquals("记者小王  " + java.text.SimpleDateFormat("MM-dd HH:mm").format(java.util.Date(1763949900000)), (row.getChildAt(0) as TextView).text.toString())
    }
}
