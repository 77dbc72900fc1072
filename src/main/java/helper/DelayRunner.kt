/*
 * Posts blocks to the main thread's looper after the given delay, whichever thread calls
 * runDelayed.
 */
package helper

import android.os.Handler
import android.os.Looper

/**
 * 在主线程延时执行
 */
class DelayRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun runDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed(block, delayMillis)
    }
}
