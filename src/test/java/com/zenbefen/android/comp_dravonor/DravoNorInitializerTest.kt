/*
 * Checks what DravoNorInitializer does once consent is given. HooSDK gets the app id, the secret
 * and the application, and the app's module and video component are registered with the Weex
 * engine. The mini-program SDK is initialized, and the app info is fetched from the local backend
 * and kept.
 */
package com.zenbefen.android.comp_dravonor

import backend.LocalBackend
import com.taobao.weex.WXSDKEngine
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.hoosdk.framework.HooSDK
import dravonor.DravoNorFunctionUtil
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DravoNorInitializerTest {

    @Test
    fun afterConsentTheMainConfigsKeyInitializesHooSdkWithTheAppsModuleAndPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // HooSDK is a process singleton, so configs fetched in an earlier test are cleared; the
        // wait below then shows a fresh fetch.
        val sdk = HooSDK.getInstance().apply { mDravoNorConfigs = null }
        startWithConsent(app)
        assertEquals("hmas_hoo", sdk.appId)
        assertEquals("hmas_hoo_secret", sdk.appSecret)
        assertSame(app, sdk.applicationContext)
        assertEquals(HmasModuleImpl::class.java, WXSDKEngine.getModuleClass("HooExpandModule"))
        assertEquals(HooVideoPlayer::class.java, WXSDKEngine.getComponentClass("videoPlayer"))
        assertTrue(DCUniMPSDK.getInstance().isInitialize)
        // the app info, fetched from the backend on a pool thread, is kept decoded
        idleUntil { sdk.mDravoNorConfigs != null }
        assertEquals("HMAS 小程序", sdk.mDravoNorConfigs.getString("name"))
        // The request log holds the app-info path for the default app.
        assertTrue(LocalBackend.received.any { it == "GET backend.example/dravonor/app/info/default" })
        // the host app (this package) is installed, so expand methods run in this process
        assertEquals(null, DravoNorFunctionUtil.getService())
    }

}
