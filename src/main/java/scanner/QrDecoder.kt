/*
 * Reads a QR code from a Bitmap. The pixels are copied out, turned into a black-and-white image
 * and handed to QRCodeReader, and any read failure yields null.
 */
package scanner

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import qrcode.QRCodeReader

/**
 * 二维码解码方案：QRCodeReader（ZXing）读图片中的二维码，读不到时为 null
 */
object QrDecoder : apk.install.QrDecoder {

    override fun decode(param: Bitmap): String? {
        // One int per pixel, in ARGB; a 1000 by 1000 bitmap needs a million ints.
        val pixels = IntArray(param.width * param.height)
        param.getPixels(pixels, 0, param.width, 0, 0, param.width, param.height)
        // HybridBinarizer picks black or white per local block, which copes with uneven lighting.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(param.width, param.height, pixels)))
        return try {
            // TRY_HARDER spends more time searching the image before giving up.
            QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            // ReaderException covers a code not found, a bad checksum and a bad format, and all of
            // them map to null.
            null
        }
    }
}
