/*
 * Decodes Base64 image text, with or without a data-URL header, into a Bitmap.
 */
package storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Base64 图片数据转 Bitmap
 */
object BitmapDecoder {

    /**
     * 可带 "data:image/png;base64," 前缀；不是图片数据时为 null
     */
    fun fromBase64(data: String): Bitmap? {
        val bytes = try {
            // substringAfter keeps the whole string when "base64," is absent, so bare Base64 works
            // too.
            Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // Malformed Base64 ends here with null.
            return null
        }
        // Bytes that are not an image make decodeByteArray return null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
