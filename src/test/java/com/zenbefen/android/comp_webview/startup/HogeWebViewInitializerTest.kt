/*
 * Tests the web bridge that the startup initializers set up. It checks that the bridge's callback
 * is a WebViewCallBack, and that pages call handlers through hmasBridge.send and get their answers
 * back as onCallback scripts. The helpers open a web page through FlutterRouter and call the
 * bridge by reflection, returning the last script the WebView evaluated. One test drives a Flutter
 * channel from the Dart side to sign out and back in, and checks that a waiting needlogin call is
 * answered and its page reloaded. Another long-presses an image in a news detail page and saves it
 * through the options menu.
 */
package com.zenbefen.android.comp_webview.startup

import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import app.dialog.OptionsDialog
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.mod_newsdetail.NewsDetailActivity
import org.robolectric.shadows.ShadowDialog
import android.os.Environment
import java.io.ByteArrayOutputStream
import android.view.View
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$web`
import com.zenbefen.android.comp_webview.WebActivity
import com.idlefish.flutterboost.FlutterBoost
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.mod_flutter.FlutterChannel
import com.zenbefen.android.mod_flutter.startup.FlutterBoostInitializer
import io.flutter.plugin.common.MethodChannel
import com.zenbefen.android.hoowebsdk.HooWebManager
import com.zenbefen.android.hoowebsdk.R
import com.zenbefen.android.hoowebsdk.webactivity.HooWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.FlutterRouter

@RunWith(RobolectricTestRunner::class)
class HogeWebViewInitializerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // the app's start: the manifest's startup provider runs the initializers (HogeWebViewInitializer after the config centre)
        AppHost.createProviders(app)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$web`())   // the route table as the app has it
    }

    /**
     * The router may start the activity from work posted to the main looper, so this waits until
     * an intent is queued before building WebActivity from it.
     */
    private fun openWeb(url: String): HooWebFragment {
        assertTrue(FlutterRouter.open(url, app))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HooWebFragment
    }

    /** The page calls the bridge as its script does: hmasBridge.send(handler, data, callbackId); the answer is the script the bridge runs. */
    private fun callFromPage(web: WebView, handler: String, data: String, callbackId: String): String? {
        // The bridge object is taken from the JavaScript interfaces added to the shadow WebView
        // under "hmasBridge".
        val bridge = shadowOf(web).getJavascriptInterface("hmasBridge")
        bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, handler, data, callbackId)
        shadowOf(Looper.getMainLooper()).idle()
        // This returns the last script evaluated, not necessarily one for this call. A handler
        // that answers nothing leaves an earlier script, or null, in place.
        return shadowOf(web).lastEvaluatedJavascript
    }

    @Test
    fun thePageCallsTheBridgeAndTheHandlersAnswerAndActOnThePage() {
        // The initializers must have installed this callback, since it is what routes the bridge's
        // handlers.
        assertTrue(HooWebManager.hooWebCallBack is WebViewCallBack)
        val page = openWeb("https://news.example/a.html")
        val web = page.innerWebView

        // an app handler: the answer comes back to the page's callback
        val answer = callFromPage(web, "getSystemInfo", "{}", "cb1")!!
        // The escaped JSON has to start with deviceInfo and carry "hmas_demo", the value the
        // config supplies. The failure message shows the whole answer.
        assertTrue(answer, answer.startsWith("hmasBridge.onCallback(\"cb1\",\"{\\\"deviceInfo\\\":{") && answer.contains("hmas_demo"))

        // hoo/ui handlers: hide the bar, show the share button
        callFromPage(web, "hideTopView", """{"isShow":"0"}""", "cb2")
        assertEquals(View.GONE, page.actionBar.visibility)
        callFromPage(web, "shareTo", """{"showShareButton":"1"}""", "cb3")
        assertEquals(View.VISIBLE, page.actionBar.rightButton.visibility)

        // linkTo opens the link the way the app opens links, and tells the page it did
        assertEquals("hmasBridge.onCallback(\"cb4\",\"true\")", callFromPage(web, "linkTo", """{"outlink":"https://news.example/b.html"}""", "cb4"))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://news.example/b.html", shadowOf(app).nextStartedActivity.getStringExtra("url"))

        // goAbort closes the page
        assertEquals("hmasBridge.onCallback(\"cb5\",\"true\")", callFromPage(web, "goAbort", "{}", "cb5"))
        // goAbort finishes the activity that holds the page.
        assertTrue(page.requireActivity().isFinishing)
    }

    @Test
    fun aDartLoginNoticeAnswersTheWaitingNeedloginCallAndReloadsThePage() {
        FlutterBoostInitializer().create(app)   // set up again on this test's app (androidx.startup runs it once per JVM)
        // Dart's notices on the app's Flutter channel, as the Flutter login page sends them
        val dart = MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, FlutterChannel.METHOD_CHANNEL)
        // The logout notice comes first, so the later needlogin call finds no signed-in user.
        dart.invokeMethod("postNativeNotification", mapOf("name" to "hmas_UserLogout"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = openWeb("https://news.example/a.html")
        val web = page.innerWebView

        // signed out, a call that needs the user opens the login page and waits
        callFromPage(web, "getHMASUserInfo", """{"needlogin":"1"}""", "cb")
        // The check is written as "!= true" so that a null last script also passes: the page must
        // not be answered before the login.
        assertTrue(shadowOf(web).lastEvaluatedJavascript?.startsWith("hmasBridge.onCallback(\"cb\"") != true)
        // Loading a blank page means the later lastLoadedUrl of a.html can only come from the
        // reload the login triggers.
        web.loadUrl("about:blank")

        dart.invokeMethod("postNativeNotification", mapOf("name" to "hmas_GetUserInfoOnLogin"))
        shadowOf(Looper.getMainLooper()).idle()
        // The login notice answers the call that was waiting on its "cb" id.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("hmasBridge.onCallback(\"cb\""))
        assertEquals("https://news.example/a.html", shadowOf(web).lastLoadedUrl)   // the page is loaded again
    }

    @Test
    fun linkToWithoutALinkAnswersTheError() {
        val web = openWeb("https://news.example/a.html").innerWebView
        // Without an outlink, linkTo opens nothing and answers with an error string that names the
        // missing argument.
        assertEquals("hmasBridge.onCallback(\"cb\",\"error: without argument [outlink]\")", callFromPage(web, "linkTo", """{"title":"x"}""", "cb"))
    }

    @Test
    fun aLongPressedImageOfANewsPageCanBeSavedToTheAlbum() {
        ARouter.getInstance().build("/news_detail/NewsInfoStyle1")
            .withString("hmas_page_custom_parameter", """{"hmas_html":"<p>news</p>","hmas_attachments":"{}"}""").navigation(app)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The detail view wraps its WebView, and the cast fails if it holds any other kind of
        // view.
        val web = detail.binding.webView.iWebView as WebView
        callFromPage(web, "longPressImage", "{}", "cb")
        // the page's script answers with the image's data
        assertEquals("javascript:window.getBase64ImageString()", shadowOf(web).lastEvaluatedJavascript)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // evaluateJavascript hands back a JSON value, so the base64 is wrapped in quotes just as a
        // string result from the script would be.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"")
        val menu = ShadowDialog.getLatestDialog() as OptionsDialog
        val texts = mutableListOf<TextView>()
        // Walks the dialog's view tree depth-first and collects every TextView in order, so the
        // option texts can be compared as a list.
        fun collect(v: View) { if (v is TextView) texts += v else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(menu.window!!.decorView)
        assertEquals(listOf("保存到相册", "取消"), texts.map { it.text.toString() })
        texts[0].performClick()
        // The save runs in the background, so this waits until a file appears in the app's own
        // Pictures folder.
        idleUntil { app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.list()!!.isNotEmpty() }
    }
}
