package router

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.zenbefen.android.comp_webview.WebActivity
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.splash.ProxyActivity
import com.zenbefen.android.mod_newsdetail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class FlutterRouterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun opened(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun eachLinkOpensItsPage() {
        // a page sign goes through the page configs to its page
        ConfigCenter.pageConfigs["detail"] = """{"pageName": "/news_detail/NewsInfoStyle1"}"""
        FlutterRouter.open("detail", app)
        opened()!!.let {
            assertEquals(NewsDetailActivity::class.java.name, it.component!!.className)
            assertEquals("detail", it.getStringExtra("hmas_page_sign"))
        }
        FlutterRouter.open("hmas://news_detail/NewsInfoStyle1?id=7", app)
        assertEquals("7", opened()!!.getStringExtra("id"))

        // scanned text that is no link: nothing opens, the scanner shows the text
        assertFalse(FlutterRouter.tryOpen("hello", app))
        assertFalse(FlutterRouter.tryOpen("hmas://unknown/Page", app))
        assertNull(opened())
    }

    @Test
    fun theDeepLinkOpensWhatFollowsLink() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()   // the app is open
        val link = "https://news.example/a?id=1"
        val deepLink = Uri.parse("hmas://open?link=" + URLEncoder.encode(link, "UTF-8"))
        Robolectric.buildActivity(ProxyActivity::class.java, Intent(Intent.ACTION_VIEW, deepLink)).setup()
        val web = opened()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(link, web.getStringExtra("url"))
    }
}
