/*
 * Serves bundled assets through FileStore.deliver. A path that lists children is read as a
 * directory, into a map from file stem to text; any other path is read as a single file.
 */
package local

import android.content.Context
import api.ApiCallback
import api.ApiRequest
import java.io.File

/**
 * assets 内部静态资源：request.url 为 assets 路径；目录时读出其中每个文件（文件名去掉扩展名为 key）
 */
object AssetStore {

    /**
     * Set by init; a fetch before init fails inside the read lambda and reaches the observer as
     * onError.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun <R> fetch(request: ApiRequest, response: ApiCallback<R>) {
        FileStore.deliver(response) {
            val assets = context.assets
            val children = assets.list(request.url).orEmpty()
            if (children.isNotEmpty()) {
                children.associate { name ->
                    File(name).nameWithoutExtension to read(request.url + File.separator + name)
                }
            } else {
                read(request.url)
            }
        }
    }

    private fun read(path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }
}
