/*
 * Checks that the crash reporter is started with the app id from the stored config once consent is
 * given. The test starts the local backend, sets up storage with the config path, creates the
 * app's providers, gives consent, and then drains the main looper before it reads the id. The
 * @After hook forgets the consent, so every test starts without it.
 */
package com.zenbefen.android.comp_geyan

import ac.Consent
import android.os.Looper
import api.ApiRequest
import backend.LocalBackend
import com.tencent.bugly.crashreport.CrashReport
import com.zenbefen.android.hmas.AppHost
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class BuglyInitializerTest {

    @After
    fun forgetTheConsent() = Consent.forget()

    @Test
    fun buglyStartsWithTheConfigsAppIdAfterTheConsent() {
        val app = RuntimeEnvironment.getApplication()
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        AppHost.createProviders(app)
        Consent.give(app)
        // Runs the main-thread work queued so far, so anything the consent set off has finished
        // before the reporter's id is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("bugly_hmas_demo", CrashReport.getAppID())
    }
}
