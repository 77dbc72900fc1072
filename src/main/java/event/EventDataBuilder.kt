package event

/**
 * 统计事件的数据：事件名、发生时间（毫秒）与参数，交给 Statistics.track 发出。
 */
object EventDataBuilder {

    fun generateEventData(eventName: String, params: Map<String, Any>): Map<String, Any> =
        mapOf("eventName" to eventName, "eventTime" to System.currentTimeMillis(), "params" to params)
}
