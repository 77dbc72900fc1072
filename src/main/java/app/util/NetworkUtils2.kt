package app.util

import android.content.Context
import com.blankj.utilcode.util.NetworkUtils

/**
 * 网络状态：开始/停止监听网络变化，当前网络类型与本机 IP。
 */
object NetworkUtils2 {

    fun register(context: Context) {
        NetworkMonitor.startMonitoring(context)
    }

    fun unregister(context: Context) {
        NetworkMonitor.stopMonitoring(context)
    }

    /**
     * 网络类型：wifi、2g、3g、4g、5g、ethernet、unknown 或 none
     */
    fun getNetType(context: Context): String = when (NetworkUtils.getNetworkType()) {
        NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
        NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ethernet"
        NetworkUtils.NetworkType.NETWORK_5G -> "5g"
        NetworkUtils.NetworkType.NETWORK_4G -> "4g"
        NetworkUtils.NetworkType.NETWORK_3G -> "3g"
        NetworkUtils.NetworkType.NETWORK_2G -> "2g"
        NetworkUtils.NetworkType.NETWORK_NO -> "none"
        else -> "unknown"
    }

    fun getIpAddress(context: Context): String = NetworkUtils.getIPAddress(true)
}
