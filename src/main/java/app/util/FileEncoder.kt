package app.util

import android.util.Base64
import java.io.File

/**
 * 选中的图片、视频文件转 Base64 文本
 */
object FileEncoder {

    /** 读不到文件时为 null */
    fun encodeImage(path: String): String? = encode(path)

    /** 读不到文件时为 null */
    fun encodeVideo(path: String): String? = encode(path)

    private fun encode(path: String): String? = try {
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
