package com.zenbefen.hoosdk.framework

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.comp_dravonor.startWithConsent
import com.zenbefen.hoosdk.R
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.UniMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.FlutterRouter
import util.HooAppPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DravoNorWelcomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Records consent before opening the link. The intent is checked to target the welcome
     * activity, and setup() then takes the built activity through create, start and resume.
     */
    private fun openWelcome(link: String): DravoNorWelcomeActivity {
        startWithConsent(app)
        HooSDK.getInstance().openDravoNor(link)
        // Peeking leaves the intent queued, so nextStartedActivity on the next line is what takes
        // it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DravoNorWelcomeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DravoNorWelcomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLinkDownloadsReleasesAndOpensItsPackageAndTheNextOpenUsesTheCache() {
        val opened = DCUniMPSDK.getInstance().openedUniMPs
        val before = opened.size
        val wgt = "GET cdn.example/dravonor/hmas_demo.wgt"
        val downloads = LocalBackend.received.count { it == wgt }
        val link = "hoo://open?app_id=hmas_demo&redirect_path=pages/index/index"
        val welcome = openWelcome(link)
        // Waits for the mini program to open, which happens after the package arrives.
        idleUntil { opened.size == before + 1 }
        val uniMP = opened.last() as UniMP
        assertEquals("hmas_demo", uniMP.appid)
        assertEquals("pages/index/index", uniMP.redirectPath)
        assertEquals("HMAS 小程序", welcome.findViewById<TextView>(R.id.tv_uni_name).text.toString())
        // Exactly one more request for the .wgt file shows that this first open downloaded the
        // package.
        assertEquals(downloads + 1, LocalBackend.received.count { it == wgt })
        // Runs the main looper one second ahead, after which the welcome screen is expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(welcome.isFinishing)

        // the next open, from the app's router: no newer version, so the released package opens at once
        assertTrue(FlutterRouter.open(link, app))
        idleUntil { opened.size == before + 2 }
        // No welcome activity is started for this second open.
        assertNull(shadowOf(app).nextStartedActivity)
        // The download count stays the same, so the package opened from what was already released.
        assertEquals(downloads + 1, LocalBackend.received.count { it == wgt })
    }

    @Test
    fun aVersionNamedEarlierWhosePackageNeverCameIsDownloadedNow() {
        startWithConsent(app)
        HooAppPrefs.saveVersion("hmas_demo", "1.0.0")   // the app-info API named it; its download did not end
        val opened = DCUniMPSDK.getInstance().openedUniMPs
        val before = opened.size
        val downloads = LocalBackend.received.count { it == "GET cdn.example/dravonor/hmas_demo.wgt" }
        // The wait and the count check below show that the package is downloaded during this open.
        openWelcome("hoo://open?app_id=hmas_demo")
        idleUntil { opened.size == before + 1 }
        assertEquals(downloads + 1, LocalBackend.received.count { it == "GET cdn.example/dravonor/hmas_demo.wgt" })
    }

    @Test
    fun aLinkWithNoPackageOnTheBackendEndsOnTheErrorHint() {
        val welcome = openWelcome("hoo://open?app_id=no_such_app")
        val hint = welcome.findViewById<TextView>(R.id.tv_uni_error_hint)
        idleUntil { hint.visibility == View.VISIBLE }
        assertEquals("数据解析异常", hint.text.toString())   // the backend holds no such app: an empty answer
        // Once the hint shows, the loading view is hidden.
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.tv_uni_loading).visibility)
    }
}
