/*
 * Declares the audio operations answered over a Flutter method channel. Each one receives the
 * incoming MethodCall with its arguments and must send one reply through the MethodChannel.Result
 * it is given.
 */
package com.zenbefen.android.lib_architecture.reflect.audio

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 音频接口
 */
interface IHmasAudioPlayer {
    fun setAudioPlayState(call: MethodCall, result: MethodChannel.Result)

    fun setAudioFloatWindowType(call: MethodCall, result: MethodChannel.Result)

    fun setAudioPlaySpeed(call: MethodCall, result: MethodChannel.Result)

    fun setAudioSeekTime(call: MethodCall, result: MethodChannel.Result)

    fun getPlayAudioData(call: MethodCall, result: MethodChannel.Result)

    fun setPlayIndex(call: MethodCall, result: MethodChannel.Result)

    fun setPlayData(call: MethodCall, result: MethodChannel.Result)

    fun clearPlayData(call: MethodCall, result: MethodChannel.Result)
}
