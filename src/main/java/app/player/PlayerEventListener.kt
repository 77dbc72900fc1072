package app.player

/**
 * 播放器对页面的事件：开始、暂停、出错、播完，以及用户退出播放（返回按钮）。
 */
interface PlayerEventListener {
    fun onStart()
    fun onPause()
    fun onError(errorCode: Int, message: String)
    fun onComplete()

    /**
     * @param isPortrait 退出时是否为竖屏（小屏）
     */
    fun onExit(isPortrait: Boolean)
}
