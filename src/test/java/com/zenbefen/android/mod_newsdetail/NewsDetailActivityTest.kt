/*
 * Checks the news detail page and the video preview renderer. The page is opened through its
 * ARouter route, with an id in the custom parameter. The test then waits for the web view's
 * loadDataWithBaseURL call and checks the backend request, the article HTML and the base url under
 * the stored news path. The second test sets the config's play icon position and reads the layout
 * rules on the preview's icon view.
 */
package com.zenbefen.android.mod_newsdetail

import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import api.ApiRequest
import backend.LocalBackend
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_hogeview.model.RenderBeanItem
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowWebView
import render.RenderViewUtil
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Storage.init(app)
        // Emptied so that the initializer loads the asset configs, whose videoPlayer object the
        // second test edits.
        Storage.store(ApiRequest("current_config_path", data = ""))
        ConfigCenterInitializer().create(app)
        // the downloaded news templates
        Storage.store(ApiRequest("current_news_path", data = "file:///news/"))
    }

    @Test
    fun eachIdShowsItsOwnArticleAndAnUnknownIdAnEmptyPage() {
        // The route only records the start; the activity is built from that intent, and the shadow
        // of its inner web view is returned.
        fun open(id: String): ShadowWebView {
            ARouter.getInstance().build("/news_detail/NewsInfoStyle1")
                .withString("hmas_page_custom_parameter", """{"id":"$id"}""").navigation(app)
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
            // iWebView is cast to the platform WebView so that Robolectric's shadow records what
            // gets loaded.
            return shadowOf(activity.binding.webView.iWebView as WebView)
        }
        fun shown(id: String): ShadowWebView.LoadDataWithBaseURL {
            val webView = open(id)
            // The article comes from the backend off the main thread, and the page is loaded only
            // once it has arrived.
            idleUntil { webView.lastLoadDataWithBaseURL != null }
            // The check searches the whole request log, because earlier opens stay in it;
            // startsWith allows further query parameters.
            assertTrue(LocalBackend.received.any { it.startsWith("GET backend.example/hmas/news/detail?id=$id") })
            return webView.lastLoadDataWithBaseURL
        }
        val seven = shown("7")
        assertTrue(seven.data.contains("<h1>Lake Qinghai birds return</h1>"))
        assertTrue(seven.data.contains("bar-headed geese"))
        // The base url is the stored news path plus zhengwen/, so relative references in the
        // article resolve there.
        assertEquals("file:///news/zhengwen/", seven.baseUrl)
        val nine = shown("9")
        assertTrue(nine.data.contains("<h1>Highland barley harvest begins</h1>"))
        // The articles are kept apart: nothing from id 7 appears on id 9's page.
        assertFalse(nine.data.contains("geese"))
        // the backend holds no article 404: its answer has no template, and the page is loaded empty
        val unknown = open("404")
        idleUntil { unknown.lastLoadDataWithBaseURL != null }
        assertEquals("", unknown.lastLoadDataWithBaseURL.data)
    }

    @Test
    fun thePlayIconSitsWhereTheConfigPlacesIt() {
        // This changes the shared config in place; the renderer reads the position from it when it
        // builds the preview.
        ConfigCenter.mainJson!!.basicProperty!!.getAsJsonObject("videoPlayer").addProperty("newsPlayIconPosition", "bottomRight")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val video = RenderBeanItem("", 0, "video1", null, "", "video")
        val preview = RenderViewUtil.createVideoPreviewView(activity, video, JSONObject(), 300, 200) as RelativeLayout
        // The preview's second child is the play icon, and its RelativeLayout rules show where it
        // is placed.
        val rules = (preview.getChildAt(1).layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT])
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        // A value of 0 means the centring rule is absent, so the icon is not centred as well.
        assertEquals(0, rules[RelativeLayout.CENTER_IN_PARENT])
    }
}
