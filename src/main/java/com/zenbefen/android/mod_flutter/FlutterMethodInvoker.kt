/*
 * Implements IFlutter. Method calls go to FlutterChannel.invokeMethod with the JSON string as the
 * single argument, the enabled flag goes to FloatWindowState, and the interface handle is only
 * logged.
 */
package com.zenbefen.android.mod_flutter

import bridge.FloatWindowState
import bridge.IFlutter
import com.zenbefen.android.lib_architecture.framework.HooAidlInterface
import jc.AppLogger

/**
 * FlutterBridge 的接收方：原生调用 Dart 的方法走方法通道（参数是 JSON 字符串），小程序服务的连接记入日志，开关状态记入 FloatWindowState。
 */
class FlutterMethodInvoker : IFlutter {

    private val tag = "FlutterMethodInvoker"

    override fun onAidlInterface(hai: HooAidlInterface?) {
        AppLogger.info(tag, "onAidlInterface: $hai")
    }

    override fun onMethodCall(method: String, json: String, callback: (Any?) -> Unit) {
        // Before any engine is attached, the call is dropped and callback never runs.
        FlutterChannel.invokeMethod(method, json, callback)
    }

    override fun onEnabledChanged(enabled: Boolean) {
        FloatWindowState.setEnabled(enabled)
    }
}
