/*
 * Checks that creating the manifest's content providers lets the androidx.startup provider eagerly
 * run RepositoryInitializer for the app.
 */
package com.zenbefen.android.hmas

import org.robolectric.RuntimeEnvironment
import androidx.startup.AppInitializer
import com.zenbefen.android.lib_repository.startup.RepositoryInitializer
import com.zenbefen.android.lib_base.base.BaseApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestApplicationStartsAndSetsItselfUp() {
        // The cast fails unless the manifest's application class extends BaseApplication.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        AppHost.createProviders(app)
        // the manifest's startup provider ran the storage initializer
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(RepositoryInitializer::class.java))
    }
}
