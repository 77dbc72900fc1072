/*
 * Keeps the one event sink Flutter supplies on listen and clears it on cancel. getSink therefore
 * returns null whenever no Dart listener is attached, and callers must check before sending.
 */
package app.flutter

import jc.AppLogger
import io.flutter.plugin.common.EventChannel

class FlutterEventStreamHandlerManager : EventChannel.StreamHandler {

    private val tag = "FlutterEventStreamHandlerManager"

    private var currentSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        AppLogger.logger.info(tag, "onListen:$events")
        currentSink = events
    }

    override fun onCancel(arguments: Any?) {
        AppLogger.logger.info(tag, "onCancel:")
        currentSink = null
    }

    fun getSink(): EventChannel.EventSink? {
        return currentSink
    }

}
