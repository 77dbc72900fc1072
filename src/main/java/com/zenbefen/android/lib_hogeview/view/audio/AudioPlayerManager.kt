/*
 * Process-wide holder of the one AudioListPlayer plus shared playback and float-window fields.
 * state, index, playData and indexPic are plain fields that this object never updates from the
 * player itself.
 */
package com.zenbefen.android.lib_hogeview.view.audio

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * 应用内唯一的音频播放：播放器、Flutter 给的播放列表（playData）与当前序号、状态，悬浮窗的设置。
 */
object AudioPlayerManager {

    private var context: Context? = null

    var isInitialized = false
        private set

    val player = AudioListPlayer()

    /** 最近一次的播放状态（见 AudioListPlayer），-1 为尚未播放 */
    var state = -1

    var index = 0

    /** 频道封面：有值时替代每条音频自己的封面 */
    var indexPic: String? = null

    /** Flutter 传来的播放列表原始数据 */
    var playData: List<*> = ArrayList<Any>()

    /** 已发给 Flutter 的总时长（毫秒），-1 为未发 */
    var eventTotalTime = -1L

    /** 列表要求显示悬浮窗 */
    var showWindow = false

    /** 用户拒绝过悬浮窗权限 */
    var refuseFloatPermission = false

    val isFloatWindowDisabled: Boolean
        get() = refuseFloatPermission

    fun init(context: Context) {
        // Keeps the application context, so the singleton holds no activity alive.
        this.context = context.applicationContext
        isInitialized = true
    }

    fun hasFloatPermission(): Boolean {
        val ctx = context ?: return false
        // Returns false before init. Below API 23 there is no overlay permission to check, so it
        // returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ctx)
    }

    fun setFloatPermissionRefused(refused: Boolean) {
        refuseFloatPermission = refused
    }
}
