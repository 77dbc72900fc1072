/*
 * Holds one shared instance each of the audio player, HTTP request and task trigger helpers,
 * created on the object's first access.
 */
package com.zenbefen.android.lib_architecture.reflect

import com.zenbefen.android.lib_architecture.reflect.audio.ReflectHmasAudioPlayer
import com.zenbefen.android.lib_architecture.reflect.http.ReflectHttpRequest
import com.zenbefen.android.lib_architecture.reflect.task.ReflectTaskTrigger

object ReflectManager {
    val hmasAudioPlayer = ReflectHmasAudioPlayer()
    val hmasHttpRequest = ReflectHttpRequest()
    val hmasTaskTrigger = ReflectTaskTrigger()
}
