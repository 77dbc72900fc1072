/*
 * Drives the anchor's push page, started as the module starts it, with LocalBackend and ImRelay
 * running and camera and audio permissions granted. startPush() waits for the push-url request,
 * fills in the title and presses start. From there the page creates a room and starts the pusher
 * that XXLiveEngine keeps in a private static field, which the tests read by reflection. The first
 * test adds a camera and follows the push through pause, resume and close. The second adds no
 * camera and checks that an error dialog appears and no room is created.
 */
package com.zenbefen.android.factory

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import backend.ImRelay
import backend.LocalBackend
import com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog
import com.zenbefen.android.factory.engine.XXLiveEngine
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog

/** Broadcasting: the anchor's push page, opened as the module opens it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class LivePushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        // ImRelay is started alongside LocalBackend for the page's messaging.
        ImRelay.start()
        Variable.MOD_XX_USER_ID = "9"
        Variable.MOD_XX_USER_NAME = "青海主播"
        // Both permissions are granted on the application shadow before any page starts, so each
        // test runs with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * The title and start click come only after the push-url request is seen and the looper is
     * idle, so the form is filled after that answer has been handled. The function returns without
     * waiting for a room; each test waits for what it needs.
     */
    private fun startPush(): ModXingXiuLivePushActivity {
        Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuLivePush", null, null)
        val activity = Robolectric.buildActivity(ModXingXiuLivePushActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { LocalBackend.received.any { it.startsWith("GET live-service.example/anchorapi/qhnews/live/9/push_url/") } }
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.et_publish_title).setText("高原夜话")
        activity.findViewById<View>(R.id.tv_publish_start).performClick()
        return activity
    }

    @Test
    fun thePushStartsPausesResumesAndStopsAndTheClosePageOpens() {
        // Only this test registers a camera; the other test relies on ShadowCamera having none.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())   // the device's camera
        // Room-content requests are counted, and `before` is taken before the push starts, so
        // requests from other tests do not count.
        val contents = { LocalBackend.received.count { it.startsWith("POST live-service.example/clientapi/qhnews/live/room/") } }
        val before = contents()
        val activity = startPush()
        idleUntil { LocalBackend.received.any { it.startsWith("POST live-service.example/anchorapi/qhnews/live/9/create_room/") } }
        idleUntil { contents() > before }   // the room's answer is handled: the page asks for its content
        shadowOf(Looper.getMainLooper()).idle()
        // get(null) reads a static field, so this is the same pusher the engine's background and
        // foreground calls act on.
        val pusher = XXLiveEngine::class.java.getDeclaredField("mXXLivePusher").apply { isAccessible = true }.get(null) as TencentLivePusherImpl
        assertTrue(pusher.isPushing)
        // The push URL is the one the backend returned for room 2048.
        assertEquals("rtmp://live-service.example/push/2048", pusher.url)
        // The parent of the start button is the publish form, which is hidden once the push runs.
        assertEquals(View.GONE, (activity.findViewById<View>(R.id.tv_publish_start).parent as View).visibility)   // the publish form
        assertTrue(activity.findViewById<FrameLayout>(R.id.view_push).getChildAt(0) is SurfaceView)

        // didEnterBackground and didEnterForeground act on the pusher at once, so isPaused is
        // checked with no wait.
        XXLiveEngine.didEnterBackground()   // the app went to the background
        assertTrue(pusher.isPaused)
        XXLiveEngine.didEnterForeground()
        assertFalse(pusher.isPaused)

        activity.onBackPressed()   // the close dialog; its submit ends the live
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as XXCloseLiveDialog
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // The close_room request is sent first and the activity finishes after it, so both waits
        // are needed before the pusher's state is checked.
        idleUntil { LocalBackend.received.any { it.startsWith("POST live-service.example/anchorapi/qhnews/live/9/close_room/") } }
        idleUntil { activity.isFinishing }
        assertFalse(pusher.isPushing)
        // After closing, the page starts ModXingXiuPushCloseActivity.
        assertEquals(ModXingXiuPushCloseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutACameraThePushStartAnswersTheCameraErrorAndNoRoomIsCreated() {
        // A baseline of create_room requests, so the final comparison shows startPush added none.
        val rooms = { LocalBackend.received.count { it.startsWith("POST live-service.example/anchorapi/qhnews/live/9/create_room/") } }
        val before = rooms()
        startPush()
        // The error is shown as an AlertDialog; its message is the string
        // xx_push_disconnect_remind_message.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.xx_push_disconnect_remind_message), dialog.message.toString())
        val pusher = XXLiveEngine::class.java.getDeclaredField("mXXLivePusher").apply { isAccessible = true }.get(null) as TencentLivePusherImpl
        assertFalse(pusher.isPushing)
        assertEquals(before, rooms())
    }
}
