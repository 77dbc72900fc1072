/*
 * Tracks whether the device is online and over which transport, and notifies registered
 * NetworkChangeListener instances. From API 24 a default-network callback feeds updateState, while
 * older releases use a CONNECTIVITY_ACTION broadcast receiver that feeds the same method.
 * updateState keeps the last type and connection flag and notifies listeners only when one of them
 * changes. On newer releases a telephony display-info listener separately stores the cellular
 * generation in currentNetworkType, which is only written and never pushed to listeners.
 * startMonitoring registers the callbacks that stopMonitoring later removes, and all of this state
 * lives in one process-wide object.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.NetworkUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import jc.AppLogger

/**
 * 监听网络状态
 */
object NetworkMonitor {
    /**
     * Shared mutable state; callbacks may arrive on system threads, so the listener list is
     * copy-on-write and state updates are synchronized.
     */
    private val listeners = CopyOnWriteArrayList<NetworkChangeListener>()
    /**
     * Starts as false with type None, so a first report of None and disconnected notifies nobody.
     */
    private var connected = false
    private var networkType: NetworkType = NetworkType.None
    /**
     * Written from the telephony executor thread and readable by anyone; it stays null until the
     * first display-info event arrives.
     */
    var currentNetworkType: NetworkUtils.NetworkType? = null
    private var connectivityManager: ConnectivityManager? = null
    private var telephonyManager: TelephonyManager? = null
    private class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Connectivity here means a validated network, not merely an attached one.
            val hasInternet = networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )
            // Cellular is tested before Wi-Fi, so a network that reports both transports is
            // treated as Mobile.
            val hasTransport = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Mobile
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
                else -> NetworkType.None
            }

            updateState(hasTransport, hasInternet)
        }

        override fun onLost(network: Network) {
            // A lost default network reports type None and disconnected, so listeners see both
            // changes.
            updateState(NetworkType.None, false)
        }
    }

    /**
     * One instance is kept so that stopMonitoring unregisters the same callback object that
     * startMonitoring registered.
     */
    private var networkCallback = NetworkChangeCallback()

    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Callbacks and broadcasts can arrive on different threads, so updates are serialized on the
     * object's monitor, and listeners are called while the lock is held.
     */
    @Synchronized
    private fun updateState(type: NetworkType, isConnected: Boolean) {
        // Type listeners run before connection listeners: going from Wifi/true to None/false calls
        // onNetworkTypeChanged(None), then onConnectedChanged(false).
        if (this.networkType != type) {
            this.networkType = type
            listeners.forEach { it.onNetworkTypeChanged(type) }
        }
        if (this.connected != isConnected) {
            this.connected = isConnected
            listeners.forEach { it.onConnectedChanged(isConnected) }
        }
    }

    private class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val cm = context.getConnectivityManager()
            val networkInfo = cm?.activeNetworkInfo
            // Only a connected active network is mapped through NetworkType.fromType; anything
            // else becomes None.
            val newType = if (networkInfo?.isConnected == true) {
                NetworkType.fromType(networkInfo.type)
            } else NetworkType.None
            // Connected is derived from the type, so a connected network that fromType maps to
            // None is reported as offline.
            updateState(newType, newType != NetworkType.None)
        }
    }

    fun addListener(listener: NetworkChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkChangeListener) {
        listeners.remove(listener)
    }

    fun startMonitoring(context: Context) {
        connectivityManager = context.getConnectivityManager()
        // The registered flag depends only on the API level, and it decides whether the broadcast
        // receiver is needed.
        val registered = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
            true
        } else {
            false
        }

        if (!registered) {
            val receiver = ConnectivityReceiver()
            // The receiver is kept so stopMonitoring can unregister it.
            connectivityReceiver = receiver
            context.registerReceiver(
                receiver,
                IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
        // Telephony callbacks are delivered on this single-thread executor, not on the main
        // thread.
        val executor = Executors.newSingleThreadExecutor()
        
        // 注册蜂窝网络详细类型监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The callback is kept in a field so that stopMonitoring can unregister the same
            // instance.
            telephonyCallback = TelephonyDisplayCallback()
            telephonyManager?.registerTelephonyCallback(executor, telephonyCallback!!)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The listener runs its display-info callbacks on the executor and writes the same
            // field as TelephonyDisplayCallback.
            val phoneStateListener = object : PhoneStateListener(executor) {
                override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
                    currentNetworkType = resolveDisplayNetworkType(telephonyDisplayInfo)
                }
            }
            telephonyManager?.listen(
                phoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
            )
        }
    }

    private var telephonyCallback: TelephonyCallback? = null

    fun stopMonitoring(context: Context?) {
        val receiver = connectivityReceiver
        // The receiver exists only when the broadcast path was used; clearing it afterwards stops
        // a second call from unregistering it again.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver)
            connectivityReceiver = null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && telephonyCallback != null) {
            telephonyManager?.unregisterTelephonyCallback(telephonyCallback!!)
            AppLogger.info("Network", "unregisterTelephonyCallback[监听]=")
        }
    }

    /**
     * Extension on a nullable Context that returns null for a null receiver; from API 23 it uses
     * the typed getSystemService(Class) overload.
     */
    private fun Context?.getConnectivityManager(): ConnectivityManager? {
        return if (this == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getSystemService(ConnectivityManager::class.java)
        } else {
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private class TelephonyDisplayCallback : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            currentNetworkType = resolveDisplayNetworkType(telephonyDisplayInfo)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun resolveDisplayNetworkType(telephonyDisplayInfo: TelephonyDisplayInfo): NetworkUtils.NetworkType? {
        // Returns null below API 30; otherwise the override type takes precedence over the raw
        // radio type.
        val result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            null
        } else when (telephonyDisplayInfo.overrideNetworkType) {
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA -> {
                NetworkUtils.NetworkType.NETWORK_4G
            }
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> {
                NetworkUtils.NetworkType.NETWORK_5G
            }
            else -> {
                // No recognised override falls back to the raw type: override NONE on an LTE radio
                // yields NETWORK_4G.
                mapNetworkType(telephonyDisplayInfo.networkType)
            }
        }
        // Every resolved value is logged, including null and unknown ones.
        AppLogger.info("Network", "registerTelephonyCallback[监听]= ${result}")
        return result
    }
    /**
     * Only six radio types are mapped; any other, such as NETWORK_TYPE_HSDPA, yields
     * NETWORK_UNKNOWN.
     */
    private fun mapNetworkType(networkType: Int): NetworkUtils.NetworkType {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> NetworkUtils.NetworkType.NETWORK_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkUtils.NetworkType.NETWORK_3G
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkUtils.NetworkType.NETWORK_4G
            TelephonyManager.NETWORK_TYPE_NR -> NetworkUtils.NetworkType.NETWORK_5G
            else -> NetworkUtils.NetworkType.NETWORK_UNKNOWN
        }
    }
}
