/*
 * Reads a file's text, or a directory's plain files as a map from stem to text, and pushes the
 * result through deliver, which AssetStore also uses.
 */
package local

import api.ApiCallback
import api.ApiRequest
import java.io.File

/**
 * 文件缓存：request.url 为文件路径；目录时读出其中每个文件（文件名去掉扩展名为 key）
 */
object FileStore {

    fun <R> fetch(request: ApiRequest, response: ApiCallback<R>) {
        deliver(response) {
            val file = File(request.url)
            if (file.isDirectory) {
                // Subdirectories are skipped; files sharing a stem keep only the one listed last.
                file.listFiles()!!.filter { it.isFile }.associate { it.nameWithoutExtension to it.readText() }
            } else {
                file.readText()
            }
        }
    }

    fun exists(request: ApiRequest): Boolean = File(request.url).exists()

    /**
     * Reads synchronously; the content goes through response.mapper to the observer.
     */
    internal fun <R> deliver(response: ApiCallback<R>, read: () -> Any) {
        val observer = response.observer
        observer.onSubscribe()
        // Read and mapper failures go to onError only. onNext sits outside the try, so an
        // exception thrown by the observer reaches the caller.
        val result = try {
            response.mapper.apply(read())
        } catch (e: Exception) {
            observer.onError(e)
            return
        }
        observer.onNext(result)
        observer.onComplete()
    }
}
