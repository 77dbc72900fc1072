/*
 * Exercises PlayerControlsView against Robolectric's shadow media player. The view is added to a
 * container inside an activity, and a media info provider makes only /sdcard/news.mp4 a source of
 * 60 seconds. The tests click the view's own controls and idle or advance the main looper so the
 * player's prepare, seek and completion steps run. They cover play and pause, the total time
 * label, seeking, the speed popup, the error text for a source that cannot be opened, and moving
 * into and out of full screen.
 */
package app.player

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenbefen.android.lib_hogeview.R
import com.zenbefen.android.lib_hogeview.view.player.MediaEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerControlsViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * The player starts inside container, so full screen can be checked as a move to the content
     * view and then back to container.
     */
    private val player = PlayerControlsView(activity).also { container.addView(it) }

    /**
     * This runs for every test instance, so each test sees the same provider.
     */
    init {
        // the host's part: what the source holds, as the device's decoder would know it
        ShadowMediaPlayer.setMediaInfoProvider { if (it == DataSource.toDataSource("/sdcard/news.mp4")) MediaInfo(60_000, 0) else null }
    }

    @Test
    fun aSourceWithADurationPlaysSeeksChangesSpeedAndCompletesThroughTheMediaPlayer() {
        player.setPlayBean(PlayBean("/sdcard/news.mp4"))
        val play = player.findViewById<View>(R.id.player_controller_play)
        play.performClick()
        shadowOf(Looper.getMainLooper()).idle()   // prepared, then started
        assertTrue(player.videoPlayer!!.isPlaying)
        // The 60 000 ms from the media info is shown as 01:00.
        assertEquals("01:00", player.findViewById<TextView>(R.id.player_progress_total).text.toString())

        val seekBar = player.findViewById<SeekBar>(R.id.player_controller_seekbar)
        // Progress is in milliseconds, so 30 000 is the midpoint of the 60-second source. The seek
        // happens when tracking stops, so the listener's stop callback is called directly.
        seekBar.progress = 30_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30_000L, player.getCurrentPosition())

        player.findViewById<View>(R.id.player_action_speed).performClick()
        // The speed choices open in a popup window whose content is a LinearLayout with one row
        // per speed.
        val menu = shadowOf(activity.application).latestPopupWindow.contentView as LinearLayout
        menu.getChildAt(0).performClick() // 2.0x
        assertEquals(2.0f, player.videoPlayer!!.playbackSpeed)

        play.performClick()
        assertFalse(player.videoPlayer!!.isPlaying)
        play.performClick()
        // From the 30-second mark, 30 seconds of media remain, which takes about 15 seconds at
        // 2.0x. Advancing 31 seconds reaches the end either way, and completion leaves the seek
        // bar at its max.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(MediaEngine.State.COMPLETED, player.videoPlayer!!.state)
        assertEquals(seekBar.max, seekBar.progress)
    }

    @Test
    fun aSourceThePlayerCantOpenShowsTheError() {
        // The provider gives no media info for this path, and the test expects that to end as a
        // playback error.
        player.setPlayBean(PlayBean("/sdcard/missing.mp4"))
        player.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.videoPlayer!!.isPlaying)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.player_error_text).visibility)
    }

    @Test
    fun fullScreenMovesThePlayerOverThePageAndBackLeavesIt() {
        player.setPlayBean(PlayBean("/sdcard/news.mp4"))
        player.play()
        shadowOf(Looper.getMainLooper()).idle()
        player.findViewById<View>(R.id.player_action_full_screen).performClick()
        assertTrue(player.isFullScreen)
        // In full screen the player is moved into the activity's android.R.id.content.
        assertSame(activity.findViewById(android.R.id.content), player.parent)

        // Back is handled through the shared PlayerSettings instance. It returns true when it used
        // the press to leave full screen.
        assertTrue(PlayerSettings.getInstance().tryHandleBack(false))
        assertFalse(player.isFullScreen)
        assertSame(container, player.parent)
    }
}
