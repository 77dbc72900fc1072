package app.util

import android.content.Context

/**
 * 网络信息
 */
object NetUtils {

    /**
     * 移动网络的制式（如 4G、5G），取自 NetworkMonitor 记录的当前网络；未知时为 null
     */
    fun getNetworkSubType(context: Context): String? =
        NetworkMonitor.currentNetworkType?.name?.removePrefix("NETWORK_")
}
