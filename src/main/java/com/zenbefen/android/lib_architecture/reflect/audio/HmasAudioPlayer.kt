package com.zenbefen.android.lib_architecture.reflect.audio

/**
 * 音频播放
 */
class HmasAudioPlayer : ReflectHmasAudioPlayer()
