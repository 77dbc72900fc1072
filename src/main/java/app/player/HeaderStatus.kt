package app.player

/**
 * 播放器头部返回按钮的显示方式：随控制栏显示，或一直隐藏（例如嵌在小程序组件里时）。
 */
enum class HeaderStatus {
    SHOW, HIDDEN
}
