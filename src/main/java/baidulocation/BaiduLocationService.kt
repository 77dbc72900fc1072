/*
 * Requests one location through the Baidu LocationClient and hands the result to the callback as a
 * JSON string. Each call builds its own client with address lookup switched on, registers a
 * listener, then starts it. The listener stops that client when a location arrives and only then
 * checks whether the result is usable.
 */
package baidulocation

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.zenbefen.android.lib_base.base.BaseApplication
import location.LocationService
import org.json.JSONObject

/**
 * 百度定位：定位一次，结果为 {"latitude", "longitude", "locType"}；定位失败时为 {}
 */
object BaiduLocationService : LocationService {

    override fun getLocation(callback: (String) -> Unit) {
        val client = LocationClient(BaseApplication.getInstance())
        client.setLocOption(LocationClientOption().apply { setIsNeedAddress(true) })
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Stopping before the type check ends the request whether the fix is usable or
                // not, so a failed fix does not leave the client running.
                client.stop()
                val type = location.locType
                // Only GPS and network fixes give coordinates. Any other type sends the empty
                // object "{}", so the callback always receives a JSON object string.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
                    callback("{}")
                    return
                }
                callback(JSONObject().put("latitude", location.latitude).put("longitude", location.longitude)
                    .put("locType", type).toString())
            }
        })
        // Start comes last, after the option and the listener are set, so the request runs with
        // both in place.
        client.start()
    }
}
