package com.zenbefen.android.comp_getuipush

import ac.Consent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import api.ApiRequest
import backend.LocalBackend
import com.igexin.sdk.PushConsts
import com.igexin.sdk.PushManager
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.android.mod_newsdetail.NewsDetailActivity
import hc.PushRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppPreferences
import pushid.PushIdStore
import storage.Storage
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class GetuiPushTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The push server's part: the Getui service starts the app's intent service with a message. */
    private fun deliver(action: Int, data: Serializable) {
        @Suppress("UNCHECKED_CAST")
        val service = PushManager.getInstance().intentService as Class<GTIntentService>
        val intent = Intent(app, service).putExtra(PushConsts.CMD_ACTION, action).putExtra(GTIntentService.EXTRA_DATA, data)
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun forgetTheConsent() = Consent.forget()

    @Test
    fun aPushedLinkBecomesANotificationWhoseClickOpensIt() {
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        AppHost.createProviders(app)
        assertTrue(PushRegistry.holder is PushTokenListener)
        Consent.give(app)
        assertEquals(GeituiIntentService::class.java, PushManager.getInstance().intentService)

        deliver(PushConsts.GET_CLIENTID, "cid-42")
        assertEquals("cid-42", PushIdStore.clientId)
        assertEquals("cid-42", AppPreferences.getString("flutter.hmas_geTuiClientId"))

        val payload = """{"aps":{"title":"湖区来鸟","alert":"斑头雁归来","outlink":"hmas://news_detail/NewsInfoStyle1?id=7",
            "indexPic":{"host":"http://cdn.example/","dir":"hmas/","filepath":"advert/","filename":"float1.png"}}}"""
        deliver(PushConsts.GET_MSG_DATA, GTTransmitMessage("t1", "m1", payload.toByteArray(), "app", "cid-42", app.packageName))

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertTrue(LocalBackend.received.any { it.startsWith("GET cdn.example/hmas/advert/float1.png") })
        val notification = notifications.allNotifications.single()
        assertEquals("湖区来鸟", shadowOf(notification).contentTitle)
        assertEquals("斑头雁归来", shadowOf(notification).contentText)

        // the click
        val click = shadowOf(notification.contentIntent).savedIntents.single()
        Robolectric.buildActivity(GetuiJumpActivity::class.java, click).create()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component?.className)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aPushWithNeitherLinkNorModuleOnlyClosesTheJumpPage() {
        val jump = Robolectric.buildActivity(GetuiJumpActivity::class.java, Intent(app, GetuiJumpActivity::class.java)).create().get()
        assertTrue(jump.isFinishing)
    }

    @Test
    fun aPushWhosePictureFailsToLoadIsStillShown() {
        LocalBackend.start()
        val push = Intent(app, GeituiNotificationReceiver::class.java).putExtra("title", "湖区来鸟").putExtra("content", "斑头雁归来")
            .putExtra("indexpic", "http://cdn.example/hmas/advert/none.png").putExtra("isEixstPic", true)
        app.sendBroadcast(push)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("斑头雁归来", shadowOf(notifications.allNotifications.single()).contentText)
    }
}
