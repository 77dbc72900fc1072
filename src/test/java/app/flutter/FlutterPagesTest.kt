/*
 * Drives the app's Flutter pages under Robolectric. Each test starts the local backend and the
 * providers, sets FlutterBoost up on the test's application, and then acts as Dart by sending
 * method-channel messages from the engine's Dart-side messenger. Links are pushed through
 * FlutterRouter. The intent the router starts is built into its container activity as Android
 * would build it, so the tests check what the container receives. The audio test and the
 * platform-view test both go through the call helper, which reads its reply only after the main
 * looper has run the handlers.
 */
package app.flutter

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import backend.LocalBackend
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.zenbefen.android.comp_webview.WebActivity
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager
import com.zenbefen.android.mod_flutter.activity.HogeFlutterActivity
import com.zenbefen.android.mod_flutter.activity.HogeFlutterTransparentActivity
import com.zenbefen.android.mod_flutter.startup.FlutterBoostInitializer
import com.zenbefen.android.mod_home.activity.HomeActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import router.FlutterRouter

/** Flutter pages: their containers as the route delegate opens them, and what Dart drives on them. */
@RunWith(RobolectricTestRunner::class)
class FlutterPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The engine's Dart-side messenger: messages sent on it reach the Android handlers as if Dart
     * had sent them. It is set in start after FlutterBoost is created, so it is ready before any
     * test body runs.
     */
    private lateinit var dart: BinaryMessenger

    @Before
    fun start() {
        // The local backend must be running before a page or view fetches anything; the
        // platform-view test later checks the requests it logged in LocalBackend.received.
        LocalBackend.start()
        AppHost.createProviders(app)
        // androidx.startup runs an initializer once per JVM: FlutterBoost is set up again on this test's app
        FlutterBoostInitializer().create(app)
        dart = FlutterBoost.instance().engine.dartExecutor.dartSide
    }

    /**
     * Sends one method call as Dart would and returns the Android handler's answer. The Result
     * callback fills in reply only when the main looper is idled, so idle must come before return.
     * If no callback fires, the caller gets the literal "no reply". An error comes back as
     * "error:<code> <message>" and an unhandled method as "notImplemented", so tests can compare
     * plain values.
     */
    private fun call(channel: String, method: String, args: Any?): Any? {
        var reply: Any? = "no reply"
        MethodChannel(dart, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error:$errorCode $errorMessage" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** A Flutter link as the app opens it, then its container started as Android would. */
    private fun openFlutterPage(link: String, from: Activity, args: Map<String, Any?>? = null): HogeFlutterActivity {
        // push must report that it handled the link. The activity it starts is only recorded by
        // Robolectric, so it is taken back as the next started intent.
        assertTrue(FlutterRouter.push(link, from, args))
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<HogeFlutterActivity>
        // setup runs create, start and resume, so the page has parsed its intent extras by the
        // time it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun flutterLinksOpenTheirContainersAndNativeRoutesTheirPages() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The path's last segment becomes the page url, f_news_list, and the query column=3
        // arrives in urlParams as the string "3".
        val page = openFlutterPage("hmas://news/f_news_list?column=3", home)
        assertEquals(HogeFlutterActivity::class.java, page.javaClass)
        assertEquals("f_news_list", page.url)
        assertEquals("3", page.urlParams["column"])

        // A pageTransparent value of "1" inside the custom parameters selects the transparent
        // container; here the caller is the first page, not the plain activity.
        val transparent = openFlutterPage("hmas://news/f_share", page,
            mapOf("hmas_page_custom_parameter" to mapOf("pageTransparent" to "1")))
        assertEquals(HogeFlutterTransparentActivity::class.java, transparent.javaClass)

        // custom parameters over 256 KB travel in a temporary file, which the page reads back and deletes
        val big = "x".repeat(300 * 1024)
        FlutterRouter.push("hmas://news/f_long", page, mapOf("hmas_page_custom_parameter" to hashMapOf("text" to big)))
        val intent = shadowOf(app).nextStartedActivity
        // The intent does not carry the 300 KB text itself. It carries only the temp file's path,
        // under hmas_pass_binder_data_temp_file inside the custom parameters of the url_param
        // extra.
        val file = java.io.File(((intent.getSerializableExtra("url_param") as Map<*, *>)
            ["hmas_page_custom_parameter"] as Map<*, *>)["hmas_pass_binder_data_temp_file"] as String)
        assertTrue(file.exists())
        val bigPage = Robolectric.buildActivity(HogeFlutterActivity::class.java, intent).setup().get()
        assertEquals(big, (bigPage.urlParams["hmas_page_custom_parameter"] as Map<*, *>)["text"])
        // Once the page has read the file it is deleted, so it does not outlive the page's start.
        assertTrue(!file.exists())

        // Dart asks for a native page: the delegate opens it through the router
        FlutterBoost.instance().plugin.delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder()
            .pageName("/home/default").arguments(hashMapOf<String, Any>("hmas_page_sign" to "home")).build())
        // The router resolves the page name /home/default, and the delegate's action shows up as
        // HomeActivity being the next started activity.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAudioPluginDrivesTheAppsPlayer() {
        // An f_audio container is running before the player is driven over the hmas_audio_player
        // channel.
        openFlutterPage("hmas://audio/f_audio", Robolectric.buildActivity(Activity::class.java).setup().get())
        // what the two sources hold (ten minutes each), as the device's decoder would know it
        listOf("a1", "a2").forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/$it.m3u8"), ShadowMediaPlayer.MediaInfo(600_000, 0)) }
        val playData = listOf(
            mapOf("id" to "a1", "title" to "Morning news", "m3u8" to "http://cdn.example/a1.m3u8"),
            mapOf("id" to "a2", "title" to "Evening news", "m3u8" to "http://cdn.example/a2.m3u8"))
        // setPlayData answers with the fixed string "over init playAudio". Index 1 selects the
        // second item, a2. The channelData title becomes each audio's subTitle, which is checked
        // here on item 1.
        assertEquals("over init playAudio", call("hmas_audio_player", "setPlayData",
            mapOf("playData" to playData, "index" to 1, "channelData" to mapOf("title" to "Radio"))))
        val player = AudioPlayerManager.player
        assertEquals(2, player.audioList.size)
        assertEquals(1, player.currentIndex)
        assertEquals("Radio", player.getAudio(1)!!.subTitle)
        // State is 1 right after setPlayData; the pause below later shows up as playState 2 in the
        // JSON.
        assertEquals(1, AudioPlayerManager.state)

        call("hmas_audio_player", "setAudioPlaySpeed", mapOf("playSpeed" to 1.5))
        call("hmas_audio_player", "setAudioPlayState", mapOf("state" to "pause"))
        // getPlayAudioData answers with a JSON string describing the current item: id a2 at index
        // 1, the 1.5 speed just set, and the paused state.
        val data = JSONObject(call("hmas_audio_player", "getPlayAudioData", null) as String)
        assertEquals("a2", data.getString("id"))
        assertEquals(1.5, data.getDouble("playSpeed"), 0.0)
        assertEquals(2, data.getInt("playState"))

        // setPlayIndex moves the current index, and index 0 is the a1 item titled Morning news.
        call("hmas_audio_player", "setPlayIndex", mapOf("index" to 0))
        assertEquals("Morning news", player.getAudio(player.currentIndex)!!.title)
        call("hmas_audio_player", "clearPlayData", mapOf("clearPlayData" to true))
        // Clearing does not empty the list: a single item with an empty id is left.
        assertEquals(listOf(""), player.audioList.map { it.id })
        // A method the plugin does not handle reaches notImplemented, not an error.
        assertEquals("notImplemented", call("hmas_audio_player", "noSuchMethod", null))
    }

    @Test
    fun thePlatformViewShowsTheNewsTemplateAndSendsLinksToTheRouter() {
        val page = openFlutterPage("hmas://news/f_news_detail", Robolectric.buildActivity(Activity::class.java).setup().get())
        val params = mapOf("hmas_html" to "<html><body><h1>{{title}}</h1></body></html>", "hmas_attachments" to "[]",
            "hmas_sign" to "zhengwen", "title" to "Lake Qinghai birds return")
        // Creating a platform view on the flutter/platform_views channel answers with the view id.
        // The params give an HTML template with a {{title}} placeholder, the attachments and the
        // title, and the view fills the placeholder with the title before loading.
        assertEquals(7, call("flutter/platform_views", "create",
            mapOf("id" to 7, "viewType" to "hmas_native_news_webview", "params" to params)))
        val view = FlutterBoost.instance().engine.platformViewsController.getPlatformViewById(7).view as HogeWebView
        // The view is built on the running page's context, not on the application.
        assertSame(page, view.context)
        // The template is loaded only after the main looper runs, so the looper is idled before
        // the WebView's last loaded data is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(view.iWebView as WebView).lastLoadDataWithBaseURL
        assertTrue(shown.data.contains("<h1>Lake Qinghai birds return</h1>"))

        // given only the news id, the view loads the detail from the news API and renders its template
        assertEquals(8, call("flutter/platform_views", "create",
            mapOf("id" to 8, "viewType" to "hmas_native_news_webview", "params" to mapOf("id" to "7"))))
        val byId = FlutterBoost.instance().engine.platformViewsController.getPlatformViewById(8).view as HogeWebView
        // With only an id, the detail comes from the backend off the main thread, so the test
        // waits until the WebView has loaded something.
        idleUntil { shadowOf(byId.iWebView as WebView).lastLoadDataWithBaseURL != null }
        // The request path carries the id taken from the params.
        assertTrue(LocalBackend.received.any { it.startsWith("GET backend.example/hmas/news/detail?id=7") })
        // The rendered page holds text from the backend's detail for id 7, which shows the
        // template was filled from the fetched data.
        assertTrue(shadowOf(byId.iWebView as WebView).lastLoadDataWithBaseURL.data.contains("bar-headed geese"))

        // a link tapped in the page goes to the app's router: an https link to the web container
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://backend.example/hmas/page.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // shouldOverrideUrlLoading returns true for the https link, so the WebView does not load
        // it itself; instead the router opens WebActivity with the link in its url extra.
        assertTrue(view.iWebClientListener.shouldOverrideUrlLoading(view.iWebView as WebView, request))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://backend.example/hmas/page.html", web.getStringExtra("url"))
    }
}
