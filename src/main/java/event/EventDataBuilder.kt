/*
 * Packs an event's name and its params into one map under the keys eventName and params.
 */
package event

/**
 * 统计事件数据：事件名与参数，交给 Statistics.track 分发
 */
object EventDataBuilder {
    fun build(eventName: String, params: Map<String, Any>): Map<String, Any> =
        mapOf("eventName" to eventName, "params" to params)
}
