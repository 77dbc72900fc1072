package audio

import android.app.Activity
import android.app.AlertDialog
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager

/**
 * 音频播放的页面设置：音频类型（news 时上报播放动作）、悬浮窗与倍速选择所在的页面。
 */
object AudioConfig {

    private val speeds = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    private var audioType: String = ""
    private var activity: Activity? = null
    private var speedDialog: AlertDialog? = null

    fun getAudioType(): String = audioType

    fun setAudioType(type: String) {
        audioType = type
    }

    /** 悬浮窗与倍速选择显示在这个页面上 */
    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    /** 倍速选择：选中的倍速交给播放器 */
    fun showSpeedSelector(activity: Activity) {
        bindActivity(activity)
        speedDialog?.dismiss()
        speedDialog = AlertDialog.Builder(activity)
            .setSingleChoiceItems(speeds.map { "${it}x" }.toTypedArray(), checkedSpeed()) { dialog, which ->
                AudioPlayerManager.player.setSpeed(speeds[which])
                dialog.dismiss()
            }
            .show()
    }

    /** 倍速选择中勾选当前倍速 */
    fun refreshSpeedSelector() {
        speedDialog?.listView?.setItemChecked(checkedSpeed(), true)
    }

    private fun checkedSpeed(): Int = speeds.indexOfFirst { it == AudioPlayerManager.player.speed }
}
