/*
 * Collects popup event handlers through a small DSL. configure runs the given block against a
 * fresh Callbacks and stores it, and each onX function in the block records one lambda. The
 * setters are private, so handlers can only be set through those functions. Unregistered handlers
 * stay null, and registering twice keeps the last one.
 */
package popup

import android.view.MotionEvent
import android.view.View

class PopupBuilder {

    /**
     * Reading it before configure has run throws UninitializedPropertyAccessException, and each
     * configure call replaces the whole set.
     */
    lateinit var builder:Callbacks

    fun configure(builder: Callbacks.()->Unit) {
        this.builder = Callbacks().apply(builder)
    }

    /**
     * Inner, so each Callbacks keeps a reference to the PopupBuilder that created it.
     */
    inner class Callbacks {
        var showAction: (() -> Unit)? = null
            private set
        var dismissAction: ((result: View) -> Unit)? = null
            private set
        var clickAction: ((view: View) -> Unit)? = null
            private set
        var longClickAction: ((view: View) -> Unit)? = null
            private set
        var resultAction: ((Boolean, String, View) -> Unit)? = null
            private set
        var touchDownAction: ((view: View, event: MotionEvent) -> Unit)? = null
            private set
        var touchUpAction: ((view: View, event: MotionEvent) -> Unit)? = null
            private set

        fun onResult(action: (Boolean, String, View) -> Unit) {
            resultAction = action
        }

        fun onShow(action: () -> Unit) {
            showAction = action
        }

        fun onTouchUp(action: (view: View, event: MotionEvent) -> Unit) {
            touchUpAction = action
        }

        fun onLongClick(action: (view: View) -> Unit) {
            longClickAction = action
        }

        fun onClick(action: (view: View) -> Unit) {
            clickAction = action
        }

        fun onDismiss(action: (result: View) -> Unit) {
            dismissAction = action
        }

        fun onTouchDown(action: (view: View, event: MotionEvent) -> Unit) {
            touchDownAction = action
        }
    }
}
