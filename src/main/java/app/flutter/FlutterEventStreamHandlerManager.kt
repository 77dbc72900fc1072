package app.flutter

import jc.AppLogger
import sg.e_2

class FlutterEventStreamHandlerManager : e_2.d_2 {

    private val tag = "FlutterEventStreamHandlerManager"

    private var currentSink: e_2.b_2? = null

    override fun a(arguments: Any?, events: e_2.b_2?) {
        AppLogger.logger.info(tag, "onListen:$events")
        currentSink = events
    }

    override fun b(arguments: Any?) {
        AppLogger.logger.info(tag, "onCancel:")
        currentSink = null
    }

    fun getSink(): e_2.b_2? {
        return currentSink
    }

}
