/*
 * Writes resource or asset content, and bitmaps, to files. Both copy functions share a private
 * copy that opens the source lazily, creates the target directory and streams the bytes; any
 * exception becomes a logged false. Bitmap saving picks the public or app-private Pictures
 * directory, writes a timestamped PNG and reports the result through the callback.
 */
package helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import jc.AppLogger
import java.io.File
import java.io.InputStream

/**
 * 文件：从应用资源拷出、保存图片
 */
object FileUtil {

    /**
     * 把名为 [name] 的 drawable（或 raw）资源拷到 dir/fileName；没有该资源时返回 false
     */
    fun copyFromRes(context: Context, name: String, dir: String, fileName: String): Boolean {
        val res = context.resources
        // Tries drawable first and falls back to raw only when that lookup returns 0, the
        // not-found id; a name present as both resolves to the drawable.
        val id = res.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
            ?: res.getIdentifier(name, "raw", context.packageName)
        if (id == 0) return false
        return copy({ res.openRawResource(id) }, dir, fileName)
    }

    /**
     * 把 assets 中的 [assetPath] 拷到 dir/fileName；没有该文件时返回 false
     */
    fun copyFromAssets(context: Context, assetPath: String, dir: String, fileName: String): Boolean =
        copy({ context.assets.open(assetPath) }, dir, fileName)

    private fun copy(open: () -> InputStream, dir: String, fileName: String): Boolean = try {
        // The source opens before the directory is made, so a missing asset fails without creating
        // anything, and use closes both streams even on error.
        open().use { input ->
            File(dir).mkdirs()
            // An existing file with that name is truncated and overwritten.
            File(dir, fileName).outputStream().use { input.copyTo(it) }
        }
        true
    } catch (e: Exception) {
        AppLogger.warn("FileUtil", "copy $fileName: $e")
        false
    }

    /**
     * 保存为 PNG：[toGallery] 为 true 时存到公共 Pictures 目录并通知相册，否则存到应用的图片目录
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, toGallery: Boolean, callback: (Boolean) -> Unit) {
        val dir = if (toGallery) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        else context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Fails when no directory is available (getExternalFilesDir may return null) or when it
        // neither exists nor can be created.
        if (dir == null || !(dir.isDirectory || dir.mkdirs())) {
            callback(false)
            return
        }
        // Millisecond names keep saves apart unless two land in the same millisecond.
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".png")
        val saved = try {
            // saved is the result of compress, so an encoder failure without an exception also
            // reports false.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            AppLogger.warn("FileUtil", "save ${file.name}: $e")
            false
        }
        if (saved && toGallery) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
        }
        callback(saved)
    }
}
