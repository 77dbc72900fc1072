/*
 * Brings the app to its state after privacy consent for the mini-program tests in this package,
 * and creates DravoNorInitializer again only when HooSDK is not yet tied to this test's
 * application.
 */
package com.zenbefen.android.comp_dravonor

import ac.InitializerRegistry
import android.app.Application
import backend.LocalBackend
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.hoosdk.framework.HooSDK

/**
 * The app's start up to the privacy consent, which lets DravoNorInitializer initialize HooSDK.
 * androidx.startup runs each initializer once per process (AppInitializer and HooSDK are process
 * singletons): when an earlier test in this JVM was that start, the initializer runs again for this app.
 */
fun startWithConsent(app: Application) {
    LocalBackend.start()
    AppHost.createProviders(app)
    // Releasing the registry lets the initializers that wait for consent run.
    InitializerRegistry.release(app)
    // The identity check stops a second create when this app was already set up earlier in the
    // JVM.
    if (HooSDK.getInstance().applicationContext !== app) DravoNorInitializer().create(app)
}
