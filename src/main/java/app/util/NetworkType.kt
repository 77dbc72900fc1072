package app.util

import android.net.ConnectivityManager

/**
 * 网络类型
 */
enum class NetworkType {
    None, Wifi, Mobile;

    companion object {
        /** ConnectivityManager.TYPE_* of a connected network: Wi-Fi, anything else counts as mobile */
        fun fromType(type: Int): NetworkType =
            if (type == ConnectivityManager.TYPE_WIFI) Wifi else Mobile
    }
}
