/*
 * Drives the splash flow end to end. On a first install it shows the privacy policy, then the
 * guide, then the downloaded launch ad, and then goes home. A start with the stored version code
 * skips straight home. A deep link through the proxy activity runs the scheme splash and opens its
 * url after home. Started activities are read from the shadow application, and only once ARouter's
 * interceptor checks on worker threads have let them through.
 */
package com.zenbefen.android.lib_architecture.splash

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import api.ApiRequest
import apk.install.CacheCleaner
import backend.LocalBackend
import com.zenbefen.android.comp_webview.WebActivity
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.databinding.HomePrivacypolicyBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_hogeview.view.guideview.GuideView
import com.zenbefen.android.mod_home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.Storage
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A fresh install with the default configs (the store outlives a test); the routes are the app's (BaseApplication adds them). */
    @Before
    fun start() {
        Storage.init(app)
        // An empty version code is what lets the first test see the policy; the other tests store
        // the real code to skip it.
        listOf("current_config_path", "current_theme_path", "version_code", "SPLASH_AD_CONTENT")
            .forEach { Storage.store(ApiRequest(it, data = "")) }
        // Reloaded after the paths are emptied, so mainJson is the asset default whose privacy
        // text the first test compares against.
        ConfigCenter.loadLocalConfigs()
        ConfigCenter.themeConfig = null   // no theme splash animation (SplashInterceptorTest has it)
        // ARouter keeps the context of the first test's app (its init runs once per JVM): this test's app starts pages
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    /**
     * setClass points the intent at the given class, so the same helper serves both the launcher
     * splash and the scheme splash.
     */
    private fun launch(cls: Class<out SplashActivity>, intent: Intent) =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    private fun launcher() = launch(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** The next activity the app starts (ARouter checks its interceptors on a worker thread first). */
    private fun started(): Intent {
        // Peeking leaves the intent in place during the wait; nextStartedActivity then removes it,
        // so each call returns the next start.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun firstStartShowsPolicyThenGuideThenTheLaunchAdThenGoesHome() {
        // The launch ads this test waits for are fetched from the local backend.
        LocalBackend.start()
        ConfigCenter.splashDownloadState.value = null
        val splash = launcher()
        // The container is missing or empty until the policy is added; the elvis operator counts
        // both cases as zero children.
        idleUntil { splash.findViewById<ViewGroup>(R.id.splash_container)?.childCount ?: 0 > 0 }
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)!!
        val policy = DataBindingUtil.getBinding<HomePrivacypolicyBinding>(container.getChildAt(0))!!
        // The policy text goes in through loadDataWithBaseURL, so the shadow's record of that call
        // holds the shown content.
        val text = shadowOf(policy.privacyContent).lastLoadDataWithBaseURL.data
        // endsWith allows other content ahead of the config's policy text.
        assertTrue(text.endsWith(ConfigCenter.mainJson!!.privacyPolicy!!))

        policy.confirm.performClick()
        // The guide is added as the container's last child, so the last child is checked rather
        // than index 0.
        idleUntil { container.getChildAt(container.childCount - 1) is GuideView }
        // the splash step asked for the launch ads: they are cached while the guide shows
        idleUntil { ConfigCenter.splashDownloadState.value == true }
        (container.getChildAt(container.childCount - 1) as GuideView).let { it.enterListener!!.onClick(it) }

        // the ad's countdown from its time (3 s); a busy looper may see its first tick already
        idleUntil { container.findViewById<TextView>(R.id.skip)?.text?.startsWith("跳过 ") == true }
        // removePrefix returns a CharSequence, hence toString before toInt.
        assertTrue(container.findViewById<TextView>(R.id.skip)!!.text.removePrefix("跳过 ").toString().toInt() in 1..3)
        assertEquals("查看详情", container.findViewById<TextView>(R.id.enter_text).text)
        // Pressing enter finishes the splash and leaves the ad's link in configPathState for home
        // to open.
        container.findViewById<android.view.View>(R.id.enter).performClick()
        idleUntil { splash.isFinishing }
        assertEquals("https://news.example/ad", ConfigCenter.configPathState.value)
        // Home is still the page started; the ad's link travels separately through
        // configPathState.
        assertEquals(HomeActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun sameVersionStartGoesStraightHome() {
        // Storing the current version code marks this start as a repeat start.
        Storage.store(ApiRequest("version_code", data = CacheCleaner.getVersionCode(app)))
        val splash = launcher()
        idleUntil { splash.isFinishing }
        assertNull(splash.findViewById(R.id.splash_container))   // no policy, guide or ad
        assertEquals(HomeActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun deepLinkRunsTheSplashThenOpensItsUrlAfterHome() {
        Storage.store(ApiRequest("version_code", data = CacheCleaner.getVersionCode(app)))
        val url = "https://news.example/a?id=1"
        // The link parameter carries the url URL-encoded, so its own query survives inside the
        // hmas link.
        Robolectric.buildActivity(ProxyActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmas://open?link=" + URLEncoder.encode(url, "UTF-8")))).setup()
        // The proxy does not show a splash itself; it starts SplashSchemeActivity, which is then
        // built by hand from that intent.
        val scheme = started()
        assertEquals(SplashSchemeActivity::class.java.name, scheme.component!!.className)

        val splash = launch(SplashSchemeActivity::class.java, scheme)
        idleUntil { splash.isFinishing }
        // home, and 100 ms later the url (both pass ARouter's interceptors on worker threads: on a busy machine
        // the second can overtake the first)
        val pages = listOf(started(), started()).associateBy { it.component!!.className }
        assertTrue(HomeActivity::class.java.name in pages)
        // The url reaches WebActivity as its url extra, decoded back from the link.
        assertEquals(url, pages[WebActivity::class.java.name]!!.getStringExtra("url"))
    }
}
