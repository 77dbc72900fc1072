/*
 * Lists the popup events a listener receives: show, clicks, touches, dismissal, and a result with
 * a message.
 */
package popup

import android.view.MotionEvent
import android.view.View

interface PopupListener {
    fun onShow(view: View)
    fun onClick(view: View)
    fun onLongClick(view: View)
    fun dismiss()
    fun onTouchDown(view: View, event: MotionEvent)
    fun onTouchUp(view: View, event: MotionEvent)
    fun onResult(closeByButton: Boolean, message: String, result: View)
}
