package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * 图片数据的转换
 */
object ImageUtils {

    /**
     * base64 图片数据（可带 data:image/...;base64, 前缀）解成图片；不是图片时为 null
     */
    fun base64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
