/*
 * Routes reads to MMKV, file, asset or network stores through one dispatch point, and sends writes
 * to MMKV. init sets up MMKV and the asset store with the application context, which MMKV needs
 * before it is used. fetchSuspend wraps the callback-based MMKV read in a coroutine.
 */
package storage

import android.content.Context
import com.tencent.mmkv.MMKV
import api.ApiCallback
import api.ApiRequest
import local.AssetStore
import local.FileStore
import kv.MmkvStore
import network.NetworkManager
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 缓存管理器
 */
object Storage {
    /**
     * The application context is used so the stores do not keep a passed-in Activity alive.
     */
    fun init(context: Context) {
        MMKV.initialize(context.applicationContext)
        AssetStore.init(context.applicationContext)
    }

    // 提供自定义的请求头捕获器
    var headerProvider: HeaderProvider? = null

    // 初始化服务地址
    var baseUrl: String? = null

    interface HeaderProvider {
        /**
         * 返回自定义的 Headers
         */
        fun headers(): Map<String, String>
    }

    // 从 MMKV 读取，出错时返回默认值
    suspend fun <R> fetchSuspend(storageKey: String, clazz: Class<R>, defValue: R): R {
        // Suspends until the Observer resumes it, either from onNext with a value or from onError.
        return suspendCoroutine { cont ->
            val endpoint = ApiRequest(storageKey)
            val callback = object : Observer<R> {
                override fun onSubscribe() {}
                // Any error reported by the store yields defValue instead of an exception reaching
                // the caller.
                override fun onError(e: Throwable) { cont.resume(defValue) }
                override fun onComplete() {}
                override fun onNext(items: R) { cont.resume(items) }
            }
            val apiCallback = ApiCallback(clazz, observer = callback, defaultValue = defValue)
            dispatch(endpoint, apiCallback, Repository.Mmkv)
        }
    }

    /**
     * 分发存储读取任务
     */
    fun <R> dispatch(
        request: ApiRequest,
        response: ApiCallback<R>,
        source: Repository = Repository.Mmkv
    ) {
        // Each Repository value has its own branch, so a new enum value needs a matching branch
        // here.
        when (source) {
            Repository.Mmkv -> MmkvStore.store(request, response)
            Repository.File -> FileStore.fetch(request, response)
            Repository.Assets -> AssetStore.fetch(request, response)
            Repository.Network -> NetworkManager.request(request, response)
        }
    }

    /**
     * 写入 MMKV：request.url 为 key，request.data 为值
     */
    fun store(request: ApiRequest) {
        MmkvStore.save(request)
    }

    /**
     * 从 MMKV 读取
     */
    fun <R> fetch(request: ApiRequest, response: ApiCallback<R>) {
        dispatch(request, response, Repository.Mmkv)
    }

    /**
     * 判断存储是否有值
     */
    fun supports(request: ApiRequest, repository: Repository = Repository.Mmkv): Boolean {
        // Only the MMKV and file stores are checked; Network and Assets always report false.
        return when (repository) {
            Repository.Mmkv -> MmkvStore.contains(request)
            Repository.File -> FileStore.exists(request)
            else -> false
        }
    }

    /**
     * 同步执行网络请求
     */
    @Throws(IOException::class)
    fun <T> fetchSync(request: ApiRequest, clazz: Class<T>): T? {
        // Bypasses dispatch and returns the result directly, so the declared IOException reaches
        // the caller.
        return NetworkManager.executeSync(request, clazz)
    }
}
