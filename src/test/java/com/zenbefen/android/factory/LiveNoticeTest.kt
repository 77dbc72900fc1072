/*
 * Opens a live notice's detail page with Go2Util.startDetailActivity, as the host who released the
 * notice ("notice_host" true, user id "9"). The page loads the notice, then the test checks its
 * title and booking count and the room intent that the header click starts. Deleting goes through
 * the more button, a popup, and XXNoticeDeleteDialog. The test ends when the revoke request is
 * seen and the activity is finishing.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.dialog.XXNoticeDeleteDialog
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A live notice's details, opened as the channel opens them (Go2Util), for the anchor who released it. */
@RunWith(RobolectricTestRunner::class)
class LiveNoticeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        // The signed-in user's id; it shows up as the 9 in the delete request's path.
        Variable.MOD_XX_USER_ID = "9"
    }

    @Test
    fun theNoticeIsShownItsVideoOpensTheRoomAndDeletingItRevokesIt() {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuNoticeDetails", null,
            Bundle().apply { putString("notice_id", "88"); putBoolean("notice_host", true) })
        val activity = Robolectric.buildActivity(ModXingXiuNoticeDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_notice_details_name)
        // The title is empty until the notice's details are answered, so it serves as the load
        // signal.
        idleUntil { title.text.isNotEmpty() }
        assertEquals("青海湖日出直播", title.text.toString())
        assertEquals("36人已预约", activity.findViewById<TextView>(R.id.tv_notice_details_person_book_num).text.toString())

        activity.findViewById<View>(R.id.iv_notice_details_header).performClick()   // the notice's video, in the live room
        // The header click starts the room at once, so no wait is needed before the intent is
        // read.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(ModXingXiuLivePlayActivity::class.java.name, play.component!!.className)
        assertEquals("live_notice", play.getStringExtra("live_type"))

        activity.findViewById<View>(R.id.ibn_notice_details_more).performClick()
        // The popup's view with this id leads to the delete dialog; the dialog is shown through
        // the main looper, hence the idle that follows.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_notice_details_more_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as XXNoticeDeleteDialog
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // The delete is a POST whose path holds the user id (9) and the notice id (88).
        idleUntil { LocalBackend.received.any { it.startsWith("POST live-service.example/anchorapi/qhnews/live/notices/9/delete/88/") } }
        assertTrue(LocalBackend.received.any { it.startsWith("POST live-service.example/anchorapi/qhnews/live/notices/9/delete/88/") })
        // The page finishes only after the revoke request is answered, so this second wait follows
        // the request check.
        idleUntil { activity.isFinishing }   // once the revoke is answered
        assertTrue(activity.isFinishing)
    }
}
