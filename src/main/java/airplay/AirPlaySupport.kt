package airplay

/**
 * 投屏（DLNA/AirPlay）：把正在播放的视频交给同一网络中的电视播放。
 * 这台主机上发现不了接收端，所以不支持投屏；play/stop 只记录投屏请求。
 */
class AirPlaySupport {

    var castingUrl: String? = null
        private set

    fun play(url: String?) {
        castingUrl = url
    }

    fun stop() {
        castingUrl = null
    }

    companion object {
        fun isSupported(): Boolean = false
    }
}
