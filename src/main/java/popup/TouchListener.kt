/*
 * A single-method callback that receives a MotionEvent.
 */
package popup

import android.view.MotionEvent

interface TouchListener {
     fun onTouch(motionEvent: MotionEvent)
}
