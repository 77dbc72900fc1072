package router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.splash.ProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class FlutterRouterTest {
    class WebPage : Activity()
    class DetailPage : Activity()

    private val app = RuntimeEnvironment.getApplication()

    /** The route table as the generated groups give it (the web and detail activities are not what is tested). */
    @Before
    fun routes() {
        ARouter.getInstance().addRouteGroup(IRouteGroup { it["/web/Default"] = route(WebPage::class.java, "/web/Default") })
        ARouter.getInstance().addRouteGroup(IRouteGroup {
            it["/news_detail/NewsInfoStyle1"] = route(DetailPage::class.java, "/news_detail/NewsInfoStyle1")
        })
    }

    private fun route(page: Class<*>, path: String) =
        RouteMeta.build(RouteType.ACTIVITY, page, path, path.split("/")[1], null, -1, Int.MIN_VALUE)

    private fun opened(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun eachLinkOpensItsPage() {
        FlutterRouter.open("https://news.example/a?id=1", app)
        opened()!!.let {
            assertEquals(WebPage::class.java.name, it.component!!.className)
            assertEquals("https://news.example/a?id=1", it.getStringExtra("url"))
        }

        // a page sign goes through the page configs to its page
        ConfigCenter.pageConfigs["detail"] = """{"pageName": "/news_detail/NewsInfoStyle1"}"""
        FlutterRouter.open("detail", app)
        opened()!!.let {
            assertEquals(DetailPage::class.java.name, it.component!!.className)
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
        assertEquals(link, opened()!!.getStringExtra("url"))
    }
}
