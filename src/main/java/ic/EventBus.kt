/*
 * Keeps one MutableLiveData per name for the whole process. The first caller's initial value sets
 * the starting value, and later callers get that same instance whatever they pass.
 */
package ic

import androidx.lifecycle.MutableLiveData

/**
 * 页面之间的事件通道：同名的通道为同一个 LiveData，创建时可带初始值。
 */
object EventBus {

    private val channels = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> channel(name: String, type: Class<T>, initial: T?): MutableLiveData<T?> {
        return channels.getOrPut(name) {
            if (initial != null) MutableLiveData<T?>(initial) else MutableLiveData<T?>()
        } as MutableLiveData<T?>
    }
}
