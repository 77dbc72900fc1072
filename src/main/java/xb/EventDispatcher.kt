/*
 * Posts any event object to the bus channel named after the platform, typed as Any.
 */
package xb

import android.content.Context
import livebus.LiveDataBus

/**
 * 第三方平台的回调事件（如微信小程序的返回）：发到以平台名称为 key 的 LiveDataBus 通道
 */
object EventDispatcher {

    fun dispatch(platform: String, context: Context, event: Any) {
        LiveDataBus.get(platform, Any::class.java).postValue(event)
    }
}
