package app.flutter

import app.audioplayer.flutter.AudioPlayerPlugin
import com.zenbefen.android.mod_flutter.FlutterChannel
import io.flutter.embedding.engine.plugins.FlutterPlugin
import jc.AppLogger

/**
 * 引擎的插件登记：应用的方法/事件通道与平台视图工厂（FlutterChannel）、音频播放插件。
 */
class FlutterPluginRegistrant : FlutterPlugin {

    private val tag = "FlutterPluginRegistrant"

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppLogger.info(tag, "onAttachedToEngine")
        FlutterChannel.attach(binding.binaryMessenger, binding.platformViewRegistry)
        binding.flutterEngine.plugins.add(AudioPlayerPlugin())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppLogger.info(tag, "onDetachedFromEngine")
    }
}
