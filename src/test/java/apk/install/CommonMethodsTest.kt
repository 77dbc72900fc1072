/*
 * Checks two CommonMethods helpers under Robolectric: that configuration resets the font scale,
 * and that readConfigsFromAssets reads through the ConfigCenter.pageConfigs cache.
 */
package apk.install

import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonMethodsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun configurationKeepsTheFontScaleAtOne() {
        val res = app.resources
        val config = res.configuration
        // A scale of 1.3 is written to the resources first, so the reset can be seen.
        config.fontScale = 1.3F
        res.updateConfiguration(config, res.displayMetrics)

        CommonMethods.configuration(res)

        assertEquals(1F, res.configuration.fontScale)
    }

    @Test
    fun readConfigsFromAssetsPrefersTheCacheAndCachesWhatItReads() {
        // Seeding the shared cache shows that a hit is returned unchanged, without reading assets.
        ConfigCenter.pageConfigs["home"] = "{\"cached\":true}"
        assertEquals("{\"cached\":true}", CommonMethods.readConfigsFromAssets("home"))

        // Without a cached copy the bundled file is read, and kept for the next call.
        ConfigCenter.pageConfigs.remove("home")
        val fromAssets = CommonMethods.readConfigsFromAssets("home")
        // The asset copy is recognised by its leading brace and by lacking the seeded marker.
        assertTrue(fromAssets.startsWith("{") && !fromAssets.contains("cached"))
        assertEquals(fromAssets, ConfigCenter.pageConfigs["home"])
    }
}
