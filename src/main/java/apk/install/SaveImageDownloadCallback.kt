package apk.install

import android.content.Context
import android.graphics.BitmapFactory
import helper.FileUtil
import java.io.File
import storage.Observer

/**
 * Saves the downloaded image; a file that is no image, or a failed download, reports false.
 */
internal class SaveImageDownloadCallback(
        private val callback: (Boolean) -> Unit,
        private val context: Context,
        private val saveToGallery: Boolean
) : Observer<File> {
    override fun onNext(t: File) {
        val bitmap = BitmapFactory.decodeFile(t.absolutePath)
        if (bitmap == null) {
            callback(false)
            return
        }
        FileUtil.saveBitmapToGallery(context, bitmap, saveToGallery, BooleanCallbackAdapter(callback))
    }

    override fun onError(e: Throwable) {
        callback(false)
    }
}
