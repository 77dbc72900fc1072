package com.zenbefen.android.factory

import android.os.Looper
import backend.LocalBackend
import com.lzy.okgo.OkGo
import com.zenbefen.android.factory.bean.UserBean
import com.zenbefen.android.factory.member.MemberManager
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.InitUtil
import com.zenbefen.android.factory.util.LoginBaseUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.variable.Variable
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older module's start steps (InitUtil: compiled, not reached), run in the order its start ran them. */
@RunWith(RobolectricTestRunner::class)
class InitUtilTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        LoginBaseUtil.loginOut(app, false, null)
        MemberManager.onUserInfoClear()
    }

    @Test
    fun startRestoresTheStoredMemberAndSignsTheModulesRequests() {
        LocalBackend.start()
        // the member a sign-in stored (as MemberManager.onUserInfoUpdate stores it)
        Util.getFinalDb().save(UserBean().apply { member_id = "1024"; nick_name = "读者"; token = "tok-1024" })
        ConfigureUtils.init(app)
        InitUtil.preInit(app)
        InitUtil.delayInit(app)

        assertTrue(MemberManager.isUserLogin())
        assertEquals("1024", Variable.SETTING_USER_ID)
        // the module's client (OkGo's) sends the member's token to the local backend
        var sent: Request? = null
        val client = OkGo.getInstance().okHttpClient.newBuilder()
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }.build()
        client.newCall(Request.Builder().url("http://backend.example/factory/member/info?a=detail").build()).execute()
            .use { assertEquals(200, it.code) }
        assertEquals("tok-1024", sent!!.header("X-API-TOKEN"))
        assertEquals("1024", sent!!.header("X-MEMBER-ID"))
        // the start's member request updates the stored member; the session's token stays
        val deadline = System.currentTimeMillis() + 10_000
        while (Variable.SETTING_USER_MOBILE != "13800001024" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val stored = Util.getFinalDb().findAll(UserBean::class.java).single()
        assertEquals("青海读者" to "tok-1024", stored.nick_name to stored.token)
    }
}
