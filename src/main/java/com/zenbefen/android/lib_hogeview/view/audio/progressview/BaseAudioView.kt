/*
 * An audio bar with a play/pause label and a title, backed by one MediaEngine. The caller sets the
 * colour with setBgColor and then calls initView, which applies it and wires up the button.
 * setVideoUrl then gives the engine its source, and the engine is released when the view leaves
 * the window.
 */
package com.zenbefen.android.lib_hogeview.view.audio.progressview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenbefen.android.lib_hogeview.view.player.MediaEngine

/**
 * 正文中的音频条：背景色、播放/暂停按钮和标题；由播放引擎（MediaPlayer）播放
 */
open class BaseAudioView(context: Context) : LinearLayout(context) {

    private var bgColor = Color.parseColor("#002FA7")
    private val engine = MediaEngine()
    private val playButton = TextView(context)
    private val titleView = TextView(context)

    /**
     * This takes effect only before initView, which is where the background is applied.
     * Color.parseColor throws on a string it cannot parse, such as a hex value without the leading
     * #.
     */
    fun setBgColor(color: String) {
        bgColor = Color.parseColor(color)
    }

    fun initView(context: Context) {
        setBackgroundColor(bgColor)
        gravity = Gravity.CENTER_VERTICAL
        // This is 12 dp converted to px; at density 3 it gives 36.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        playButton.setTextColor(Color.WHITE)
        titleView.setTextColor(Color.WHITE)
        titleView.setPadding(padding, 0, 0, 0)
        addView(playButton)
        addView(titleView)
        showState()
        // 准备好（开始播放）、播完、出错时刷新按钮
        engine.onPrepared = ::showState
        engine.onCompletion = ::showState
        engine.onError = { _, _ -> showState() }
        playButton.setOnClickListener {
            if (engine.isPlaying) engine.pause() else engine.start()
            showState()
        }
    }

    /**
     * [audio]：m3u8（播放地址）、title、id
     */
    fun setVideoUrl(audio: Map<String, String>) {
        titleView.text = audio["title"]
        audio["m3u8"]?.let { engine.setDataSource(it) }
    }

    // 离开页面（从窗口移除）时释放播放器
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        engine.release()
    }

    private fun showState() {
        playButton.text = if (engine.isPlaying) "❚❚" else "▶"
    }
}
