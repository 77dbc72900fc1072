/*
 * Wraps one MediaPlayer at a time behind its own State, so callers can start, pause, seek and
 * change speed without tracking whether preparation has finished. Calling start from IDLE or ERROR
 * prepares a fresh player and remembers the request to play; the prepared listener then starts the
 * player before onPrepared runs. setDataSource, fail and release all drop the current MediaPlayer,
 * and hasMedia guards every call that needs a prepared one.
 */
package com.zenbefen.android.lib_hogeview.view.player

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.Surface

/**
 * 播放引擎：通过系统的 [MediaPlayer] 解码播放（视频画面画到 [setSurface] 给的 Surface 上）。
 * 准备是异步的：准备好后回调 [onPrepared]，准备中调用 start 会在准备好后开始播放；
 * 播完回调 [onCompletion]，打不开或播放出错回调 [onError]（状态为 ERROR，再次 start 会重新准备）。
 */
class MediaEngine {

    enum class State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR, RELEASED }

    var state = State.IDLE
        private set
    var dataSource: String? = null
        private set

    var onPrepared: (() -> Unit)? = null
    var onCompletion: (() -> Unit)? = null
    var onError: ((what: Int, extra: Int) -> Unit)? = null

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var speed = 1f
    /**
     * Set by start while the player is not ready. pause, setDataSource and fail clear it so that a
     * cancelled start is not carried out later.
     */
    private var startWhenPrepared = false

    // 跳转完成前（MediaPlayer 的跳转是异步的）位置按跳转的目标算
    private var seekingTo: Long? = null

    /**
     * 毫秒；0 表示未知（未准备好，或直播流）
     */
    val duration: Long
        get() = if (hasMedia()) maxOf(player!!.duration.toLong(), 0L) else 0L

    val playbackSpeed: Float
        get() = speed

    val isPlaying: Boolean
        get() = state == State.PLAYING

    val currentPosition: Long
        get() = if (hasMedia()) seekingTo ?: player!!.currentPosition.toLong() else 0L

    fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.setSurface(surface)
    }

    fun setDataSource(url: String) {
        releasePlayer()
        startWhenPrepared = false
        dataSource = url
        state = State.IDLE
    }

    fun prepare() {
        val url = dataSource ?: return
        // Only from IDLE or ERROR, so a second call while preparing or playing does nothing.
        if (state != State.IDLE && state != State.ERROR) return
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            state = State.PREPARED
            // start runs before onPrepared, so the callback already sees PLAYING.
            if (startWhenPrepared) start()
            onPrepared?.invoke()
        }
        mediaPlayer.setOnCompletionListener {
            state = State.COMPLETED
            onCompletion?.invoke()
        }
        mediaPlayer.setOnSeekCompleteListener { seekingTo = null }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            fail(what, extra)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        try {
            // The surface is attached before the data source is set, so the first frame has
            // somewhere to go.
            surface?.let { mediaPlayer.setSurface(it) }
            mediaPlayer.setDataSource(url)
            state = State.PREPARING
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // 地址打不开（文件不存在、格式不支持等）
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }
    }

    fun start() {
        when (state) {
            State.RELEASED -> return
            State.IDLE, State.ERROR -> {
                startWhenPrepared = true
                prepare()
            }
            // The player is not ready yet, so only the request is recorded.
            State.PREPARING -> startWhenPrepared = true
            State.PREPARED, State.PAUSED, State.COMPLETED -> {
                startWhenPrepared = false
                player!!.start()
                state = State.PLAYING
                // Speed is applied on every start, because setPlaybackSpeed only stores it while
                // not playing.
                if (speed != 1f) applySpeed()
            }
            State.PLAYING -> {}
        }
    }

    fun pause() {
        // Cleared even when not playing, so pausing during preparation cancels the pending start.
        startWhenPrepared = false
        if (state != State.PLAYING) return
        player!!.pause()
        state = State.PAUSED
    }

    fun seekTo(position: Long) {
        if (!hasMedia()) return
        // Negative targets become 0, so seekTo(-500) seeks to the start.
        seekingTo = maxOf(position, 0L)
        player!!.seekTo(seekingTo!!.toInt())
    }

    /**
     * 播放中立即生效；未播放时记下，开始播放时再设（暂停时设置非零倍速会让 MediaPlayer 开始播放）
     */
    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        if (state == State.PLAYING) applySpeed()
    }

    fun release() {
        releasePlayer()
        state = State.RELEASED
    }

    private fun applySpeed() {
        try {
            // Failures are swallowed. The requested speed stays stored and is tried again on the
            // next start.
            player!!.playbackParams = PlaybackParams().setSpeed(speed)
        } catch (e: Exception) {
            // 设备的解码器不支持该倍速
        }
    }

    private fun hasMedia() = player != null &&
        (state == State.PREPARED || state == State.PLAYING || state == State.PAUSED || state == State.COMPLETED)

    private fun fail(what: Int, extra: Int) {
        startWhenPrepared = false
        releasePlayer()
        state = State.ERROR
        onError?.invoke(what, extra)
    }

    private fun releasePlayer() {
        seekingTo = null
        player?.release()
        player = null
    }
}
