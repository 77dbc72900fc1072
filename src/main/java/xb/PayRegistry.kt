/*
 * Stores each channel's config map by name; registering a name again replaces it.
 */
package xb

/**
 * 支付渠道的配置登记（微信支付、聚合支付）
 */
object PayRegistry {

    val configs = mutableMapOf<String, Map<String, String>>()

    fun register(name: String, payConfigs: Map<String, String>) {
        configs[name] = payConfigs
    }
}
