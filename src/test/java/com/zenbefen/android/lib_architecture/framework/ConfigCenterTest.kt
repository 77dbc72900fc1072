/*
 * Checks how the config centre loads its configs: the asset defaults at start, then the downloaded
 * config and theme after an update check, then a theme dropped because of its time range, and
 * finally the launch ad cached into the advert directory. The store outlives each test, so every
 * test begins from the same seeded values and a fresh initializer run.
 */
package com.zenbefen.android.lib_architecture.framework

import api.ApiRequest
import backend.LocalBackend
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class ConfigCenterTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Storage.init(app)
        // Same app version as stored: no local reset at start.
        Storage.store(ApiRequest("version_code", data = "1"))
        // No downloaded configs or theme yet (the store outlives a test).
        Storage.store(ApiRequest("current_config_path", data = ""))
        Storage.store(ApiRequest("current_theme_path", data = ""))
        // Runs only after the store is seeded, so the initializer sees empty paths and loads the
        // asset defaults that the first test asserts on.
        ConfigCenterInitializer().create(app)
    }

    @Test
    fun defaultConfigFromAssetsThenRemoteConfigAndGrayTheme() {
        assertEquals("1", ConfigCenter.mainJson!!.basicInfo!!.configVersion)
        assertEquals(listOf("home", "mine"), ConfigCenter.pageInfoLst.map { it.sign })

        // The check answer asks for new configs and an enabled theme: both are downloaded and unzipped.
        ConfigCenter.requestCheckUpdateConfig()
        // Download and unzip finish off the main thread, and each stored path becomes non-empty
        // only once its own step is done.
        idleUntil {
            ConfigCenter.loadStringValue("current_config_path").isNotEmpty() &&
                ConfigCenter.loadStringValue("current_theme_path").isNotEmpty()
        }
        // The next start reads the downloaded ones.
        ConfigCenter.loadLocalConfigs()
        // loadLocalConfigs re-reads the stored paths, so these values come from the downloaded
        // files and no longer from the assets.
        assertEquals("2", ConfigCenter.mainJson!!.basicInfo!!.configVersion)
        assertEquals("GRAY", ConfigCenter.themeConfig!!.type)
        assertEquals(1, ConfigCenter.validRange!!.detailPage)
    }

    @Test
    fun themeOutsideItsTimeRangeIsNotApplied() {
        // Cleared first so that a theme left by another test cannot pass the null check.
        ConfigCenter.themeConfig = null
        val dir = File(app.filesDir, "theme/old").apply { mkdirs() }
        // An end time of 1000 lies long before now, whatever its unit, so loading must reject the
        // theme.
        File(dir, "theme.json").writeText("""{"type":"GRAY","startTime":0,"endTime":1000}""")
        Storage.store(ApiRequest("current_theme_path", data = dir.path))
        ConfigCenter.loadLocalConfigs()
        // The path is still recorded even though the theme itself is not applied.
        assertEquals(dir.path, ConfigCenter.themeDownloadUrl)
        assertNull(ConfigCenter.themeConfig)
    }

    @Test
    fun launchAdIsDownloadedIntoTheAdvertDir() {
        // Reset so that a true value left by an earlier test cannot end the wait at once.
        ConfigCenter.splashDownloadState.value = null
        ConfigCenter.requestAdvertCache()
        idleUntil { ConfigCenter.splashDownloadState.value == true }
        val url = "http://cdn.example/hmas/advert/launch1.png"
        // The test expects the file at getAdvertDir plus the name getFileName gives for the url.
        val file = File(ConfigCenter.getAdvertDir(), ConfigCenter.getFileName(url))
        assertTrue(file.length() > 0)
        // The cached answer and the file make it the next start's launch ad.
        assertEquals(listOf(url), ConfigCenter.loadSplashLaunches(false).map { it.url })
    }
}
