/*
 * Keeps the last share type in memory; only record can change it, and passing null clears it.
 */
package share

/**
 * 最近一次发起分享的类型
 */
object ShareTypeRecorder {

    var lastShareType: String? = null
        private set

    fun record(shareType: String?) {
        lastShareType = shareType
    }
}
