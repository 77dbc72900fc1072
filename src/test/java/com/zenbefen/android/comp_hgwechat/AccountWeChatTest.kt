/*
 * Tests the WeChat account component on Robolectric. It checks that the component registered with
 * the config's app id, that shares through CommonMethods report failure when no platform app takes
 * them, and that WXEntryActivity passes WeChat's answers and requests on. Each test starts from
 * the local backend, storage holding the config path, and the providers created in @Before. The
 * sign-in test listens on the LiveDataBus channel named by the request id, asks SdkRegistry for a
 * WeChat login, feeds a SendAuth answer into WXEntryActivity, and reads what reaches the listener.
 * The launch test feeds a ShowMessageFromWX request that carries an app link and expects the
 * splash screen to open it.
 */
package com.zenbefen.android.comp_hgwechat

import ab.SdkRegistry
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import api.ApiRequest
import apk.install.CommonMethods
import backend.LocalBackend
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.IAccountAuthResp
import com.zenbefen.android.lib_architecture.splash.SplashSchemeActivity
import com.zenbefen.android.qinghaisjy.wxapi.WXEntryActivity
import livebus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class AccountWeChatTest {
    /**
     * Every test runs on the one application Robolectric gives it, and both the intents and the
     * started-activity checks go through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        AppHost.createProviders(app)
    }

    /**
     * Shares a web page through CommonMethods from a freshly set-up activity and returns "shared"
     * or "failed", depending on which of the two callbacks ran.
     */
    private fun share(shareType: String): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answer = ""
        CommonMethods.share(activity, mapOf("shareType" to shareType, "contentType" to "web", "shareTitle" to "湖区来鸟",
            "shareLink" to "http://backend.example/hmas/news/7"), { answer = "shared" }, { answer = "failed" })
        // The SDKs can answer after the call has returned, so this waits until a callback has set
        // the answer. An empty answer means no callback has run yet.
        idleUntil { answer.isNotEmpty() }
        return answer
    }

    @Test
    fun sharesGoToTheirPlatformAndTheCallerGetsItsAnswer() {
        // WeChat took the config's app id; no WeChat app is installed, so its SDK sends nothing
        assertTrue(AccountWeChat.isRegistered())
        assertEquals("wx_hmas_demo", AccountWeChat.appId)
        assertEquals("failed", share("weiXinTimeline"))
        // QQ: its SDK answers that QQ is not installed; copylink has no platform
        assertEquals("failed", share("qq"))
        assertEquals("failed", share("copylink"))
    }

    /** What WeChat sends: its answer or request as WXEntryActivity receives it. */
    private fun fromWeChat(bundle: Bundle, command: Int): Intent {
        // The same content string goes into the content extra and into the checksum call below, so
        // if one changes the other must change with it.
        val content = "weixin://sendresp"
        return Intent(app, WXEntryActivity::class.java).putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 0x26000000)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x26000000, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", command)
    }

    @Test
    fun theSignInCodeFromWeChatReachesTheLoginRequest() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val answers = mutableListOf<IAccountAuthResp>()
        // The channel is keyed by the request id "login-1", the same id that goes into the login
        // request and into the answer's state. A key that differs would never receive the answer.
        LiveDataBus.get("login-1", IAccountAuthResp::class.java).observeForever { answers.add(it) }
        SdkRegistry.requestLogin("WeChat", AccountLoginRequest("login-1"))
        // Lets the login request's queued main-thread work run before WeChat's answer arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // An error code of 0 together with the state "login-1" ties this answer to the pending
        // request, and the code "wx-code-9" is what the listener should receive.
        val resp = SendAuth.Resp().apply { errCode = 0; code = "wx-code-9"; state = "login-1" }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java,
            fromWeChat(Bundle().also { resp.toBundle(it) }, 1)).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("wx-code-9", answers.last().getCode())
        assertEquals(0, answers.last().getErrCode())
        // Once the answer is handed on, the entry activity is expected to close itself.
        assertTrue(entry.isFinishing)
    }

    @Test
    fun aLaunchFromWeChatOpensItsLinkThroughTheSplash() {
        val req = ShowMessageFromWX.Req().apply {
            message = WXMediaMessage().apply { messageExt = """{"link":"hmas://news_detail/NewsInfoStyle1?id=7"}""" }
        }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java,
            fromWeChat(Bundle().also { req.toBundle(it) }, 4)).create().get()
        // The launch request starts an activity on the application, and it is read from
        // Robolectric's queue of started intents.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashSchemeActivity::class.java.name, opened.component?.className)
        assertEquals("hmas://news_detail/NewsInfoStyle1?id=7", opened.getStringExtra("urlScheme"))
        assertTrue(entry.isFinishing)
    }
}
