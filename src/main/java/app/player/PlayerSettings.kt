package app.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import com.zenbefen.android.lib_hogeview.view.player.BaseVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

/**
 * 播放器的全局设置：音量、亮度、画面尺寸，以及各页面中的播放器（同一时间只播放一个）。
 */
class PlayerSettings private constructor() {

    private val players: MutableSet<BaseVideoPlayer> = Collections.newSetFromMap(WeakHashMap())
    private var current: BaseVideoPlayer? = null
    private var scaleSize = ScaleSize.SCALE_SIZE_100

    /**
     * 播放器开始播放：成为当前播放器，其他播放器暂停
     */
    fun onPlay(player: BaseVideoPlayer) {
        players.add(player)
        current = player
        players.filter { it !== player }.forEach { it.pause() }
    }

    fun onRelease(player: BaseVideoPlayer) {
        players.remove(player)
        if (current === player) current = null
    }

    /**
     * 页面切换时暂停该页面上的播放器
     */
    fun update(context: Context) {
        players.filter { it.context === context }.forEach { it.pause() }
    }

    /**
     * 离开页面前释放该页面上的所有播放器
     */
    fun releaseAll(context: Context) {
        players.filter { it.context === context }.forEach { it.release() }
    }

    /**
     * 返回键先交给当前播放器：全屏时退出全屏并消费返回键；
     * 否则 release 为 true 时释放当前播放器，返回键继续由页面处理
     */
    fun tryHandleBack(release: Boolean): Boolean {
        val player = current ?: return false
        if (player.handleBackPress()) return true
        if (release) player.release()
        return false
    }

    fun handleBackPress(): Boolean = tryHandleBack(false)

    fun getScaleSize(): ScaleSize = scaleSize

    fun setScaleSize(scaleSize: ScaleSize) {
        this.scaleSize = scaleSize
    }

    /**
     * 当前页面窗口的亮度（0..255），未单独设置时为系统亮度
     */
    fun getBrightness(context: Context): Int {
        val windowBrightness = (context as? Activity)?.window?.attributes?.screenBrightness ?: -1f
        if (windowBrightness >= 0) return (windowBrightness * 255).toInt()
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
    }

    fun setBrightness(context: Context, brightness: Int) {
        val window = (context as? Activity)?.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness = brightness.coerceIn(0, 255) / 255f
        window.attributes = attributes
    }

    fun getVolume(context: Context): Int = audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC)

    fun getMaxVolume(context: Context): Int = audioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun setVolume(context: Context, volume: Int) {
        audioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    private fun audioManager(context: Context) =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    companion object {
        @JvmField
        val instance = PlayerSettings()

        @JvmStatic
        fun getInstance(): PlayerSettings = instance

        /**
         * 当前播放器的返回键处理（没有播放器时不处理）
         */
        val currentPlayer: PlayerSettings
            get() = instance
    }
}
