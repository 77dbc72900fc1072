package apk.install

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenbefen.android.lib_architecture.model.ShareModel
import jc.AppLogger
import platform.ShareContentType
import platform.ShareType
import java.io.ByteArrayOutputStream
import java.net.URL

/**
 * Builds the share content from the share parameters on a worker thread (the image is read from
 * shareImageAbsPath, else downloaded from shareImageURL), then hands it over on the main thread.
 */
internal class ShareModelTask(
        private val map: Map<String, String>,
        private val activity: Activity,
        private val callback: (ShareModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        val model = ShareModel(
                shareType = ShareType.fromValue(map["shareType"]),
                contentType = ShareContentType.fromValue(map["contentType"]),
                title = map["shareTitle"] ?: "",
                description = map["shareBrief"] ?: "",
                shareUrl = map["shareLink"]
        )
        model.shareImage = loadImage()
        model.thumbData = model.shareImage?.let { thumbnail(it) }
        activity.runOnUiThread { callback(model) }
    }

    private fun loadImage(): Bitmap? = try {
        val path = map["shareImageAbsPath"]
        val url = map["shareImageURL"]
        when {
            !path.isNullOrEmpty() -> BitmapFactory.decodeFile(path)
            !url.isNullOrEmpty() -> URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            else -> null
        }
    } catch (e: Exception) {
        AppLogger.error("ShareModelTask", e)
        null
    }

    /**
     * A 150 px wide JPEG of the image.
     */
    private fun thumbnail(image: Bitmap): ByteArray {
        val height = maxOf(1, image.height * THUMB_WIDTH / maxOf(1, image.width))
        val output = ByteArrayOutputStream()
        Bitmap.createScaledBitmap(image, THUMB_WIDTH, height, true).compress(Bitmap.CompressFormat.JPEG, 85, output)
        return output.toByteArray()
    }

    companion object {
        private const val THUMB_WIDTH = 150
    }
}
