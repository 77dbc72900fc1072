/*
 * Registers EventChanneIPlugin on a FlutterEngine and listens on the Dart side of its channel by
 * decoding each envelope the plugin sends. An event handed over before Dart sends listen is
 * dropped. After that, the plugin forwards page events as a map with eventName and a JSON data
 * string, and relays the media state local broadcast as an audio_play_back event. The required
 * order is: register, set the Dart handler, send listen, then deliver events.
 */
package com.zenbefen.android.factory

import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenbefen.android.factory.constants.Constants
import com.zenbefen.android.factory.flutter.channel.EventChanneIPlugin
import com.zenbefen.android.library.bean.EventBean
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The module's Flutter event channel on the engine stand-in: once the Dart side listens, the module's page events
 * (handed over as its Flutter page does) and the audio broadcasts reach Dart.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterEventChannelTest {
    /**
     * Both sides must use this exact channel name, or Dart's handler never receives the plugin's
     * messages.
     */
    private val channel = "flutter.io/native_event_channel_method"

    @Test
    fun theDartSideListensAndGetsThePageAndAudioEvents() {
        val app = RuntimeEnvironment.getApplication()
        val engine = FlutterEngine(app)
        val plugin = EventChanneIPlugin.registerWith(app, engine)
        val dart = engine.dartExecutor.dartSide
        val events = mutableListOf<Any?>()
        // decodeEnvelope unwraps a success envelope and throws on an error envelope, so only
        // successful events reach the list.
        dart.setMessageHandler(channel) { message, _ -> events += StandardMethodCodec.INSTANCE.decodeEnvelope(message) }

        plugin.handleMessage(EventBean("news", Constants.ACTION_ON_RESUME, "/detail"))   // not listening yet: dropped
        assertTrue(events.isEmpty())
        // listen is the method an event channel's stream handler expects; the empty reply callback
        // ignores its answer.
        dart.send(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall("listen", null))) { }

        plugin.handleMessage(EventBean("news", Constants.ACTION_ON_RESUME, "/detail"))
        // single() also proves the event sent before listening was not queued and delivered late.
        val resume = events.single() as Map<*, *>
        assertEquals("onResume", resume["eventName"])
        assertEquals("news", JSONObject(resume["data"] as String).getString("sign"))
        assertEquals("/detail", JSONObject(resume["data"] as String).getString("router"))

        // The action is the package name plus .media.state. LocalBroadcastManager delivers through
        // the main looper, so the looper is drained before the last event is read.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(app.packageName + ".media.state").putExtra("state", "play"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("eventName" to "audio_play_back", "state" to "play"), events.last())
    }
}
