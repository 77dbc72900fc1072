/*
 * Opens spot 61 the way the spot list opens its merged detail, by building the intent with
 * Go2Util.join and building the detail activity from it. It then checks what the page shows: the
 * online count and intro, the video strip and the player that moves to the next stream, the two
 * lists for the live thread and the chat, the manager's delete flow, and the sign-in rule for the
 * shake prize. `openSpot` returns only once the online count is visible, which marks the spot as
 * loaded. The user token is a static value and is cleared after each test together with the
 * controllers.
 */
package com.zenbefen.android.factory

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.bean.SpotBean
import com.zenbefen.android.factory.modspotstyle2.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.ListViewLayout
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import com.zenbefen.android.factory.player.VideoPlayerBase

/** A spot opened as the spot list opens its merged detail (Go2Util, "ModSpotStyle2MergerDetail"): videos, live thread, chat. */
@RunWith(RobolectricTestRunner::class)
class SpotMergerDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val turn = java.time.Duration.ofMillis(20)   // the pages start after a delay: the clock moves on
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() {
        // Cleared because the shake test sets it, and the value would otherwise carry into later
        // tests.
        Variable.SETTING_USER_TOKEN = ""
        opened.forEach { it.pause().stop().destroy() }
    }

    @Before
    fun start() = LocalBackend.start()

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /** The page of spot 61 as the list's row opens it, once the spot has loaded (its online count shows). */
    private fun openSpot(): ModSpotStyle2MergerDetailActivity {
        // Go2Util.join builds the route from the module and class names, and the spot id travels
        // in the Bundle.
        Go2Util.goTo(app, Go2Util.join("spot", "ModSpotStyle2MergerDetail", null), "", "", Bundle().apply { putString("id", "61") })
        val intent = shadowOf(app).nextStartedActivity
        // Checks that the route resolved to the merger detail class before the activity is built
        // from it.
        assertEquals(ModSpotStyle2MergerDetailActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ModSpotStyle2MergerDetailActivity::class.java, intent).setup().also { opened += it }.get()
        idleUntil(turn) { page.findViewById<View>(R.id.menu_online_person)?.visibility == View.VISIBLE }
        return page
    }

    /**
     * Returns each row's brief in order, or an empty list while the adapter is null.
     */
    private fun texts(list: ListViewLayout) = (0 until (list.adapter?.count ?: 0)).map { (list.adapter!!.getItem(it) as SpotBean).brief }

    @Test
    fun theSpotShowsItsVideosItsLiveThreadAndItsChat() {
        val page = openSpot()
        assertEquals("2.5万人在线", page.findViewById<TextView>(R.id.menu_online_person).text.toString())
        assertEquals("简介：城市论坛现场直播，两个会场同时进行", page.findViewById<TextView>(R.id.spot_detail_intro).text.toString())
        // two videos: the strip under the player, the first one playing (its name is the page's title)
        assertEquals(2, page.findViewById<ViewGroup>(R.id.spot_live_detail_hor_ll).childCount)
        idleUntil(turn) { all(page.window.decorView).any { it is TextView && it.text.toString() == "主会场" } }
        assertTrue(all(page.window.decorView).any { it is TextView && it.text.toString() == "主会场" })

        // the pages: the live thread, then the chat
        val lists = { all(page.window.decorView).filterIsInstance<ListViewLayout>() }
        // The test waits until both lists exist and each holds two rows. Their order in the tree
        // is not fixed, so the next assertion compares them as a set.
        idleUntil(turn) { lists().size == 2 && lists().all { (it.adapter?.count ?: 0) == 2 } }
        assertEquals(setOf(listOf("论坛开幕，主持人介绍嘉宾", "分会场讨论城市交通"), listOf("主会场的声音很清楚", "期待交通的讨论")),
            lists().map { texts(it) }.toSet())
        // Switching to the second tab hides the right-hand menu, so the test waits for it to
        // become INVISIBLE.
        page.findViewById<View>(R.id.menu_tv2).performClick()
        idleUntil(turn) { page.findViewById<View>(R.id.menu_right_ll).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.menu_right_ll).visibility)
    }

    @Test
    fun whenTheFirstVideoEndsTheNextOnePlays() {
        // Registers a 1000 ms duration with no preparation delay for the first stream. The shadow
        // player can then finish it, and the page moves on to the second stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/factory/spot/live611.m3u8"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val page = openSpot()
        val player = all(page.window.decorView).filterIsInstance<VideoPlayerBase>().single()
        idleUntil(turn) { player.videoUrl == "http://cdn.example/factory/spot/live612.m3u8" }
    }

    @Test
    fun aManagerDeletesTheSpotFromItsMenuAndThePageCloses() {
        val page = openSpot()
        // The Integer tag 3 is matched with equals, which finds the menu button.
        page.window.decorView.findViewWithTag<View>(3).performClick()
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(listOf("管理", "分享"), (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() })
        // The first item opens the management dialog.
        shadowOf(menu).clickOnItem(0)
        // an approved spot (status 1) may be sent back or deleted
        val manage = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("打回", manage.listView.adapter.getItem(0).toString())
        // Picks the second action, delete; the page finishes once the backend has taken the POST.
        shadowOf(manage).clickOnItem(1)
        idleUntil(turn) { page.isFinishing }
        // The delete request carries the spot id 61 and type 1.
        assertTrue(LocalBackend.received.contains("POST backend.example/factory/spot/delete?a=delete&id=61&type=1"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theShakeButtonsPrizeAsksForSignInFirst() {
        val page = openSpot()
        val shake = page.findViewById<View>(R.id.spot_shake_btn)
        idleUntil(turn) { shake.visibility == View.VISIBLE }
        // Without a token the tap only shows the sign-in toast and leaves the button in place.
        shake.performClick()
        assertEquals("请登录", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, shake.visibility)

        Variable.SETTING_USER_TOKEN = "token"
        shake.performClick()
        // With a token the button is hidden at once, before the prize popup appears.
        assertEquals(View.GONE, shake.visibility)
        // Popups are separate windows outside the activity's decor view, so their views are read
        // from WindowManagerGlobal's private `mViews` field by reflection and searched for their
        // texts.
        val popupText = {
            @Suppress("UNCHECKED_CAST")
            val views = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews")
                .apply { isAccessible = true }.get(android.view.WindowManagerGlobal.getInstance()) as List<View>
            views.flatMap { all(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        }
        idleUntil(turn) { "恭喜获得论坛纪念徽章" in popupText() }
        assertTrue("去领取" in popupText())
    }
}
