/*
 * Opens the mixed media live detail for a channel id through Go2Util.startDetailActivity and
 * builds the activity from the captured intent. The tests then check which fragment the activity
 * adds for the channel's type. A video channel gets the video page with its title, stream URL,
 * programme list and video grid. A radio channel gets the audio page, which stores the channel on
 * back and is restored when the activity is recreated. An unknown id gets no page. Controllers are
 * destroyed after each test, and LocalBackend starts before each.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.widget.ListView
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailAudioFragment
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment
import com.zenbefen.android.factory.modmixmediastyle3.R
import com.zenbefen.android.factory.player.VideoPlayerBase
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.util.SharedPreferenceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mixed media live detail, opened as Go2Util opens it: the channel, the fragment its type picks, programmes. */
@RunWith(RobolectricTestRunner::class)
class MixMediaModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() = LocalBackend.start()

    /**
     * The channel id travels as the "id" extra of the detail intent; the intent is built into the
     * Style3 LiveDetail1 activity.
     */
    private fun open(id: String): ModMixMediaStyle3LiveDetail1Activity {
        Go2Util.startDetailActivity(app, "mixmedia", "ModMixMediaStyle3LiveDetail1", null, Bundle().apply { putString("id", id) })
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ModMixMediaStyle3LiveDetail1Activity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun aVideoChannelPlaysItsStreamOverItsProgrammesAndVideoColumns() {
        val activity = open("1")
        // The page fragment is added only after the channel has loaded, so the test waits for it.
        idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        val page = activity.supportFragmentManager.fragments.single()
        // Both checks together require that the fragment added is the video page and not the audio
        // one.
        assertTrue(page is ModMixMediaStyle3LiveDetailVideoFragment && page !is ModMixMediaStyle3LiveDetailAudioFragment)
        val root = page.requireView()
        val title = root.findViewById<TextView>(R.id.live_detail_title)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("新闻综合频道", title.text.toString())
        // The player is taken as the first child of the video layout.
        val player = (root.findViewById<android.view.ViewGroup>(R.id.video_layout)).getChildAt(0) as VideoPlayerBase
        assertEquals("http://cdn.example/factory/live/1.m3u8", player.videoUrl)

        // The programme list is the root view of the page's only child fragment.
        val programs = page.childFragmentManager.fragments.single().requireView() as ListView
        idleUntil { programs.adapter != null }
        // Each item is the time, two spaces, then the programme title.
        assertEquals(listOf("07:00  早间新闻", "08:30  生活帮", "12:00  午间新闻"), (0 until programs.adapter.count).map { programs.adapter.getItem(it) })
        assertEquals(1, programs.checkedItemPosition)

        // three video columns, two to a row
        val vods = root.findViewById<ListView>(R.id.vod_list)
        idleUntil { vods.adapter != null }
        // Three columns placed two to a row need ceil(3 / 2) = 2 rows.
        assertEquals(2, vods.adapter.count)
    }

    @Test
    fun aRadioChannelGetsTheAudioPageWhichKeepsTheChannelOnBack() {
        val activity = open("2")
        idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(activity.supportFragmentManager.fragments.single() is ModMixMediaStyle3LiveDetailAudioFragment)
        // The back key is sent straight to the activity's onKeyDown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
        // The channel id is read back from preferences under LAST_AUDIO_CHANNEL, with "" when
        // nothing was stored.
        assertEquals("2", SharedPreferenceService.getInstance(app).get(ModMixMediaStyle3LiveDetailAudioFragment.LAST_AUDIO_CHANNEL, ""))
    }

    @Test
    fun theAudioPageComesBackWhenTheSystemMakesThePageAgain() {
        val activity = open("2")
        idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        // The controller from `open` recreates the activity, and the new instance it returns is
        // checked.
        val again = opened.last().recreate().get() as ModMixMediaStyle3LiveDetail1Activity
        assertTrue(again.supportFragmentManager.fragments.any { it is ModMixMediaStyle3LiveDetailAudioFragment })
    }

    @Test
    fun anUnknownChannelShowsNoPage() {
        val activity = open("404")   // the backend holds no channel 404: its answer is empty
        // The test waits until the request for channel 404 has been sent.
        idleUntil { LocalBackend.received.any { it.endsWith("channel_id=404") } }
        // The pause lets the empty answer arrive from the backend, and idling then runs any posted
        // work, so the checks below see the handled answer.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertFalse(activity.supportFragmentManager.fragments.any {
            it is ModMixMediaStyle3LiveDetailVideoFragment || it is ModMixMediaStyle3LiveDetailAudioFragment
        })
    }
}
