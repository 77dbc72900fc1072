/*
 * Writes a downloaded response body into a file under the given directory and returns that file,
 * creating the directory first when it is absent.
 */
package com.zenbefen.android.lib_architecture.framework

import okhttp3.ResponseBody
import jc.AppLogger
import storage.Mapper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File

class DownloadFileMapper(private val dir: String, private val fileName: String) : Mapper<Any, File> {

    override fun apply(t: Any): File {
        // The input must be an OkHttp ResponseBody; any other type throws ClassCastException here.
        val responseBody = t as ResponseBody
        val contentType = responseBody.contentType()

        val dirFile = File(dir)
        if (!dirFile.exists())
            dirFile.mkdirs()
        // Without an extension in the name, the content subtype is used as one
        val file = if ((contentType != null) && !fileName.contains("."))
            // For example, fileName "splash" with content type image/png gives "splash.png", while
            // "splash.jpg" is kept whatever the type is.
            File(dirFile, "$fileName.${contentType.subtype}")
        else
            File(dirFile, fileName)
        AppLogger.debug("ConfigCenter", "download: ${file.absoluteFile}")
        // Both streams are closed by use even if a read or write throws; the loop copies up to
        // 1024 bytes at a time until read returns -1, and an existing file of the same name is
        // overwritten.
        BufferedInputStream(responseBody.byteStream()).use { inputStream ->
            BufferedOutputStream(file.outputStream()).use {
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream.read(buffer).also { r -> len = r } != -1) {
                    it.write(buffer, 0, len)
                }
            }
        }
        return file
    }
}
