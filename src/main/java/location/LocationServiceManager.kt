/*
 * Holds the one registered location service; a later registration replaces the earlier one, and
 * callers must handle null.
 */
package location

/**
 * 定位服务：由定位组件登记（如 BaiduLocationInitializer）；没有登记时为 null
 */
object LocationServiceManager {

    private var locationService: LocationService? = null

    fun setLocationService(service: LocationService) {
        locationService = service
    }

    fun getService(): LocationService? = locationService
}

interface LocationService {
    /**
     * 定位一次，结果（JSON）交给 [callback]
     */
    fun getLocation(callback: (String) -> Unit)
}
