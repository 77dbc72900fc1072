package bridge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class FloatWindowState {
    companion object {
        private val liveData = MutableLiveData<Boolean>(false)

        /**
         * Reads the last applied value, so a setEnabled posted just before may not show yet.
         */
        fun isEnabled(): Boolean = liveData.value == true

        fun setEnabled(enabled: Boolean) {
            // postValue applies on the main thread later, and rapid posts can collapse into only
            // the last value.
            liveData.postValue(enabled)
        }

        /**
         * 每次变化都回调，值为 true 时自动解除
         */
        fun observe(observer: Observer<Boolean>) {

            // 值为 true 后自动移除自身的代理
            val oneShotObserver = object : Observer<Boolean> {
                // Removal happens after forwarding, so the observer sees the true value once and
                // nothing afterwards; observeForever also delivers the current value at once.
                override fun onChanged(t: Boolean) {
                    observer.onChanged(t)
                    if (t == true) {
                        liveData.removeObserver(this)
                    }
                }
            }

            liveData.observeForever(oneShotObserver)
        }
    }
}
