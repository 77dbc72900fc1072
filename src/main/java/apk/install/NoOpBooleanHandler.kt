/*
 * Singleton Boolean callback that ignores its value, for callers that need no result.
 */
package apk.install

internal object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
