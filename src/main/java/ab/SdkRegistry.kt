package ab

/**
 * 第三方 SDK 的配置登记（主配置 thirdpartySDK 中的 appId、appKey 等）
 */
object SdkRegistry {

    val configs = mutableMapOf<String, Map<String, String>>()

    fun register(name: String, sdkConfigs: Map<String, String>) {
        configs[name] = sdkConfigs
    }
}
