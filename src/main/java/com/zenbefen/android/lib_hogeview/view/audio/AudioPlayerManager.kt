package com.zenbefen.android.lib_hogeview.view.audio

import android.content.Context
import com.zenbefen.android.lib_hogeview.view.audio.bean.Audio
import com.zenbefen.android.lib_hogeview.view.player.MediaEngine

/**
 * 应用内的音频播放：一个播放列表，一次播一条（解码、出声在设备一侧，MediaEngine 记播放状态）
 */
object AudioPlayerManager {

    var isInitialized = false
        private set

    lateinit var player: Player
        private set

    fun init(context: Context) {
        player = Player()
        isInitialized = true
    }

    class Player {
        private val engine = MediaEngine()
        private var stateListener: ((Int) -> Unit)? = null
        var audioList: List<Audio> = emptyList()
            private set
        var currentIndex = -1
            private set

        /** 0 空闲，3 播放中，4 暂停，5 播放完毕 */
        var currentState = 0
            private set

        fun setAudioList(list: List<Audio>) {
            audioList = list
            currentIndex = -1
        }

        fun setOnStateChangeListener(listener: (Int) -> Unit) {
            stateListener = listener
        }

        fun playAt(index: Int) {
            val audio = audioList.getOrNull(index) ?: return
            currentIndex = index
            engine.setDataSource(audio.url ?: audio.m3u8 ?: return)
            engine.start()
            setState(3)
        }

        fun play() {
            if (currentIndex < 0) playAt(0) else {
                engine.start()
                setState(3)
            }
        }

        fun pause() {
            engine.pause()
            setState(4)
        }

        fun stop() {
            engine.release()
            currentIndex = -1
            setState(0)
        }

        private fun setState(state: Int) {
            currentState = state
            stateListener?.invoke(state)
        }
    }
}
