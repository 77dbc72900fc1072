/*
 * Holds at most one IFlutter and forwards calls, AIDL handles and enabled changes to it. Before
 * setFlutterInterface runs, every call does nothing and the success callback is never invoked.
 */
package bridge

import com.zenbefen.android.lib_architecture.framework.HooAidlInterface

object FlutterBridge {

    private var flutterInterface: IFlutter? = null

    /**
     * A later call replaces the earlier interface.
     */
    fun setFlutterInterface(iFlutter: IFlutter) {
        flutterInterface = iFlutter
    }

    fun invokeMethod(methodName: String, arguments: String, success: (Any?) -> Unit) {
        flutterInterface?.onMethodCall(methodName, arguments, success)
    }

    fun notifyAidlInterface(iface: HooAidlInterface?) {
        flutterInterface?.onAidlInterface(iface)
    }

    fun notifyEnabled(enabled: Boolean){
        flutterInterface?.onEnabledChanged(enabled)
    }
}
