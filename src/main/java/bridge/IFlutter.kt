/*
 * Receiver for FlutterBridge: an AIDL handle, a string-argument method call with reply callback,
 * and enabled changes.
 */
package bridge

import com.zenbefen.android.lib_architecture.framework.HooAidlInterface

interface IFlutter {
    fun onAidlInterface(hai: HooAidlInterface?)

    fun onMethodCall(method: String, json: String, callback: (Any?) -> Unit)

    fun onEnabledChanged(enabled: Boolean)
}
