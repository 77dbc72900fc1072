/*
 * Callback contract through which NetworkMonitor reports type and connectivity changes.
 */
package app.util

interface NetworkChangeListener {
    fun onNetworkTypeChanged(type: NetworkType)
    fun onConnectedChanged(connected: Boolean)
}
