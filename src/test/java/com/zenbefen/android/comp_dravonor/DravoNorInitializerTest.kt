package com.zenbefen.android.comp_dravonor

import backend.LocalBackend
import com.taobao.weex.WXSDKEngine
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
        startWithConsent(app)
        val sdk = HooSDK.getInstance()
        assertEquals("hmas_hoo", sdk.appId)
        assertEquals("hmas_hoo_secret", sdk.appSecret)
        assertSame(app, sdk.applicationContext)
        assertEquals(HmasModuleImpl::class.java, WXSDKEngine.getModuleClass("HooExpandModule"))
        assertEquals(HooVideoPlayer::class.java, WXSDKEngine.getComponentClass("videoPlayer"))
        assertTrue(DCUniMPSDK.getInstance().isInitialize)
        idleUntil { LocalBackend.received.any { it == "GET backend.example/dravonor/app/info/default" } }
        // the host app (this package) is installed, so expand methods run in this process
        assertEquals(null, DravoNorFunctionUtil.getService())
    }

}
