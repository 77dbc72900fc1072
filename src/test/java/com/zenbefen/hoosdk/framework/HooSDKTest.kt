package com.zenbefen.hoosdk.framework

import android.os.Looper
import backend.LocalBackend
import io.dcloud.feature.sdk.DCUniMPSDK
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
        sdk.mDravoNorConfigs = null
        // the engine initializes once per process (the app's start may have done it), answering the first caller
        sdk.initialize(RuntimeEnvironment.getApplication(), "hmas", "secret", HooSdkInitConfig.Builder().build(), null)
        // The app info is requested on a pool thread and answered on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (sdk.mDravoNorConfigs == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(DCUniMPSDK.getInstance().isInitialize)
        assertEquals("hmas_demo", sdk.mDravoNorConfigs.getString("applicationKey"))
        assertEquals("HMAS 小程序", sdk.mDravoNorConfigs.getString("name"))
        assertTrue(LocalBackend.received.any { it == "GET backend.example/dravonor/app/info/default" })
    }
}
