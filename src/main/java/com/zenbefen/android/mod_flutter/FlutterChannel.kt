/*
 * All state lives in the companion object, so registrations are shared across the process and
 * outlive any one engine. attach builds both channels on an engine's messenger and registers every
 * stored factory. invokeMethod reaches Dart only after attach, and sendEventMessage only while the
 * event stream handler has a sink.
 */
package com.zenbefen.android.mod_flutter

import app.flutter.FlutterEventStreamHandlerManager
import app.flutter.FlutterMethodCallHandler2
import event.EventDataBuilder
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.platform.PlatformViewRegistry
import jc.AppLogger
import platformview.PlatformViewFactories

/**
 * 原生与 Flutter 的通道：方法通道（Dart 的调用交给注册的处理器，原生调用 Dart 的方法）和事件通道（原生发给 Dart 的事件）。
 * 处理器与平台视图工厂先登记，引擎起来后由 FlutterPluginRegistrant 挂到引擎上。
 */
class FlutterChannel {

    companion object {
        private const val TAG = "FlutterChannel"

        /** Dart 端打开的方法通道名 */
        const val METHOD_CHANNEL = "hmas_flutter_method_channel"

        /** Dart 端监听的事件通道名 */
        const val EVENT_CHANNEL = "hmas_flutter_event_channel"

        /**
         * Keeps registration order. getExtraMethodCallHandlers returns a copy, so callers can
         * neither change this list nor see later registrations in what they hold.
         */
        private val methodCallHandlers = ArrayList<MethodChannel.MethodCallHandler>()
        /**
         * Keyed by viewType, so a second factory for the same type replaces the first. The
         * insertion order decides the order in which attach registers them.
         */
        private val platformViewFactories = LinkedHashMap<String, PlatformViewFactory>()
        private val eventStreamHandler = FlutterEventStreamHandlerManager()
        private var methodChannel: MethodChannel? = null
        private var viewRegistry: PlatformViewRegistry? = null

        /** 同一类的处理器只留最后登记的一个 */
        fun registerMethodHandler(handler: MethodChannel.MethodCallHandler) {
            // Matching is by exact runtime class. For example, registering A, B and then a new A
            // leaves [B, A].
            methodCallHandlers.removeAll { it.javaClass == handler.javaClass }
            methodCallHandlers.add(handler)
        }

        fun registerMethodHandler(factory: PlatformViewFactories.PlatformViewFactory) {
            platformViewFactories[factory.viewType] = factory
            // Before attach, viewRegistry is null and the factory only waits in the map. After
            // attach, it is also registered with the engine right away.
            viewRegistry?.registerViewFactory(factory.viewType, factory)
        }

        fun getExtraMethodCallHandlers(): List<MethodChannel.MethodCallHandler> = ArrayList(methodCallHandlers)

        /** 引擎起来后：方法通道、事件通道、平台视图工厂挂到引擎上 */
        fun attach(messenger: BinaryMessenger, registry: PlatformViewRegistry) {
            AppLogger.info(TAG, "attach")
            // Each attach replaces the stored channel, so invokeMethod targets the most recently
            // attached engine.
            methodChannel = MethodChannel(messenger, METHOD_CHANNEL).also {
                it.setMethodCallHandler(FlutterMethodCallHandler2())
            }
            EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(eventStreamHandler)
            viewRegistry = registry
            for ((viewType, factory) in platformViewFactories) {
                registry.registerViewFactory(viewType, factory)
            }
        }

        /** 调用 Dart 端的方法，Dart 的返回值交给 callback */
        fun invokeMethod(method: String, arguments: Any?, callback: (Any?) -> Unit) {
            val channel = methodChannel
            if (channel == null) {
                AppLogger.warn(TAG, "invokeMethod $method: no engine yet")
                return
            }
            // The callback runs only on success. A Dart error, a missing Dart handler or a call
            // before attach never invokes it.
            channel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    callback(result)
                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                    AppLogger.error(TAG, "invokeMethod $method error: $errorCode $errorMessage")
                }

                override fun notImplemented() {
                    AppLogger.warn(TAG, "invokeMethod $method: not implemented on the Dart side")
                }
            })
        }

        /** 发送事件给 Dart（无监听时丢弃） */
        @JvmStatic
        fun sendEventMessage(eventName: String, params: Map<String, Any?>) {
            val sink = eventStreamHandler.getSink()
            if (sink == null) {
                AppLogger.debug(TAG, "sendEventMessage $eventName: no listener")
                return
            }
            // The cast only relabels the map's type parameters, so null values in params still
            // reach EventDataBuilder.
            @Suppress("UNCHECKED_CAST")
            sink.success(EventDataBuilder.build(eventName, params as Map<String, Any>))
        }
    }
}
