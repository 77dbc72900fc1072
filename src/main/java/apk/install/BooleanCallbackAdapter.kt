/*
 * Wraps a Boolean lambda as a function object that passes each value through unchanged.
 */
package apk.install

internal class BooleanCallbackAdapter(
        private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }

}
