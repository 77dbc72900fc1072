package api

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import storage.HttpMethod

/**
 * 请求描述：网络请求的地址与参数，或存储的 key 与要写入的值
 * - [url]        : 网络地址；存储时作为 key（MMKV 键名、文件或 assets 路径）
 * - [params]     : 请求参数
 * - [data]       : 写入存储的值
 * - [isDownload] : 把原始的 ResponseBody 交给 mapper（下载文件时由 mapper 自行写盘）
 */
class ApiRequest(
    val url: String,
    val params: MutableMap<String, String> = mutableMapOf(),
    httpMethod: HttpMethod = HttpMethod.GET,
    val data: Any? = null,
    isDownload: Boolean = false,
    schedulerProvider: Scheduler = AndroidSchedulers.mainThread()
) {
    val method: HttpMethod = httpMethod

    val returnSource: Boolean = isDownload

    // Requests run on the io pool; the answer is mapped and delivered on schedulerProvider.
    val subscribeOn: Scheduler = Schedulers.io()

    val observeOn: Scheduler = schedulerProvider

    val headers: MutableMap<String, String> = mutableMapOf()

    // Headers of a multipart upload.
    val partName: MutableMap<String, String> = mutableMapOf()
}
