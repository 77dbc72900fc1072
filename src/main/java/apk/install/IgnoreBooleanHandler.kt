/*
 * Singleton handler that accepts any value, null included, and discards it.
 */
package apk.install

internal object IgnoreBooleanHandler : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // no-op
    }

}
