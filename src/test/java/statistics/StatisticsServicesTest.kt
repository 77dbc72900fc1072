package statistics

import ac.Consent
import android.os.Looper
import api.ApiRequest
import backend.LocalBackend
import com.baidu.mobstat.StatService
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.Storage
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StatisticsServicesTest {

    @After
    fun forgetTheConsent() = Consent.forget()

    @Test
    fun theConfiguredServicesStartAfterTheConsentAndGetTheAppsEvents() {
        val app = RuntimeEnvironment.getApplication()
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        AppHost.createProviders(app)
        Consent.give(app)
        shadowOf(Looper.getMainLooper()).idle()

        // Baidu MTJ: authorized, started with the config's app key
        val baidu = StatService.CALLS
        assertTrue(baidu.toString(), baidu.contains("init mtj_hmas_demo channel="))
        assertTrue(baidu.any { it.startsWith("start mtj_hmas_demo:") })

        // the government statistics: an event the app reports is posted to the config's apiAccess
        Statistics.track(app, mapOf("event" to "pageView", "page" to "HomeActivity"))
        idleUntil { LocalBackend.received.any { it.startsWith("POST backend.example/hmas/statistics/pubdepart") } }
        val kept = URL("http://backend.example/hmas/statistics/pubdepart").readText()
        assertTrue(kept, kept.contains("\"customKey\":\"hmas_demo\"") && kept.contains("pageView"))
    }
}
