package com.zenbefen.android.lib_hogeview.view.player

import android.media.MediaMetadataRetriever
import android.os.SystemClock

/**
 * 播放引擎。解码和画面渲染在设备端完成，这里只保存播放状态：地址、状态、倍速和播放位置
 * （播放中按经过的时间乘以倍速前进）。时长在准备时从本地文件读出，网络地址的时长未知（0）。
 */
class MediaEngine {

    enum class State { IDLE, PREPARED, PLAYING, PAUSED, RELEASED }

    var state = State.IDLE
        private set
    var dataSource: String? = null
        private set

    /**
     * 毫秒；0 表示未知（直播或网络流）
     */
    var duration = 0L
        private set

    private var speed = 1f
    private var basePosition = 0L
    private var startedAt = 0L

    val playbackSpeed: Float
        get() = speed

    val isPlaying: Boolean
        get() = state == State.PLAYING

    val currentPosition: Long
        get() {
            if (state != State.PLAYING) return basePosition
            val position = basePosition + ((SystemClock.uptimeMillis() - startedAt) * speed).toLong()
            return if (duration > 0) minOf(position, duration) else position
        }

    fun setDataSource(url: String) {
        dataSource = url
        state = State.IDLE
        basePosition = 0
        duration = 0
    }

    fun prepare() {
        val url = dataSource ?: return
        if (!url.contains("://") || url.startsWith("file://")) {
            duration = readDuration(url.removePrefix("file://"))
        }
        state = State.PREPARED
    }

    fun start() {
        if (state == State.RELEASED || dataSource == null) return
        if (state == State.IDLE) prepare()
        startedAt = SystemClock.uptimeMillis()
        state = State.PLAYING
    }

    fun pause() {
        if (state != State.PLAYING) return
        basePosition = currentPosition
        state = State.PAUSED
    }

    fun seekTo(position: Long) {
        basePosition = if (duration > 0) position.coerceIn(0, duration) else maxOf(position, 0)
        startedAt = SystemClock.uptimeMillis()
    }

    /**
     * 改变倍速时先按旧倍速结算已播放的位置
     */
    fun setPlaybackSpeed(speed: Float) {
        basePosition = currentPosition
        startedAt = SystemClock.uptimeMillis()
        this.speed = speed
    }

    fun release() {
        state = State.RELEASED
    }

    private fun readDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }
}
