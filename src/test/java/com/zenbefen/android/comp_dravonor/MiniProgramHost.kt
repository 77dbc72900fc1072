package com.zenbefen.android.comp_dravonor

import ac.InitializerRegistry
import android.app.Application
import android.os.Looper
import backend.LocalBackend
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.hoosdk.framework.HooSDK
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The app's start up to the privacy consent, which lets DravoNorInitializer initialize HooSDK.
 * androidx.startup runs each initializer once per process (AppInitializer and HooSDK are process
 * singletons): when an earlier test in this JVM was that start, the initializer runs again for this app.
 */
fun startWithConsent(app: Application) {
    LocalBackend.start()
    AppHost.createProviders(app)
    InitializerRegistry.release(app)
    if (HooSDK.getInstance().applicationContext !== app) DravoNorInitializer().create(app)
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
