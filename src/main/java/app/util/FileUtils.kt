package app.util

import java.io.File
import java.util.zip.ZipInputStream

/**
 * 文件工具
 */
object FileUtils {

    fun getFilePath(dir: String, fileName: String): String = dir + File.separator + fileName

    fun readString(file: File): String = file.readText(Charsets.UTF_8)

    fun writeString(file: File, content: String) = file.writeText(content, Charsets.UTF_8)

    fun isFileExists(path: String): Boolean = File(path).exists()

    /**
     * 解压 zip 文件到目标目录
     */
    fun unzip(zipPath: String, desPath: String) {
        val root = File(desPath).canonicalFile
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                // Entries that would land outside the target directory are skipped.
                if (target.startsWith(root)) {
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                }
                entry = zip.nextEntry
            }
        }
    }
}
