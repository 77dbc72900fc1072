/*
 * Named LiveData channels, created on demand and shared by key. A channel is non-sticky unless it
 * was created sticky, and a non-sticky channel hides values set before an observer attached.
 */
package livebus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按 key 区分的 LiveData 事件通道
 */
object LiveDataBus {

    private val channels = HashMap<String, Channel<*>>()

    /**
     * 取 key 的通道
     * - [sticky] : 为 false 时观察者只收到开始观察之后发出的值
     * - [renew]  : 为 true 时丢弃 key 上已有的通道，换一个新的
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(key: String, type: Class<T>, sticky: Boolean = false, renew: Boolean = false): Channel<T> {
        val existing = channels[key]
        // An existing channel is returned as is, so the sticky flag of a later get only takes
        // effect when renew is set.
        if (existing != null && !renew) return existing as Channel<T>
        return Channel<T>(sticky).also { channels[key] = it }
    }

    class Channel<T>(private val sticky: Boolean) : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            if (sticky) {
                super.observe(owner, observer)
                return
            }
            // Values set before observing are skipped.
            val startVersion = version
            // Example: observing at version 3, the replay of the current value is dropped because
            // 3 > 3 is false, and the next set, version 4, is delivered.
            super.observe(owner) { if (version > startVersion) observer.onChanged(it) }
        }
    }
}
