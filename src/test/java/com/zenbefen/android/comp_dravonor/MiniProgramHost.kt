package com.zenbefen.android.comp_dravonor

import ac.InitializerRegistry
import android.app.Application
import android.os.Looper
import androidx.startup.AppInitializer
import backend.LocalBackend
import com.zenbefen.android.hmas.AppHost
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The app's start up to the privacy consent, which lets DravoNorInitializer initialize HooSDK. Each
 * test is a new app process: androidx.startup's AppInitializer, a process singleton that runs each
 * initializer once, starts afresh.
 */
fun startWithConsent(app: Application) {
    LocalBackend.start()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    AppHost.createProviders(app)
    InitializerRegistry.release(app)
}

/** Runs the main looper until [done] holds: the SDK's requests answer on pool threads. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}
