/*
 * Strategy QrUtil calls to read text from a bitmap; a null result becomes an empty string there.
 */
package apk.install

import android.graphics.Bitmap

interface QrDecoder {
    fun decode(param: Bitmap): String?
}
