package com.zenbefen.hoosdk.framework

import android.os.Looper
import backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HooSDKTest {

    @Test
    fun initializeFetchesTheAppInfoAndKeepsItsDecodedConfig() {
        LocalBackend.start()
        val sdk = HooSDK.getInstance()
        var initResult: Boolean? = null
        sdk.initialize(RuntimeEnvironment.getApplication(), "hmas", "secret", HooSdkInitConfig.Builder().build()) {
            initResult = it
        }
        // The app info is requested on a pool thread and answered on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (sdk.mDravoNorConfigs == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, initResult)
        assertEquals("hmas_demo", sdk.mDravoNorConfigs.getString("applicationKey"))
        assertEquals("HMAS 小程序", sdk.mDravoNorConfigs.getString("name"))
        assertTrue(LocalBackend.received.any { it == "GET backend.example/dravonor/app/info/default" })
    }
}
