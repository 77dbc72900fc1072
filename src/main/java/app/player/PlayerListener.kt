package app.player

/**
 * 播放引擎的状态回调：准备完成、首帧渲染、播放结束、出错、播放/暂停切换。
 */
interface PlayerListener {
    fun onRenderStart()
    fun onPrepared()
    fun onCompletion()
    fun onError(what: Int, msg: String)
    fun onPlayingChanged(isPlaying: Boolean)
}
