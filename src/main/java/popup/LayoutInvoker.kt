/*
 * A single-method interface, so Kotlin callers can pass a lambda that fills in the inflated float
 * view.
 */
package popup

import android.view.View

/**
 * Called with a float's view once it is inflated, to fill it in.
 */
fun interface LayoutInvoker {
    fun invoke(view: View)
}
