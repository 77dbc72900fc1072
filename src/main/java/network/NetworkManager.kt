/*
 * Sends every ApiRequest through one shared OkHttp client and Retrofit API. request writes a
 * request id into the params, then picks a private sender by HttpMethod, and each sender builds an
 * Rx pipeline on the request's subscribe and observe schedulers. The callback's mapper turns the
 * response body into a value, and every event goes on to the callback's observer, so a callback
 * must supply both. Downloads instead copy the body to a file and push percent progress to the
 * main thread. executeSync is a blocking GET that returns a typed result directly.
 */
package network

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import api.ApiCallback
import api.ApiRequest
import interceptor.HttpInterceptor
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import storage.HttpMethod
import storage.Storage
import jc.AppLogger
import app.util.ConverterConfig
import app.util.JsonUtils
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.google.gson.GsonBuilder
import gson.converter.ConverterFactories
import kotlin.jvm.internal.Ref.ObjectRef
import java.io.IOException

object NetworkManager {

    /**
     * Built once in init and shared by every call, so the interceptor and the timeouts apply to
     * all requests.
     */
    private val client: OkHttpClient

    private val api: RetrofitApi

    /**
     * All three timeouts are read as milliseconds, because init passes TimeUnit.MILLISECONDS, so
     * each one is 50 seconds.
     */
    internal const val connectTimeout: Long = 50000

    internal const val readTimeout: Long = 50000

    internal const val writeTimeout: Long = 50000

    init {
        client = OkHttpClient.Builder()
            .addInterceptor(HttpInterceptor())
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .build()
        // Every interface method takes a full @Url, so the base URL only resolves relative paths.
        // Converters are tried in order: scalars handles String and primitive bodies, and other
        // types, such as the DELETE map body, fall through to the factory built from
        // ConverterFactories.
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl("http://backend.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(ConverterFactories.create(GsonBuilder().registerTypeAdapterFactory(ConverterConfig()).serializeNulls().create()))
            .build()
        // 创建Retrofit API
        api = retrofit.create(RetrofitApi::class.java)
    }

    /**
     * 执行网络请求
     *
     * @param request  请求对象
     * @param response 回调
     */
    fun <T> request(request: ApiRequest, response: ApiCallback<T>) {
        // 设置XyReqId
        request.params["xy_req_id"] = System.currentTimeMillis().toString() + Storage.baseUrl + "0"
        // 根据请求请求方法执行请求
        when (request.method) {
            // Before this, params got an xy_req_id made of the millisecond timestamp, then
            // Storage.baseUrl, then "0". Any HttpMethod not listed falls to the empty else branch,
            // so nothing is sent and the callback gets no event at all.
            HttpMethod.GET -> get(request, response)
            HttpMethod.POST -> post(request, response)
            HttpMethod.DELETE -> delete(request, response)
            HttpMethod.POST_JSON -> postJson(request, response)
            HttpMethod.POST_MULTIPART -> postMultipart(request, response)
            HttpMethod.DOWNLOAD -> download(request, response)
            else -> {}
        }
    }

    /**
     * The work runs on request.subscribeOn, but map sits after observeOn, so reading the body and
     * running the mapper happen on request.observeOn. If the mapper throws, the callback receives
     * it as onError.
     */
    private fun <T> get(request: ApiRequest, response: ApiCallback<T>) {
        api.getWithQuery("token", request.url, request.params)
            .subscribeOn(request.subscribeOn)
            .observeOn(request.observeOn)
            .map { mapResponse -> parseResponse(response = response, request = request, body = mapResponse) }
            .subscribe(object : Observer<Any> {

                // Each Rx event goes to the callback observer unchanged, and the Disposable itself
                // is not passed on.
                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                }

                override fun onNext(t: Any) {
                    response.observer.onNext(t)
                }
            })
    }

    /**
     * Uses the same pipeline as get, but params are sent as URL-encoded form fields. The body is
     * always read as text, with no returnSource option and no quoted-array rewrite.
     */
    private fun <T> post(request: ApiRequest, response: ApiCallback<T>) {
        api.postForm("token", request.url, request.params)
            .subscribeOn(request.subscribeOn)
            .observeOn(request.observeOn)
            .map { mapResponse -> parsePostBody(response = response, body = mapResponse) }
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                }

                override fun onNext(t: Any) {
                    response.observer.onNext(t)
                }
            })
    }

    /**
     * Sends params as a DELETE request body serialized by the converter chain, and handles the
     * response the same way as post.
     */
    private fun <T> delete(request: ApiRequest, response: ApiCallback<T>) {
        api.deleteWithBody("token", request.url, request.params)
            .subscribeOn(request.subscribeOn)
            .observeOn(request.observeOn)
            .map { mapResponse -> parseDeleteBody(response = response, body = mapResponse) }
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                }

                override fun onNext(t: Any) {
                    response.observer.onNext(t)
                }
            })
    }


    /**
     * Passes request.partName as the header map and params as multipart parts. Each String value
     * becomes a text part through the scalars converter.
     */
    private fun <T> postMultipart(request: ApiRequest, response: ApiCallback<T>) {
        api.postWithHeaders(
                request.partName, request.url, request.params)
            .subscribeOn(request.subscribeOn)
            .observeOn(request.observeOn)
            .map { mapResponse -> parseMultipartBody(response = response, body = mapResponse) }
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                }

                override fun onNext(t: Any) {
                    response.observer.onNext(t)
                }


            })
    }

    /**
     * Merges params into request.headers in place, with params winning on equal keys, then sends
     * that map as the JSON body. For headers {a=1} and params {a=2, b=3}, the body carries a=2 and
     * b=3, and request.headers stays merged afterwards.
     */
    private fun <T> postJson(request: ApiRequest, response: ApiCallback<T>) {
        request.headers.putAll(request.params)
        val requestBody: RequestBody = JsonUtils.toJson(request.headers)
            .toRequestBody("application/json".toMediaType())
        api.postJsonBody("token", request.url, requestBody)
            .subscribeOn(request.subscribeOn)
            .observeOn(request.observeOn)
            .map { mapResponse -> parsePostJsonBody(response = response, body = mapResponse) }
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                }

                override fun onNext(t: Any) {
                    response.observer.onNext(t)
                }
            })
    }

    /**
     * The first observeOn keeps the file write on request.subscribeOn. Only the finished File
     * moves to request.observeOn, so the copy never runs on that scheduler.
     */
    private fun <T> download(request: ApiRequest, response: ApiCallback<T>) {
        val observable: Observable<ResponseBody> = api.getUrl(request.url)
        // Shared with saveDownloadedFile, which overwrites it with each new progress subscription,
        // so onComplete disposes only the one held last.
        val disposable: ObjectRef<Disposable?> = ObjectRef()
        observable
            .subscribeOn(request.subscribeOn)
            .observeOn(request.subscribeOn)
            .map { body: ResponseBody ->
                this@NetworkManager.saveDownloadedFile(
                    response,
                    disposable,
                    body
                )
            }
            .observeOn(request.observeOn)
            .subscribe(object : Observer<File> {

                override fun onSubscribe(d: Disposable) {
                    response.observer.onSubscribe()
                }

                override fun onError(e: Throwable) {
                    response.observer.onError(e)
                }

                override fun onComplete() {
                    response.observer.onComplete()
                    disposable.element?.dispose()
                }

                override fun onNext(t: File) {
                    response.observer.onNext(t)
                }
            })


    }

    /**
     * Creates response.directory if it is missing and overwrites response.fileName inside it,
     * copying the stream in reads of up to 1024 bytes. use closes both streams even when a read or
     * write throws, and that exception reaches the callback as onError.
     */
    private fun <T> saveDownloadedFile(
        response: ApiCallback<T>,
        disposable: ObjectRef<Disposable?>,
        body: ResponseBody
    ): File {
        val total: Long = body.contentLength()
        val dir: File = File(response.directory)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file: File = File(dir, response.fileName)

        // Starts at -1, so whatever percent the first read yields, even 0, is reported.
        var lastPercent: Int = -1
        body.byteStream().use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                var bytes: Int
                val bytesAll: ByteArray = ByteArray(1024)
                var uploadProgress: Long = 0
                while ((inputStream.read(bytesAll).also { bytes = it }) != -1) {
                    outputStream.write(bytesAll, 0, bytes)
                    uploadProgress += bytes.toLong()
                    // contentLength is -1 when the length is unknown, so progress is skipped for
                    // such bodies while the file is still written.
                    if (total > 0) {
                        // 计算下载进度
                        val percent = (100 * uploadProgress / total).toInt()
                        // 至少 1% 才回调
                        if (percent >= (lastPercent + 1)) {
                            // The percent is computed in Long before toInt. With total 2048 and
                            // two 1024-byte reads it is 50 and then 100, and both are reported. A
                            // read that leaves percent below lastPercent + 1 reports nothing.
                            AppLogger.info("NetworkManager", "计算下载进度 (百分比) = $percent")
                            lastPercent = percent
                            // Each report moves to the Android main thread through its own
                            // one-item Observable, whatever request.observeOn is.
                            disposable.element = Observable.just(percent)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { percentLow ->
                                    reportProgress(
                                        response,
                                        percentLow
                                    )
                                }
                        }
                    }
                }
            }
        }

        return file
    }

    /**
     * With returnSource set, the mapper gets the raw ResponseBody unread. Otherwise it gets the
     * text, and a body that is exactly "[]" including the quote characters becomes the bare [] so
     * it parses as an empty array.
     */
    private fun <T> parseResponse(
        response: ApiCallback<T>,
        request: ApiRequest,
        body: ResponseBody
    ): Any {
        var result: Any = body
        if (!request.returnSource) {
            result = body.string()
            if (result == "\"[]\"") {
                result = "[]"
            }
        }

        return response.mapper.apply(result)
    }

    /**
     * Blocks the calling thread until the first emission of a GET. It adds no xy_req_id and uses
     * none of the request's schedulers. Any failure is logged and rethrown as an IOException, with
     * other exception types wrapped. A null body is parsed as "{}", and the quoted-array rewrite
     * matches parseResponse.
     */
    @Throws(IOException::class)
    fun <T> executeSync(request: ApiRequest, clazz: Class<T>): T? {
        var body: ResponseBody? = null

        val observable = api.getWithQuery("token", request.url, request.params)

        try {
            body = observable.blockingFirst()
        } catch (e: Exception) {
            AppLogger.error(e)
            throw e as? IOException ?: IOException(e)
        }

        var json = body?.string() ?: "{}"
        if (json == "\"[]\"") {
            json = "[]"
        }

        return JsonUtils.fromJson(json, clazz)
    }

    /**
     * This and the three helpers below read the whole body with string(), which consumes and
     * closes it, then hand the text to the mapper.
     */
    private fun <T> parsePostBody(response: ApiCallback<T>, body: ResponseBody): Any {
        return response.mapper.apply(body.string())
    }

    private fun <T> parseDeleteBody(response: ApiCallback<T>, body: ResponseBody): Any {
        return response.mapper.apply(body.string())
    }

    private fun <T> parseMultipartBody(response: ApiCallback<T>, body: ResponseBody): Any {
        return response.mapper.apply(body.string())
    }

    private fun <T> parsePostJsonBody(response: ApiCallback<T>, body: ResponseBody): Any {
        return response.mapper.apply(body.string())
    }

    /**
     * Called only from the main-thread progress subscription, so onProgress always runs on the
     * main thread.
     */
    private fun <T> reportProgress(response: ApiCallback<T>, percent: Int) {
        response.observer.onProgress(percent)
    }
}
