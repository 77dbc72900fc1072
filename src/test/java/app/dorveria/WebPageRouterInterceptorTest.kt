package app.dorveria

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$web`
import com.zenbefen.android.comp_webview.WebActivity
import com.zenbefen.android.hmas.AppHost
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

    @Test
    fun aWebLinkOpensTheWebPageWithItsParametersAndWebCloseLastClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.createProviders(app)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$web`())   // the route table as the app has it
        assertTrue(FlutterRouter.open("https://news.example/a?id=1", app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://news.example/a?id=1", intent.getStringExtra("url"))
        // the link's own parameters go to the page too (the router's plain fallback passes only the url)
        assertEquals("1", intent.getStringExtra("id"))

        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertTrue(FlutterRouter.open("web://closeLast", app))
        assertTrue(page.isFinishing)
    }
}
