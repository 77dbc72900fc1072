package app.player

/**
 * 播放器控制栏显示或隐藏时回调。
 */
interface UiVisibleListener {
    fun onUiVisibleChanged(visible: Boolean)
}
