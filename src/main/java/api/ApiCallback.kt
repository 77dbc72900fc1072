package api

import app.util.JsonUtils
import storage.Mapper
import storage.Observer

/**
 * 请求回调：结果类型、结果转换与观察者
 * - [mapper]      : 把应答（String，或 isDownload 时的 ResponseBody）转换为结果；缺省按 JSON 解析为 clazz
 * - [defaultValue]: 存储中没有值时交给观察者的值
 * - [downloadDir]/[fileName] : DOWNLOAD 请求保存文件的位置
 */
@Suppress("UNCHECKED_CAST")
class ApiCallback<T>(
    val clazz: Class<T>,
    mapper: Mapper<Any, out T?>? = null,
    observer: Observer<T> = object : Observer<T> {},
    val defaultValue: T? = null,
    downloadDir: String? = null,
    val fileName: String? = null
) {
    // The stores hand over untyped values; they are of type T by construction.
    val observer: Observer<Any> = observer as Observer<Any>

    val mapper: Mapper<Any, Any> = (mapper ?: JsonMapper(clazz)) as Mapper<Any, Any>

    val directory: String? = downloadDir

    private class JsonMapper<T>(private val clazz: Class<T>) : Mapper<Any, Any?> {
        override fun apply(t: Any): Any? {
            // A value that already has the wanted type (a String, a Map of config files) passes as is.
            return if (t !is String || clazz.isInstance(t)) t else JsonUtils.fromJson(t, clazz)
        }
    }
}
