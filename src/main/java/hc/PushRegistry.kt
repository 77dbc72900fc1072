/*
 * Holds exactly one push id listener; each set replaces the previous one, and the setter is the
 * only way to change it.
 */
package hc

import fc.PushTokenCallback

/**
 * 推送组件登记的 id 监听者；没有登记时 holder 只记日志
 */
object PushRegistry {

    var holder: PushTokenCallback = object : PushTokenCallback {}
        private set

    fun setPushTokenListener(listener: PushTokenCallback) {
        holder = listener
    }
}
