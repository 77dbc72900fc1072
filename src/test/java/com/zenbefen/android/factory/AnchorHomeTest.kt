/*
 * Drives the anchor home page end to end in Robolectric. It starts the page through Go2Util with a
 * serialized user bean, builds the activity from the intent that call queued on the shadow
 * application, and waits until the local backend's replies have filled the name and the video
 * list. It then clicks follow and checks both the success toast and the request the backend
 * recorded. Setup signs a member in through the shared Variable fields, and teardown clears the
 * sign-in so later tests start signed out.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.bean.XXUserBean
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout
import com.zenbefen.android.factory.xxlivebase.R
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

/** An anchor's home page, opened as the room's information dialog opens it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class AnchorHomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Variable.MOD_XX_USER_ID = "7"
        // Variable is shared by every test in the run, so signOut clears this again after each
        // test.
        Variable.SETTING_USER_ID = "1024"   // signed in
    }

    @After
    fun signOut() {
        Variable.SETTING_USER_ID = ""
    }

    @Test
    fun theProfileAndThePastVideosFromTheLiveApiAndFollowing() {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuAnchorHome", null,
            Bundle().apply { putSerializable("userinfo", XXUserBean().apply { id = 9 }) })
        // nextStartedActivity is the intent Go2Util just queued, so the page gets the same extras,
        // including the userinfo bean with id 9, that the real navigation would pass.
        val activity = Robolectric.buildActivity(ModXingXiuAnchorHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val name = activity.findViewById<TextView>(R.id.anchor_name)
        val videos = activity.findViewById<RecyclerViewLayout>(R.id.recycler_view).recyclerview
        // Both conditions are waited on because each view is filled asynchronously; asserting on
        // either one before its data arrives would fail.
        idleUntil { name.text.toString() == "青海主播" && (videos.adapter?.itemCount ?: 0) >= 2 }
        assertEquals("青海主播", name.text.toString())
        assertEquals("往期视频 2", activity.findViewById<TextView>(R.id.anchor_old_video_num).text.toString())
        assertEquals(2, videos.adapter!!.itemCount)

        activity.findViewById<View>(R.id.anchor_attention).performClick()
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(R.string.xx_core_interaction_follow_success) }
        // Checks that the follow request itself reached the backend, not only that the UI reported
        // success.
        assertTrue(LocalBackend.received.any { it.contains("/clientapi/qhnews/follow/") })
    }
}
