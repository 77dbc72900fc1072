/*
 * Calls HooExpandModule methods through WXSDKEngine, using a page instance built on a live
 * activity. Answers come back through a JSCallback that collects them. Each test begins with
 * startWithConsent so the module and the component are registered. Plain calls run the app's own
 * code in this process, while a bound HooAidlInterface stub carries the same calls through the
 * service instead. The videoPlayer component wraps a PlayerControlsView and is driven through
 * setProperty and callComponentMethod.
 */
package com.zenbefen.android.comp_dravonor

import android.content.ComponentName
import android.os.Looper
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import apk.install.CommonMethods
import app.player.PlayerControlsView
import com.alibaba.fastjson.JSONObject
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.ui.action.BasicComponentData
import com.taobao.weex.ui.component.WXDiv
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.lib_architecture.framework.HooAidlCallback
import com.zenbefen.android.lib_architecture.framework.HooAidlInterface
import com.zenbefen.android.mod_home.activity.HomeActivity
import com.zenbefen.hoosdk.framework.HooSDK
import dravonor.DravoNorFunctionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A mini-program page's calls, made as the Weex engine makes them, on the module and component the app registered. */
@RunWith(RobolectricTestRunner::class)
class HmasModuleImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private val page = WXSDKInstance(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    /**
     * Every callback answer is appended, so a test reads the answer to its latest call with
     * last().
     */
    private val answers = mutableListOf<Any?>()
    private val callback = JSCallback { answers += it }

    /**
     * Methods that answer directly return their value here; the others answer through a callback
     * passed among the arguments.
     */
    private fun call(method: String, vararg args: Any?) = WXSDKEngine.callModuleMethod(page, "HooExpandModule", method, *args)

    @Test
    fun aPagesCallsReachTheAppsOwnCodeAndAnswerItsCallback() {
        startWithConsent(app)
        call("getUserInfo", JSONObject(), callback)
        assertEquals("{}", answers.last()) // nobody signed in
        // Once user info is saved, the next getUserInfo answers with the stored JSON, and its id 7
        // can be read back.
        CommonMethods.saveUserInfo("""{"id":"7","member_mobile":"13800000000"}""")
        call("getUserInfo", JSONObject(), callback)
        assertEquals("7", org.json.JSONObject(answers.last() as String).getString("id"))
        // getMobile answers with the member_mobile field of the saved user info.
        call("getMobile", callback)
        assertEquals("13800000000", answers.last())
        val systemInfo = org.json.JSONObject(call("getAppSystemInfo") as String)
        assertEquals("Android", systemInfo.getString("program_type"))
        // an app id with no entry in the host's configs gets the empty answer
        idleUntil { HooSDK.getInstance().mDravoNorConfigs != null }
        assertEquals("{}", call("getHostInfo", JSONObject(mapOf<String, Any>("app_id" to "no_such_app"))))
        call("navigateTo", JSONObject(mapOf<String, Any>("uri" to "/home/default")), callback)
        // The start from navigateTo is waited for rather than expected at once, and it is recorded
        // on the page's own activity.
        idleUntil { shadowOf(page.context as FragmentActivity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(page.context as FragmentActivity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTheHooServiceBoundCallsGoThroughIt() {
        startWithConsent(app)
        val calls = mutableListOf<String>()
        val service = object : HooAidlInterface.Stub() {
            override fun callHooExpandMethod(methodName: String, arguments: String, callback: HooAidlCallback) {
                calls += "$methodName $arguments"
                // The stub answers "1" at once, and the module passes it on to the page's
                // callback.
                callback.callback("1")
            }
        }
        DravoNorFunctionUtil.setDirectMode(false) // as DravoNorInitializer does before it binds
        // Handing the stub to the connection as a connected service is what routes module calls
        // through it.
        DravoNorInitializer.HooServiceConnection().onServiceConnected(ComponentName(app, "HooService"), service)
        // finally restores direct mode and drops the service, so later tests in this JVM call
        // in-process again.
        try {
            call("hmasCollect", JSONObject(mapOf<String, Any>("id" to "7")), callback)
        } finally {
            DravoNorFunctionUtil.setDirectMode(true)
            DravoNorFunctionUtil.setService(null)
        }
        // The service receives the method name and the arguments serialized as JSON text.
        assertEquals(listOf("""hmasCollect {"id":"7"}"""), calls)
        assertEquals("1", answers.last())
    }

    @Test
    fun theVideoPlayerComponentDrivesTheAppsPlayer() {
        startWithConsent(app)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/hoo.mp4"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // The parent div is 360 by 200, and the player takes its width from it.
        val div = WXDiv(page, null, BasicComponentData<Any>("0", "div", mapOf<String, Any>("width" to 360, "height" to 200)))
        val component = WXSDKEngine.createComponent("videoPlayer", page, div, BasicComponentData<Any>("1", "videoPlayer", null))
        val player = (component.hostView as RelativeLayout).getChildAt(0) as PlayerControlsView
        assertEquals(360, player.layoutParams.width)
        WXSDKEngine.setProperty(component, "autoPlay", "true")
        // With autoPlay on, setting the url is enough for playback to start once the looper runs
        // the prepare.
        WXSDKEngine.setProperty(component, "url", "/sdcard/hoo.mp4")
        shadowOf(Looper.getMainLooper()).idle()   // prepared
        assertTrue(player.videoPlayer!!.isPlaying)
        WXSDKEngine.callComponentMethod(component, "seekTo", 30_000L)
        WXSDKEngine.callComponentMethod(component, "getCurrentPosition", callback)
        // getCurrentPosition answers with a JSON object under the key duration, which reads 30000
        // after the seek.
        assertEquals("""{"duration":30000}""", answers.last())
        // Pausing the activity through the component also pauses the player.
        component.onActivityPause()
        assertFalse(player.videoPlayer!!.isPlaying)
    }
}
