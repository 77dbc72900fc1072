/*
 * Plays a list of Audio entries by index through one MediaEngine and reports state, index changes
 * and elapsed time to single listeners. playAt releases and reloads the engine; play then starts
 * it and posts a main-looper ticker that reports the position every second while the state is 1.
 * On completion it stops the ticker, sets state 5 and, with autoPlayNext, moves to the next entry.
 * An engine error stops the ticker and sets state 4.
 */
package com.zenbefen.android.lib_hogeview.view.audio

import android.os.Handler
import android.os.Looper
import com.zenbefen.android.lib_hogeview.view.audio.bean.Audio
import com.zenbefen.android.lib_hogeview.view.player.MediaEngine

/**
 * 音频列表播放器：按序号播放列表中的音频，播完可自动播下一条。
 * 状态：-1 未播放，0 已重置，1 播放中，2 暂停，3 准备好开始播放，4 停止，5 播完。
 * 由 MediaEngine（系统的 MediaPlayer）解码发声；播完、出错由引擎回调。
 */
class AudioListPlayer {

    private val engine = MediaEngine()
    private val handler = Handler(Looper.getMainLooper())
    private var stateListener: ((Int) -> Unit)? = null
    private var indexListener: ((Int, Int) -> Unit)? = null
    private var currentTimeListener: ((Long, Long, Int) -> Unit)? = null

    var audioList: List<Audio> = emptyList()
        @JvmName("assignAudioList") set

    /** 播完后是否自动播放下一条 */
    var autoPlayNext = true

    var currentIndex = 0
        private set

    var playState = -1
        private set

    val speed: Float
        get() = engine.playbackSpeed

    /**
     * Stops rescheduling as soon as playState leaves 1, and play removes any pending run before
     * posting, so only one ticker is ever queued.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (playState != 1) return
            val duration = engine.duration
            val position = engine.currentPosition
            currentTimeListener?.invoke(position, duration, currentIndex)
            handler.postDelayed(this, 1000L)
        }
    }

    init {
        engine.onCompletion = { onCompletion() }
        engine.onError = { _, _ ->
            // 打不开或播放出错：停止
            handler.removeCallbacks(ticker)
            changeState(4)
        }
    }

    fun getAudio(index: Int): Audio? = audioList.getOrNull(index)

    fun setAudioList(list: List<Audio>) {
        audioList = list
    }

    fun setStateListener(listener: (Int) -> Unit) {
        stateListener = listener
    }

    fun setOnStateChangeListener(listener: (Int) -> Unit) = setStateListener(listener)

    fun setIndexListener(listener: (Int, Int) -> Unit) {
        indexListener = listener
    }

    fun setCurrentTimeListener(listener: (Long, Long, Int) -> Unit) {
        currentTimeListener = listener
    }

    /** 播放第 index 条；超出列表时不动 */
    fun playAt(index: Int) {
        val audio = getAudio(index) ?: return
        val oldIndex = currentIndex
        currentIndex = index
        // The old source is released first, so each playAt starts from a fresh engine. url wins
        // over m3u8 whenever it is non-null.
        engine.release()
        engine.setDataSource(audio.url ?: audio.m3u8.orEmpty())
        engine.prepare()
        // The index listener hears (new, old) only for a real change, and before the error check,
        // so it is told even when preparing fails.
        if (oldIndex != index) indexListener?.invoke(index, oldIndex)
        if (engine.state == MediaEngine.State.ERROR) return
        changeState(3)
        play()
    }

    fun play() {
        // An engine that has not been loaded (IDLE) or has been released goes through playAt to
        // load the current entry; playAt calls play again after preparing.
        if (engine.state == MediaEngine.State.IDLE || engine.state == MediaEngine.State.RELEASED) {
            if (getAudio(currentIndex) != null) playAt(currentIndex)
            return
        }
        engine.start()
        if (engine.state == MediaEngine.State.ERROR) return
        changeState(1)
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    fun pause() {
        // Only the playing (1) or prepared (3) state can pause; any other state is ignored.
        if (playState != 1 && playState != 3) return
        engine.pause()
        handler.removeCallbacks(ticker)
        changeState(2)
    }

    fun stop() {
        engine.pause()
        engine.seekTo(0)
        handler.removeCallbacks(ticker)
        changeState(4)
    }

    fun reset() {
        handler.removeCallbacks(ticker)
        engine.release()
        audioList = emptyList()
        currentIndex = 0
        changeState(0)
    }

    /** 跳到 position 毫秒 */
    fun seekTo(position: Int) {
        engine.seekTo(position.toLong())
    }

    fun setSpeed(speed: Float) {
        engine.setPlaybackSpeed(speed)
    }

    private fun onCompletion() {
        handler.removeCallbacks(ticker)
        engine.pause()
        changeState(5)
        // With three entries, finishing index 1 plays index 2; finishing index 2 finds no entry 3,
        // so the state stays 5.
        if (autoPlayNext && getAudio(currentIndex + 1) != null) {
            playAt(currentIndex + 1)
        }
    }

    private fun changeState(state: Int) {
        playState = state
        stateListener?.invoke(state)
    }
}
