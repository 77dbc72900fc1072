package com.zenbefen.android.lib_hogeview.view.audio.bean

/**
 * 一条音频：id、标题、播放地址（url 或 m3u8）
 */
class Audio {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var m3u8: String? = null
}
