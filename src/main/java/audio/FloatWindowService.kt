/*
 * Keeps one service instance, bound to one activity, for an audio float window that shows the
 * current track's title and a play-state label. get returns the held instance for the same
 * activity; for another activity it hides the old window first and keeps a new instance. show
 * builds the window only when FloatManager has nothing under TAG, and fills in the view from the
 * layout callback. updateState writes to the view kept from that callback, and does nothing once
 * hide has cleared it.
 */
package audio

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenbefen.android.lib_hogeview.R
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager
import floatwindow.FloatWindow
import manager.FloatManager

/**
 * 音频悬浮窗：当前音频的标题与播放状态，显示在绑定的页面上。
 */
class FloatWindowService private constructor(private val activity: Activity) {

    private var view: View? = null

    fun show() {
        if (FloatManager.get(TAG) != null) return
        FloatWindow.create(activity)
            .setLayout(R.layout.audio_float_window) { floatView ->
                view = floatView
                val player = AudioPlayerManager.player
                floatView.findViewById<TextView>(R.id.audio_float_title).text =
                    player.getAudio(player.currentIndex)?.title.orEmpty()
                updateState(AudioPlayerManager.state)
            }
            .setFloatTag(TAG)
            .show()
    }

    fun hide() {
        FloatManager.get(TAG)?.dismiss()
        view = null
    }

    /** 播放状态（见 AudioListPlayer）显示为 播放中 / 已暂停 / 已停止 */
    fun updateState(state: Int) {
        // State codes other than 1, 3, 4 and 5, such as 0 or 2, fall through to paused.
        val text = when (state) {
            1, 3 -> "播放中"
            4, 5 -> "已停止"
            else -> "已暂停"
        }
        view?.findViewById<TextView>(R.id.audio_float_state)?.text = text
    }

    companion object {
        private const val TAG = "hmas_audio_float"
        private var instance: FloatWindowService? = null

        fun get(activity: Activity): FloatWindowService {
            val current = instance
            if (current != null && current.activity === activity) return current
            current?.hide()
            return FloatWindowService(activity).also { instance = it }
        }
    }
}
