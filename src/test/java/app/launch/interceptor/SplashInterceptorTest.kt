/*
 * Checks that the splash step of the launch chain plays the theme's PAG animation and only then
 * lets the chain go on. The test writes a small file under a theme path and points ConfigCenter's
 * theme config and download path at it. It restores both in finally because ConfigCenter is shared
 * between tests. The main looper is advanced in virtual time: after one second the chain has not
 * yet reported, and after three seconds in all the view is removed and navigate is true.
 */
package app.launch.interceptor

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import chain.InterceptorChain
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.ThemeConfigModel
import interceptor.InterceptorRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashInterceptorTest {

    @Test
    fun theThemeSplashAnimationShowsForItsTimeThenTheChainGoesOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The splash name from the config, splash.pag, is looked up in the image folder under the
        // theme path set below.
        val theme = File(activity.filesDir, "theme/splash-test")
        File(theme, "image").mkdirs()
        File(theme, "image/splash.pag").writeBytes("PAG\u0004".toByteArray())
        val (oldTheme, oldUrl) = ConfigCenter.themeConfig to ConfigCenter.themeDownloadUrl
        ConfigCenter.themeConfig = ThemeConfigModel(animation = ThemeConfigModel.Animation(splash = "splash.pag"))
        ConfigCenter.themeDownloadUrl = theme.path
        try {
            val container = FrameLayout(activity)
            var navigate: Boolean? = null
            InterceptorChain.clear()
            InterceptorChain.add(SplashInterceptor())
            InterceptorChain.observe(activity) { navigate = it }
            InterceptorChain.execute(InterceptorRequest(container))

            // The animation view is already in the container when execute returns, before any
            // looper step.
            assertTrue(container.getChildAt(0) is PAGView)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(navigate)
            // the animation ends: its view goes and the chain moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(0, container.childCount)
            assertEquals(true, navigate)
        } finally {
            ConfigCenter.themeConfig = oldTheme
            ConfigCenter.themeDownloadUrl = oldUrl
        }
    }
}
