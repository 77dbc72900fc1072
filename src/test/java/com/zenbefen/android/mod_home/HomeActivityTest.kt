/*
 * Tests the home activity and its start-up sequence: the routed home with its configured tabs and
 * gray theme, double back to exit, and the link left by a launch ad. They also check the order of
 * the launch ads, the theme animation, the permission guide and the home ad, and which dialogs
 * survive recreation. Further cases cover the delayed launch ad when newAdShowOnLaunch is off, and
 * the floating ad hidden while in review. RxJava's computation scheduler is replaced by a
 * TestScheduler, so `later` moves the app's timers by hand and then drains the main looper.
 * ConfigCenter is shared static state; tests set its fields, and `reset` and the `finally` blocks
 * clear them.
 */
package com.zenbefen.android.mod_home

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.AdvertisementDialog
import app.dialog.PermissionGuideDialog
import com.zenbefen.android.lib_architecture.model.Launch
import de.NewSplashAdDialog
import permission.PermissionType
import backend.LocalBackend
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.DynamicConfigModel
import com.zenbefen.android.lib_architecture.model.ThemeConfigModel
import com.zenbefen.android.lib_architecture.model.ValidRange
import com.zenbefen.android.mod_home.activity.HomeActivity
import home.HomeFragment
import io.reactivex.plugins.RxJavaPlugins
import maintab.MainTabFragment
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The app's timers (DelayedAction) run on this clock, so the test moves them on by hand. */
    private val clock = TestScheduler()

    /** Closed after each test: a live home would go on observing the config centre's data. */
    private val opened = mutableListOf<ActivityController<HomeActivity>>()

    /**
     * The controller is recorded before `setup`, so it is still closed if setup throws.
     */
    private fun open(intent: Intent? = null): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, intent).also { opened += it }.setup().get()

    @Before
    fun start() {
        // Timers scheduled on the computation scheduler now wait until the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        LocalBackend.start()
        AppHost.createProviders(app)
    }

    @After
    fun reset() {
        // Restoring the Rx plugins and clearing the theme fields keeps one test's schedulers and
        // theme out of the next.
        opened.forEach { it.close() }
        RxJavaPlugins.reset()
        ConfigCenter.themeConfig = null
        ConfigCenter.themeDownloadUrl = null
    }

    /** What [what] gives once it gives something (the ads download on other threads). */
    private fun <T> waitFor(what: () -> T?): T {
        // `idleUntil` returns once the lambda has seen a non-null value, and that value is the one
        // stored here.
        var value: T? = null
        idleUntil { what().also { value = it } != null }
        return value!!
    }

    /**
     * Returns the views added straight to the window manager, such as the animation view and the
     * floating ad, which are not under the activity's view.
     */
    private fun windows(home: HomeActivity): List<View> = Shadow.extract<ShadowWindowManagerImpl>(home.windowManager).views

    /**
     * Moves the Rx clock first, then drains the main looper so the work the timers posted runs
     * before the checks.
     */
    private fun later(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeRouteOpensTheConfigTabsInGrayAndBackTwiceExits() {
        // A gray theme whose valid range covers the main tab (mainTab = 1) but not the whole app
        // (global = 0).
        ConfigCenter.themeConfig = ThemeConfigModel(type = "GRAY", validRange = ValidRange(global = 0, mainTab = 1))
        ARouter.getInstance().build("/home/default").navigation(app)
        val home = open(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()

        val page = home.supportFragmentManager.fragments.single() as HomeFragment
        // The gray theme leaves the decor view on a hardware layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, home.window.decorView.layerType)
        // the config's tabs: choosing one shows its page
        val tabs = page.requireView().findViewById<ViewGroup>(R.id.home_tab_bar)
        assertEquals(2, tabs.childCount)
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pages = page.childFragmentManager.fragments.map { it as MainTabFragment }
        assertEquals(listOf("home", "mine"), pages.map { it.pageName })
        assertFalse(pages[0].isCurrentOnTabBar())
        assertTrue(pages[1].isCurrentOnTabBar())

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back only shows the toast; a second back then finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(app.getString(com.zenbefen.android.lib_base.R.string.hmas_press_the_back_key_again_to_exit_the_program),
            ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(home.isFinishing)
    }

    @Test
    fun theLinkTheLaunchAdsEnterLeftOpensOverHome() {
        ConfigCenter.configPathState.value = "https://news.example/ad"   // as the launch ad's "enter" leaves it
        open()
        val web = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("url") != null } }
        assertEquals("https://news.example/ad", web.getStringExtra("url"))
        assertEquals(null, ConfigCenter.configPathState.value)   // opened once
    }

    @Test
    fun newLaunchAdsFirstThenAnimationPermissionGuideAndHomeAd() {
        // The original properties are kept and put back in `finally`, since mainJson is shared by
        // all tests.
        val basic = ConfigCenter.mainJson!!.basicProperty
        ConfigCenter.mainJson!!.basicProperty = JsonParser.parseString("""{"launch": {"newAdShowOnLaunch": "1"}}""").asJsonObject
        // A theme folder with image/main.pag is enough for the animation named below to be found.
        val theme = File(app.filesDir, "theme/t1")
        File(theme, "image").mkdirs()
        File(theme, "image/main.pag").writeText("PAG")
        ConfigCenter.themeDownloadUrl = theme.path
        ConfigCenter.themeConfig = ThemeConfigModel(animation = ThemeConfigModel.Animation(mainPage = "main.pag"))
        // With notifications off, the notification permission guide has a reason to show.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Clears the launch list so that only this test's downloads count.
        ConfigCenter.launches.clear()
        ConfigCenter.splashDownloadState.value = null   // no earlier test's download state
        ConfigCenter.requestAdvertCache()
        ConfigCenter.requestHomeAd()
        try {
            waitFor { ConfigCenter.splashDownloadState.value }   // the launch ads are downloaded
            val home = open()
            val dialogs = home.supportFragmentManager
            // the launch ad downloaded after the start is shown first; the other tasks wait for it
            val splashAd = waitFor { dialogs.findFragmentByTag("NewSplashAdDialog") as DialogFragment? }
            // One second later the guide is still absent while the launch ad is open.
            later(1)
            assertTrue(dialogs.findFragmentByTag("PermissionGuide") == null)
            waitFor { splashAd.dialog!!.findViewById<View>(com.zenbefen.android.lib_architecture.R.id.skip) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(splashAd.isAdded)

            val windows = windows(home)
            // Once the launch ad closes, the theme animation is added as its own window.
            assertTrue(windows.any { it is PAGView })
            later(1)
            // The guide appears one second after the animation starts, and the home ad two seconds
            // after that.
            assertTrue(dialogs.findFragmentByTag("PermissionGuide") is DialogFragment)
            later(2)
            waitFor { dialogs.findFragmentByTag("Advertisement") }
            assertTrue(File(ConfigCenter.getAdvertDir(), "HomeAd.png").isFile)
            // Two more seconds on the main looper remove the animation window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertFalse(windows(home).any { it is PAGView })
        } finally {
            ConfigCenter.mainJson!!.basicProperty = basic
        }
    }

    @Test
    fun homesDialogsSurviveThePageBeingMadeAgain() {
        // A plain FragmentActivity hosts the three dialogs, so home's start-up does not run.
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        // An empty file is enough for the ad dialog's image path.
        val ad = File(app.filesDir, "ad.png").apply { writeText("") }.path
        AdvertisementDialog(ad).show(page.get().supportFragmentManager, "Advertisement")
        PermissionGuideDialog(PermissionType.notification).show(page.get().supportFragmentManager, "PermissionGuide")
        NewSplashAdDialog(listOf(Launch(1).apply { url = "http://cdn.example/hmas/advert/launch1.png" })) { }.show(page.get().supportFragmentManager, "NewSplashAdDialog")
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation rebuilds the activity, and its fragment manager restores the dialogs it
        // keeps.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = page.get().supportFragmentManager
        assertTrue(dialogs.findFragmentByTag("Advertisement") is AdvertisementDialog)
        val guide = dialogs.findFragmentByTag("PermissionGuide") as DialogFragment
        assertEquals("开启消息通知", guide.requireView().findViewById<android.widget.TextView>(com.zenbefen.android.lib_architecture.R.id.htv_permission_title).text.toString())
        // the launch ads and what follows them are not kept: that dialog closes
        assertTrue(dialogs.findFragmentByTag("NewSplashAdDialog") == null)
        page.close()
    }

    @Test
    fun withoutNewAdShowOnLaunchTheLatestLaunchAdShowsAtSixSeconds() {
        ConfigCenter.launches.clear()
        // Deletes earlier tests' downloads so the cache request fetches the ads again.
        File(ConfigCenter.getAdvertDir()).listFiles()!!.forEach { it.delete() }   // none from an earlier test
        ConfigCenter.requestAdvertCache()
        // downloaded while the app started
        waitFor { ConfigCenter.filterLaunchList(ConfigCenter.waitToDownloadLaunchList).takeIf { it.isNotEmpty() } }
        // DelayedAction subscribes its timer on io: at once here, so the clock holds each timer before it moves
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val dialogs = open().supportFragmentManager
        // The deferred tasks start at 1 s. At 1 + 5 = 6 s there is still no ad, and at 7 s, six
        // seconds after the tasks started, it is shown.
        later(1)   // the deferred tasks start
        later(5)
        assertTrue(dialogs.findFragmentByTag("NewSplashAdDialog") == null)
        later(1)
        assertTrue(dialogs.findFragmentByTag("NewSplashAdDialog") is DialogFragment)
    }

    @Test
    fun floatAdFromTheBackendShowsOnHomeAndHidesWhileInReview() {
        ConfigCenter.requestHomeAd()
        val home = open()
        val page = home.supportFragmentManager.fragments.single() as HomeFragment
        val float = waitFor { page.snackBar }
        // The floating ad's root is added as a window of the activity.
        assertTrue(float.root in windows(home))
        assertEquals(1, float.tiledStyle.childCount)

        // the start's own dynamic config load (on another thread) may post its value after this one
        waitFor {
            // The review flag is set again on each poll, so a later value from the start's own
            // load cannot undo it.
            ConfigCenter.updateDynamicConfig(DynamicConfigModel(isExamining = 1))
            shadowOf(Looper.getMainLooper()).idle()
            float.root.takeIf { it.visibility == View.GONE }
        }
        // Tapping close removes the floating ad's window.
        float.tiledStyle.getChildAt(0).findViewById<View>(R.id.close).performClick()
        assertFalse(float.root in windows(home))
        // Restores the default dynamic config so the review flag does not carry into later tests.
        ConfigCenter.updateDynamicConfig(DynamicConfigModel())
    }
}
