/*
 * Runs the app's startup in Robolectric and checks the Flutter engine, the method channel handlers
 * and the event channel from the Dart side. start launches the local backend and the app's
 * providers before each test, then takes the engine's Dart-side messenger so calls travel the way
 * Dart would send them. The call helper turns every reply into a value the tests compare.
 */
package app.flutter

import android.os.Looper
import androidx.startup.AppInitializer
import app.audioplayer.flutter.AudioPlayerPlugin
import backend.LocalBackend
import bridge.FlutterBridge
import com.idlefish.flutterboost.FlutterBoost
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.mod_flutter.FlutterChannel
import com.zenbefen.android.mod_flutter.startup.FlutterInitializer
import com.zenbefen.android.mod_flutter.startup.StatisticSDKInitializer
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bridge as the app's start joins it; the test plays the Dart side on the engine's channels. */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Messenger on the Dart side of the cached engine, set afresh in start for each test.
     */
    private lateinit var dart: BinaryMessenger

    @Before
    fun start() {
        LocalBackend.start()
        AppHost.createProviders(app)
        dart = FlutterBoost.instance().engine.dartExecutor.dartSide
    }

    /** A call from the Dart side: the reply, or "error:<code>" / "notImplemented". */
    private fun call(channel: String, method: String, args: Any?): Any? {
        // The default stays when no result method is called, which tells a missing reply apart
        // from a null success.
        var reply: Any? = "no reply"
        MethodChannel(dart, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error:$errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // Idling the main looper lets replies posted to it arrive before the value is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun theStartCreatesTheCachedEngineWithBoostAndTheChannels() {
        val initializers = AppInitializer.getInstance(app)
        // Both initializers must have run during startup, not on first use.
        assertTrue(initializers.isEagerlyInitialized(FlutterInitializer::class.java))
        assertTrue(initializers.isEagerlyInitialized(StatisticSDKInitializer::class.java))
        // The engine is looked up under FlutterBoost's id, so it was built and cached at startup.
        val engine = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)
        assertNotNull(engine)
        assertTrue(FlutterBoost.instance().plugin.delegate is HogeRouteDelegate)
        assertTrue(engine!!.plugins.has(FlutterPluginRegistrant::class.java))
        assertTrue(engine.plugins.has(AudioPlayerPlugin::class.java))
    }

    @Test
    fun dartCallsReachTheHandlerAndNativeCallsAndEventsReachDart() {
        val language = JSONObject(call(FlutterChannel.METHOD_CHANNEL, "getHMASLanguageInfo",
            mapOf("methodName" to "getSystemLanguage")) as String)
        assertEquals("1", language.getString("success"))
        // The system language result is the default locale's string form.
        assertEquals(java.util.Locale.getDefault().toString(), language.getString("result"))
        assertEquals("{\"isExamining\":\"0\"}", call(FlutterChannel.METHOD_CHANNEL, "getDynamicConfig", null))
        // An unknown method invokes no result callback at all, not even notImplemented.
        assertEquals("no reply", call(FlutterChannel.METHOD_CHANNEL, "noSuchMethod", null))
        // a language with no strings folder of its own answers the default strings
        val strings = JSONObject(call(FlutterChannel.METHOD_CHANNEL, "getHMASLanguageInfo",
            mapOf("methodName" to "getLanguageMap", "arguments" to mapOf("languageCode" to "fr_FR"))) as String)
        assertEquals(app.getString(com.zenbefen.android.lib_base.R.string.app_name), strings.getJSONObject("result").getString("app_name"))
        // subscriptions are kept per account and read back
        call(FlutterChannel.METHOD_CHANNEL, "hmasStateManage", mapOf("methodName" to "setSubscribe",
            "arguments" to mapOf("subscribeID" to "column9", "isSubscribed" to "1")))
        // The subscribed flag goes in as "1" and is read back as the string "true".
        assertEquals("{\"isSubscribed\":\"true\"}", call(FlutterChannel.METHOD_CHANNEL, "hmasStateManage",
            mapOf("methodName" to "getIsSubscribed", "arguments" to mapOf("subscribeID" to "column9"))))
        assertEquals("[\"column9\"]", call(FlutterChannel.METHOD_CHANNEL, "hmasStateManage",
            mapOf("methodName" to "getIsSubscribedArray", "arguments" to emptyMap<String, Any>())))
        call(FlutterChannel.METHOD_CHANNEL, "setNativeTabBarHidden", mapOf("setTabBarHidden" to true))
        // The hidden flag comes back as a Boolean, not a string.
        assertEquals(true, call(FlutterChannel.METHOD_CHANNEL, "getNativeTabBarHidden", null))

        // native -> Dart: FlutterBridge (CommonMethods' calls) reaches what the Dart side set on the channel
        MethodChannel(dart, FlutterChannel.METHOD_CHANNEL).setMethodCallHandler { call, result ->
            result.success("dart got ${call.method} ${call.arguments}")
        }
        var answer: Any? = null
        FlutterBridge.invokeMethod("hmasLikes", "{\"id\":\"7\"}") { answer = it }
        // The answer is checked without idling, so the Dart reply arrives within the invokeMethod
        // call.
        assertEquals("dart got hmasLikes {\"id\":\"7\"}", answer)

        // the event channel keeps the sink Dart's listen gave and sends the app's events
        val events = ArrayList<Any?>()
        // Dart's side of the event channel decodes each envelope, so events compare as plain maps.
        dart.setMessageHandler(FlutterChannel.EVENT_CHANNEL) { message, _ ->
            events.add(io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(message))
        }
        // listen goes through the method codec and makes the native side keep the sink.
        call(FlutterChannel.EVENT_CHANNEL, "listen", null)
        FlutterChannel.sendEventMessage("sendAudioPlayData", mapOf("data" to "{\"state\":\"play\"}"))
        // Each event arrives as its name plus the params map.
        assertEquals(listOf(mapOf("eventName" to "sendAudioPlayData", "params" to mapOf("data" to "{\"state\":\"play\"}"))), events)
    }

    @Test
    fun theCacheCallsAnswerTheCacheSizeAndClearIt() {
        // The IO scheduler runs inline, so size and clear finish before call returns; the reset in
        // finally keeps the other tests unaffected.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() }
        try {
            // A 2048-byte file in the image disk cache folder gives a known lower bound.
            java.io.File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("1.0").writeBytes(ByteArray(2048))
            val size = JSONObject(call(FlutterChannel.METHOD_CHANNEL, "getImageCacheSize", null) as String).getString("size")
            // At least, because other cached files may add to the size.
            assertTrue(size, size.toLong() >= 2048)
            // Clearing answers the size text "0M", after which the size reads "0".
            assertEquals("0M", call(FlutterChannel.METHOD_CHANNEL, "clearImageCache", null))
            assertEquals("{\"size\":\"0\"}", call(FlutterChannel.METHOD_CHANNEL, "getImageCacheSize", null))
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset()
        }
    }

    @Test
    fun theVersionCheckAsksTheConfigsApiAndTellsTheAppIsCurrent() {
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()   // the Flutter page's activity
        call(FlutterChannel.METHOD_CHANNEL, "checkVersionUpdate", null)
        val current = app.getString(com.zenbefen.android.lib_base.R.string.hmas_already_the_latest_version)
        // The check is asynchronous, so the test idles until the latest toast shows the
        // already-latest text.
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == current }   // not "check failed"
    }
}
