/*
 * Creates each content provider the package's manifest declares, as a real start would, so
 * initializers that run from a provider have run before any test code uses the app.
 */
package com.zenbefen.android.hmas

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * What Android does at an app's start and Robolectric leaves out: it creates the manifest's content
 * providers (androidx.startup's InitializationProvider runs the app's initializers from there).
 */
object AppHost {

    fun createProviders(app: Application) {
        // GET_PROVIDERS fills providers, which is null when the manifest declares none, so nothing
        // is created then.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(provider.name) as Class<ContentProvider>
            // Creating with the manifest's ProviderInfo gives each provider its declared
            // authority.
            Robolectric.buildContentProvider(cls).create(provider)
        }
    }
}
