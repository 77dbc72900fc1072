/*
 * Registers a Flutter method channel named "hmas_audio_player" and routes each incoming method
 * name either to a local reply or to the shared dispatcher in HmasAudioPlayerHolder, which
 * forwards the call by reflection. onAttachedToEngine must run before any call arrives: it creates
 * the channel, installs this object as handler and tries to load the player. Names that are not
 * listed are answered with notImplemented, and detaching clears the handler.
 */
package app.audioplayer.flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class AudioPlayerPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onMethodCall(call: MethodCall, result: Result) {

        "统计方法：${call.method}    参数：${call.arguments}"

        // Only getPlatformVersion is answered here; every other listed name passes the untouched
        // call and result to the dispatcher, which replies or reports INVOKE_ERROR.
        when (call.method) {

            "getPlatformVersion" ->
                result.success("Android ${android.os.Build.VERSION.RELEASE}")

            "getPlayAudioData" -> HmasAudioPlayerHolder.dispatcher.getPlayAudioData(call, result)

            "setPlayData" -> HmasAudioPlayerHolder.dispatcher.setPlayData(call, result)

            "setPlayIndex" -> HmasAudioPlayerHolder.dispatcher.setPlayIndex(call, result)

            "clearPlayData" -> HmasAudioPlayerHolder.dispatcher.clearPlayData(call, result)

            "setAudioSeekTime" -> HmasAudioPlayerHolder.dispatcher.setAudioSeekTime(call, result)

            "setAudioFloatWindowType" -> HmasAudioPlayerHolder.dispatcher.setAudioFloatWindowType(call, result)

            "setAudioPlaySpeed" -> HmasAudioPlayerHolder.dispatcher.setAudioPlaySpeed(call, result)
            "setAudioPlayState" -> HmasAudioPlayerHolder.dispatcher.setAudioPlayState(call, result)

            else -> result.notImplemented()
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one the Dart side opens, or its calls never reach this
        // handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "hmas_audio_player")
        channel.setMethodCallHandler(this)
        // 尝试加载 player
        HmasAudioPlayerHolder.dispatcher.loadPlayerFromManager()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // channel is lateinit, so a detach without an earlier attach would throw
        // UninitializedPropertyAccessException here.
        channel.setMethodCallHandler(null)
    }
}
