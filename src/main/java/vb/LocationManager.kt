/*
 * Exposes a nullable last location whose nullable address carries province, city and district; the
 * field is private and only read here, so getLastLocation returns null.
 */
package vb

/**
 * 最近一次定位结果，请求头取其中的省、市、区；宿主上没有定位，为空
 */
object LocationManager {

    private var lastLocation: Location? = null

    fun getLastLocation(): Location? = lastLocation

    class Location(private val address: Address?) {
        fun getAddress(): Address? = address
    }

    class Address(private val province: String?, private val city: String?, private val district: String?) {
        fun getProvince(): String? = province
        fun getCity(): String? = city
        fun getDistrict(): String? = district
    }
}
