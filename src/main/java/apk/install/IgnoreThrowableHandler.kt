/*
 * Singleton error handler that swallows every Throwable without logging it.
 */
package apk.install

internal object IgnoreThrowableHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // no-op
    }
}
