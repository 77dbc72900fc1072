package app.dorveria

import android.app.Activity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.FlutterRouter

@RunWith(RobolectricTestRunner::class)
class WebPageRouterInterceptorTest {
    class WebPage : Activity()

    @Test
    fun aWebLinkOpensTheWebPageWithItsParametersAndWebCloseLastClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        // WebActivity (the web container) is not in the build: a stand-in page under its route
        ARouter.getInstance().addRouteGroup(IRouteGroup {
            it["/web/Default"] = RouteMeta.build(RouteType.ACTIVITY, WebPage::class.java, "/web/Default", "web", null, -1, Int.MIN_VALUE)
        })
        assertTrue(FlutterRouter.open("https://news.example/a?id=1", app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebPage::class.java.name, intent.component!!.className)
        assertEquals("https://news.example/a?id=1", intent.getStringExtra("url"))
        // the link's own parameters go to the page too (the router's plain fallback passes only the url)
        assertEquals("1", intent.getStringExtra("id"))

        val page = Robolectric.buildActivity(WebPage::class.java, intent).setup().get()
        assertTrue(FlutterRouter.open("web://closeLast", app))
        assertTrue(page.isFinishing)
    }
}
