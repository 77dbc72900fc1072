package app.player

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.zenbefen.android.lib_hogeview.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerControlsViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val player = PlayerControlsView(activity).also { container.addView(it) }

    @Test
    fun playPauseSeekAndSpeedDriveThePlayer() {
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/news.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        player.setPlayBean(PlayBean("/sdcard/news.mp4"))
        val play = player.findViewById<View>(R.id.player_controller_play)
        play.performClick()
        assertTrue(player.videoPlayer!!.isPlaying)

        val seekBar = player.findViewById<SeekBar>(R.id.player_controller_seekbar)
        seekBar.progress = 30_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(30_000L, player.getCurrentPosition())

        player.findViewById<View>(R.id.player_action_speed).performClick()
        val menu = shadowOf(activity.application).latestPopupWindow.contentView as LinearLayout
        menu.getChildAt(0).performClick() // 2.0x
        assertEquals(2.0f, player.videoPlayer!!.playbackSpeed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(32_000L, player.getCurrentPosition())

        play.performClick()
        assertFalse(player.videoPlayer!!.isPlaying)
    }

    @Test
    fun fullScreenMovesThePlayerOverThePageAndBackLeavesIt() {
        player.setPlayBean(PlayBean("/sdcard/news.mp4"))
        player.play()
        player.findViewById<View>(R.id.player_action_full_screen).performClick()
        assertTrue(player.isFullScreen)
        assertSame(activity.findViewById(android.R.id.content), player.parent)

        assertTrue(PlayerSettings.getInstance().tryHandleBack(false))
        assertFalse(player.isFullScreen)
        assertSame(container, player.parent)
    }
}
