/*
 * Forwards every Flutter method call, whatever its name, to each extra handler from FlutterChannel
 * in list order, all sharing the same result. With an empty list the call is never answered here.
 */
package app.flutter

import com.zenbefen.android.mod_flutter.FlutterChannel
import jc.AppLogger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterMethodCallHandler2 : MethodChannel.MethodCallHandler {

    private val tag = "FlutterMethodCall"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.logger.info(tag, "onMethodCall:" + call.method)
        val extraMethodCallHandlers = FlutterChannel.getExtraMethodCallHandlers()
        for (methodCallHandler in extraMethodCallHandlers) {
            methodCallHandler.onMethodCall(call, result)
        }
    }

}
