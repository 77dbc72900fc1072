package app.flutter

import com.zenbefen.android.mod_flutter.FlutterChannel
import jc.AppLogger
import sg.k_2
import sg.l_2

class FlutterMethodCallHandler2 : l_2.c_2 {

    private val tag = "FlutterMethodCall"

    override fun b(call: k_2, result: l_2.d_2) {
        AppLogger.logger.info(tag, "onMethodCall:" + call.a)
        val extraMethodCallHandlers = FlutterChannel.getExtraMethodCallHandlers()
        for (methodCallHandler in extraMethodCallHandlers) {
            methodCallHandler.b(call, result)
        }
    }

}
