/*
 * Checks the calls that the module's Flutter page answers on its method channel. Setup starts the
 * local backend, opens the page with FlutterUtil.goFlutterActivity, builds it from the queued
 * intent and wraps its engine's Dart side in a MethodChannel. send invokes a method as Dart would
 * and drains the main looper, collecting the reply into a one-slot array. call returns that slot,
 * optionally first polling in 50 ms steps for replies that wait on the backend. The tests cover
 * stored request data, browsing history, collections, unknown methods and the comment count.
 */
package com.zenbefen.android.factory

import android.os.Looper
import backend.LocalBackend
import com.zenbefen.android.factory.flutter.FlutterUtil
import com.zenbefen.android.hmas.idleUntil
import io.flutter.embedding.android.HogeFlutterActivity
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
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
import java.time.Duration

/**
 * The module's Flutter method channel (flutter.io/native_channel_method) on the engine stand-in: the module's Flutter
 * page (FlutterUtil.goFlutterActivity) puts MethodChannelPlugin on its engine; the Dart side's calls reach it and the
 * replies come back.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterMethodChannelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dart: MethodChannel

    @Before
    fun openTheModulesFlutterPage() {
        LocalBackend.start()
        FlutterUtil.goFlutterActivity(app, "news", "/news/list")
        val page = Robolectric.buildActivity(HogeFlutterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("/news/list", page.initialRoute)
        dart = MethodChannel(page.flutterEngine!!.dartExecutor.dartSide, "flutter.io/native_channel_method")
    }

    /** Calls the method as Dart does; its reply ("notImplemented" for an unknown name) comes in the array, null till then. */
    private fun send(method: String, args: Map<String, Any?>?): Array<Any?> {
        // A one-element array lets the anonymous Result write back into send's scope. The slot
        // stays null if no reply arrives.
        val reply = arrayOfNulls<Any>(1)
        dart.invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply[0] = result }
            // Errors become a string that starts with error, so a failed assertion shows the error
            // code instead of a bare null.
            override fun error(code: String, message: String?, details: Any?) { reply[0] = "error $code" }
            override fun notImplemented() { reply[0] = "notImplemented" }
        })
        // Drains the main looper so replies posted there have run; replies that depend on the
        // backend may still be null here.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** The reply, or null when none came; with [wait], the reply that the backend's answer gives. */
    private fun call(method: String, args: Map<String, Any?>? = null, wait: Boolean = false): Any? =
        send(method, args).also { if (wait) idleUntil(Duration.ofMillis(50)) { it[0] != null } }[0]

    @Test
    fun aDartCallReachesTheMethodAndItsReplyComesBack() {
        val url = "http://backend.example/factory/news/list?column_id=3"
        // storageRequestData answers true. The list is then read back under the same url as a JSON
        // array string.
        assertEquals(true, call("storageRequestData", mapOf("url" to url, "data" to listOf(mapOf("id" to "31", "title" to "Kept")))))
        assertEquals("Kept", JSONArray(call("obtainRequestData", mapOf("url" to url)) as String).getJSONObject(0).getString("title"))
        assertEquals("notImplemented", call("noSuchMethod"))
    }

    @Test
    fun dataNeverStoredForAUrlComesBackEmpty() {
        // A url that was never stored has no entry, so the reply is null rather than an empty
        // string.
        assertEquals(null, call("obtainRequestData", mapOf("url" to "http://backend.example/factory/news/list?column_id=9")))
    }

    @Test
    fun historyAndCollectionsAreKeptOnTheDevice() {
        call("addBrowsingHistory", mapOf("content_id" to "41", "module_id" to "news", "title" to "Read", "link" to "http://x.example/41"))
        assertEquals("{\"41\":\"1\"}", call("readBrowsingHistory"))

        call("addCollectionData", mapOf("content_id" to "52", "module_id" to "news", "title" to "Liked"))
        assertEquals("Liked", JSONArray(call("readCollectionList") as String).getJSONObject(0).getString("title"))
        call("cancelCollectionData", mapOf("content_id" to "52"))
        // After cancelling, the collection list reads back as an empty JSON array, not null.
        assertEquals("[]", call("readCollectionList"))
    }

    @Test
    fun theCommentCountComesFromTheCommentApiAndNeedsBothIds() {
        val noModule = send("getCommentCount", mapOf("id" to "7"))   // asked first: no request, no reply
        assertEquals("2", call("getCommentCount", mapOf("id" to "7", "moduleId" to "news"), wait = true))
        assertEquals("0", call("getCommentCount", mapOf("id" to "8", "moduleId" to "news"), wait = true))
        // Checked only after the later calls have waited on the backend, so any late reply to the
        // id-only call would have arrived by now.
        assertEquals(null, noModule[0])
        // A request ending in mod_uniqueid=null would mean the id-only call reached the backend.
        // The absent request and the present one for cid 7 together show only the full call did.
        assertFalse(LocalBackend.received.any { it.contains("factory/comment/count?a=count&cid=7&mod_uniqueid=null") })
        assertTrue(LocalBackend.received.any { it.contains("factory/comment/count?a=count&cid=7") })
    }
}
