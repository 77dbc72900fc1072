/*
 * Adds up the time the owner spends resumed and logs the total when onDestroy is called. start
 * attaches this observer to the owner's lifecycle. Each resume records the elapsed-realtime clock,
 * and each pause adds the span since then to shownMillis. onDestroy here takes no owner and so is
 * not a lifecycle callback; the owner has to call it, and it then detaches and logs.
 */
package ce

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jc.AppLogger

/**
 * 页面停留计时：累计页面在前台的时长，页面销毁时记入日志。
 */
class PageTimer(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    private var resumedAt = 0L

    var shownMillis = 0L
        private set

    fun start() {
        owner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause(owner: LifecycleOwner) {
        // resumedAt is zero unless a resume was recorded, so a pause without one adds nothing. A
        // resume at 1000 and a pause at 4000 add 3000 ms.
        if (resumedAt > 0) shownMillis += SystemClock.elapsedRealtime() - resumedAt
        resumedAt = 0
    }

    fun onDestroy() {
        owner.lifecycle.removeObserver(this)
        AppLogger.info("PageTimer", "${owner.javaClass.simpleName} shown for $shownMillis ms")
    }
}
