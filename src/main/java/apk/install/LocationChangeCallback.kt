package apk.install

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes once with the first location the service reports; later updates are ignored.
 */
internal class LocationChangeCallback(
        private val continuation: Continuation<String>
) : (String) -> Unit {
    private var resumed = false

    override fun invoke(location: String) {
        if (resumed) return
        resumed = true
        continuation.resume(location)
    }
}
