/*
 * Sets up and clears the privacy consent that the tests depend on.
 */
package ac

import android.content.Context
import api.ApiRequest
import apk.install.CacheCleaner
import storage.Storage

/**
 * The user's consent in a test: given as the privacy policy's agree gives it (this version's code
 * stored, then the registry released), and forgotten after the test, so that the registry's state
 * does not depend on the order the tests run in.
 */
object Consent {

    fun give(context: Context) {
        // The stored value is this build's version code, read through CacheCleaner.
        Storage.store(ApiRequest("version_code", data = CacheCleaner.getVersionCode(context)))
        InitializerRegistry.release(context)
    }

    fun forget() {
        // Reflection writes null into the registry's private context field.
        InitializerRegistry::class.java.getDeclaredField("context").apply { isAccessible = true }.set(InitializerRegistry, null)
    }
}
