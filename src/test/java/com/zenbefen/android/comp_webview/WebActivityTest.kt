package com.zenbefen.android.comp_webview

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import com.zenbefen.android.hoobase.util.ScreenUtils
import com.zenbefen.android.hoowebsdk.R
import com.zenbefen.android.hoowebsdk.webactivity.HooWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$web`
import com.zenbefen.android.hmas.AppHost
import org.junit.Before
import router.FlutterRouter

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppHost.createProviders(app)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$web`())   // the route table as the app has it
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun open(url: String): WebActivity {
        assertTrue(FlutterRouter.open(url, app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private fun page(activity: WebActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HooWebFragment

    @Test
    fun aWebLinkOpensTheWebPageWithItsTitleAndBackGoesBackInThePageThenCloses() {
        val activity = open("https://news.example/a.html?id=1")
        assertEquals("1", activity.intent.getStringExtra("id"))   // the link's own parameters go to the page too
        val page = page(activity)
        val web = shadowOf(page.innerWebView)
        assertEquals("https://news.example/a.html?id=1", web.lastLoadedUrl)

        // the engine reports the page: its title (up to the first "_") goes to the bar, the progress bar hides
        web.webViewClient.onPageStarted(page.innerWebView, web.lastLoadedUrl, null)
        web.webChromeClient.onProgressChanged(page.innerWebView, 100)
        web.webChromeClient.onReceivedTitle(page.innerWebView, "Lake news_Qinghai")
        web.webViewClient.onPageFinished(page.innerWebView, web.lastLoadedUrl)
        assertEquals("Lake news", page.actionBar.titleView.text.toString())
        assertEquals(View.GONE, page.webProgressBar.visibility)
        assertEquals(View.GONE, page.actionBar.leftSecondButton.visibility)

        // the page followed a link: the bar shows close, back goes back in the page
        web.pushEntryToHistory("https://news.example/a.html?id=1")
        web.pushEntryToHistory("https://news.example/b.html")
        web.webViewClient.onPageFinished(page.innerWebView, "https://news.example/b.html")
        assertEquals(View.VISIBLE, page.actionBar.leftSecondButton.visibility)
        page.actionBar.leftButton.performClick()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)

        // at the first page, the back key closes the web page
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTapOnAViewLaidOverThePageClicksThatView() {
        val web = page(open("https://news.example/a.html")).innerWebView
        var clicked = false
        val overlay = View(app).apply { setOnClickListener { clicked = true } }
        web.addView(overlay, 100, 100)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { overlay.getLocationOnScreen(it) }
        val x = at[0] + 50f
        val y = at[1] + 50f
        web.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        web.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(clicked)
    }

    @Test
    fun aFloatPageSitsAsTheLinkPlacesItAndATapOutsideClosesIt() {
        val activity = open("https://news.example/card.html?pageTransition=presentFloat&heightPercent=0.5&customPosition=bottom&title=Card")
        val page = page(activity)
        val params = page.container.layoutParams as android.widget.FrameLayout.LayoutParams
        assertEquals(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, params.gravity)
        assertEquals(ScreenUtils.getScreenHeight() / 2, params.height)
        assertEquals("Card", page.actionBar.titleView.text.toString())
        // present float: the second left button scales, and the page has a scale button
        assertEquals(View.VISIBLE, page.actionBar.leftSecondButton.visibility)
        page.rootView.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksThePageFollowsLoadInItOrGoToTheAppAndItsNewWindowsOpenAsWebPages() {
        val activity = open("https://news.example/a.html")
        val page = page(activity)
        val web = page.innerWebView
        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://news.example/b.html")))
        // another scheme goes to the app that handles it
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:10086")))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:10086", dial.dataString)

        // window.open: the new window's link opens as a web page of the app
        val transport = web.WebViewTransport()
        assertTrue(shadowOf(web).webChromeClient.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        val window = transport.webView
        assertTrue(shadowOf(window).webViewClient.shouldOverrideUrlLoading(window, request("https://news.example/c.html")))
        assertEquals("https://news.example/c.html", shadowOf(app).nextStartedActivity.getStringExtra("url"))

        // web://closeLast closes the last web page
        assertTrue(FlutterRouter.open("web://closeLast", app))
        assertTrue(activity.isFinishing)
    }
}
