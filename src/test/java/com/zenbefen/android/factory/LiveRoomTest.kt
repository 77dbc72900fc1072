/*
 * Exercises the live room page, ModXingXiuLivePlayActivity, as Go2Util starts it for a signed-in
 * visitor (id "7"). openRoom() builds the live's XXContentBean with room 1024 and a stream that
 * start() has registered with ShadowMediaPlayer, so the player can prepare it. The tests check
 * entering the room and playback, the comment setting, the fans area, chat through ImRelay, gifts
 * paid from Variable.GOLD_OR_JIFEN, and the anchor's home page. Engine state is read by reflection
 * from XXLiveEngine's private static player field. signOut() clears the user id that the gift test
 * sets.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import backend.ImRelay
import backend.LocalBackend
import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl
import com.zenbefen.android.factory.bean.XXContentBean
import com.zenbefen.android.factory.bean.XXUserBean
import com.zenbefen.android.factory.engine.XXLiveEngine
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.ModXingXiuLiveChatView
import com.zenbefen.android.factory.xxutil.XXUtil
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.library.im.bean.HGWsTextMessage
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The live room of the live section, opened as the module's notice and channel pages open it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        ImRelay.start()
        Variable.MOD_XX_USER_ID = "7"
        // The visitor's id and name for the room; the anchor is a different user (9 by default).
        Variable.MOD_XX_USER_NAME = "西宁观众"
        // the room's stream, as the device's decoder would open it (a live stream runs on: an hour here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live-service.example/live/1024"), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After
    fun signOut() {
        // Only the gift test sets SETTING_USER_ID, and resetting it here means no later test
        // starts signed in.
        Variable.SETTING_USER_ID = ""
    }

    /**
     * `anchor` sets the user id inside the live bean; the default, 9, is an anchor the backend
     * knows, and zhubo_number 1009 is the number the inner-link test resolves.
     */
    private fun openRoom(anchor: Int = 9): ModXingXiuLivePlayActivity {
        val live = XXContentBean().apply {
            id = "501"; title = "高原夜话"; room_id = 1024; live_url = "rtmp://live-service.example/live/1024"
            user = XXUserBean().apply { id = anchor; nick_name = "青海主播"; zhubo_number = 1009 }
        }
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuLivePlay", null,
            Bundle().apply { putString("live_type", "live"); putSerializable("live_content", live) })
        return Robolectric.buildActivity(ModXingXiuLivePlayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun anInnerLinkToALiveResolvesItsContentSignsInTheVisitorAndOpensTheRoom() {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuEmptyTrans", null,
            Bundle().apply { putString("type", "live"); putString("zhubo_number", "1009") })
        // This activity only resolves the link and starts the room, so its controller is not kept.
        Robolectric.buildActivity(ModXingXiuEmptyTransActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val room = shadowOf(app).nextStartedActivity
        assertEquals(ModXingXiuLivePlayActivity::class.java.name, room.component!!.className)
        assertEquals("高原夜话", (room.extras!!.getSerializable("live_content") as XXContentBean).title)
    }

    @Test
    fun watchingEntersTheRoomPlaysTheStreamAndShowsTheAnchor() {
        val activity = openRoom()
        // Returns null while the name view is not yet inflated, so the wait below can poll it
        // safely.
        val anchor = { activity.findViewById<TextView>(R.id.tv_anchor_name)?.text?.toString() }
        idleUntil { anchor() == "青海主播" }
        assertEquals("青海主播", anchor())
        // Entering the room is a POST to the enter_room endpoint, sent by the time the anchor's
        // name is shown.
        assertTrue(LocalBackend.received.any { it.startsWith("POST live-service.example/clientapi/qhnews/live/enter_room/") })
        // the player's surface is in the room once the engine answered the start
        val play = activity.findViewById<FrameLayout>(R.id.view_play)
        assertTrue(play.getChildAt(0) is SurfaceView)
        // The placeholder image is hidden once the player's SurfaceView is added.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_view_play_bg).visibility)
        // get(null) reads the engine's static player; isPlaying holds once the registered stream
        // is prepared.
        assertTrue((XXLiveEngine::class.java.getDeclaredField("mXXLivePlayer").apply { isAccessible = true }.get(null) as HgAliyunPlayerImpl).isPlaying)
    }

    @Test
    fun aCommentSettingThatAllowsCommentsShowsTheChatButton() {
        // The setting is stored before the room opens because the page reads it while it starts;
        // it is cleared at the end of the test.
        XXUtil.putDataIntoSp(app, "comment_set", """{"forbid_comment":false}""")
        val activity = openRoom()
        idleUntil { activity.findViewById<View>(R.id.iv_live_chat) != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_live_chat).visibility)
        XXUtil.putDataIntoSp(app, "comment_set", "")
    }

    @Test
    fun theFansContributionAreaOpensTheAnchorsListWhileTheAnchorInfoIsMissing() {
        // Anchor id 5 has no info on the backend, yet the fans area still opens the list using the
        // id from the bean.
        val activity = openRoom(anchor = 5)   // the backend has no info for this anchor
        idleUntil { activity.findViewById<View>(R.id.iv_live_intimate) != null }
        activity.findViewById<View>(R.id.iv_live_intimate).performClick()
        assertEquals("5", shadowOf(app).nextStartedActivity.getStringExtra("userid"))
    }

    @Test
    fun aMessageTypedInTheRoomComesBackThroughTheImServerAndAnEmptyOneIsNotSent() {
        val activity = openRoom()
        // The key ImRelay stores this room's messages under; it ends in the room id 1024.
        val room = "/xxlive/live_1024"
        idleUntil { activity.findViewById<View>(R.id.et_content) != null }
        // Baseline count for this room, so the check below sees exactly the one typed message.
        val before = ImRelay.received[room].orEmpty().size
        val chat = activity.findViewById<View>(R.id.view_chat_widgets).parent as ModXingXiuLiveChatView

        // The first click has nothing typed; the before + 1 check later shows it sent nothing.
        activity.findViewById<View>(R.id.btn_send).performClick()   // nothing typed
        activity.findViewById<EditText>(R.id.et_content).setText("扎西德勒")
        activity.findViewById<View>(R.id.btn_send).performClick()
        // The sent text comes back through the relay into the chat view's messageLists; the wait
        // ends when it arrives there.
        idleUntil { chat.messageLists.any { (it.content as? HGWsTextMessage)?.content == "扎西德勒" } }

        assertEquals(before + 1, ImRelay.received[room]!!.size)
        assertTrue(ImRelay.received[room]!!.last().contains("扎西德勒"))
        assertTrue(chat.messageLists.any { (it.content as? HGWsTextMessage)?.content == "扎西德勒" })
    }

    @Test
    fun aGiftIsSentFromTheGiftWindowAndTooLittleBalanceShowsTheNoMoneyDialog() {
        Variable.SETTING_USER_ID = "1024"   // signed in (the live member above)
        // Points as a string; the gift prices, 10 and 50, are taken from it.
        Variable.GOLD_OR_JIFEN = "15"   // the member's points, as the member centre leaves them (currency "credit1")
        // no gift list kept by an earlier test of this JVM (the module's settings store lives as long as the process):
        // the window fetches it, as on a first start
        com.zenbefen.android.util.SharedPreferenceService.getInstance(app).put("gift_list", "")
        // The gift list is cleared just before the room opens, so the window's fetch happens in
        // this test.
        val activity = openRoom()
        idleUntil { activity.findViewById<TextView>(R.id.tv_anchor_name)?.text?.toString() == "青海主播" }
        activity.findViewById<View>(R.id.iv_live_watch_gift).performClick()
        val window = shadowOf(app).latestPopupWindow.contentView
        val pager = window.findViewById<ViewPager>(R.id.viewpager)
        // The pager gets an adapter only after the gift list is fetched.
        idleUntil { (pager.adapter?.count ?: 0) > 0 }
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        // Measuring and laying out the popup's content, then the grid, makes the GridView create
        // its children, which getChildAt needs.
        window.layout(0, 0, 1080, window.measuredHeight)
        val grid = pager.findViewById<GridView>(R.id.gv_gift)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)

        // Selecting the first gift (price 10) and sending it takes 15 down to 5, which the wait
        // below looks for.
        grid.performItemClick(grid.getChildAt(0), 0, 0)   // 格桑花, 10
        window.findViewById<View>(R.id.tv_send).performClick()
        idleUntil { Variable.GOLD_OR_JIFEN == "5" }
        // The gift is a POST on the present path for anchor 9.
        assertTrue(LocalBackend.received.any { it.startsWith("POST live-service.example/clientapi/qhnews/present/9/") })
        assertEquals("5", Variable.GOLD_OR_JIFEN)

        // A count of present requests taken before the second send, so it can be shown that
        // nothing more was sent.
        val sent = LocalBackend.received.count { it.contains("/present/") }
        // The second gift costs 50, more than the 5 left.
        grid.performItemClick(grid.getChildAt(1), 1, 1)   // 牦牛, 50: more than is left
        window.findViewById<View>(R.id.tv_send).performClick()
        // The no-money dialog is shown during the click, so it is checked with no wait, and the
        // request count is unchanged.
        assertTrue(ShadowDialog.getLatestDialog() is XXSendGiftNoMoneyDialog)
        assertEquals(sent, LocalBackend.received.count { it.contains("/present/") })
    }

    @Test
    fun theAnchorsHomePageOpensFromTheRoomInTheRoomsModule() {
        val activity = openRoom()
        idleUntil { activity.findViewById<TextView>(R.id.tv_anchor_name)?.text?.toString() == "青海主播" }
        // Tapping the avatar opens XXObjectInformationDialog; the wait covers that dialog being
        // shown.
        activity.findViewById<View>(R.id.iv_anchor_avatar).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is XXObjectInformationDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_object_homepage).performClick()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(ModXingXiuAnchorHomeActivity::class.java.name, home.component!!.className)
        // The home page is started with sign "xingxiu", the same module as the room.
        assertEquals("xingxiu", home.getStringExtra("sign"))
    }
}
