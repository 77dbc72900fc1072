/*
 * Declares the Retrofit endpoints that NetworkManager calls. Each returns an RxJava Observable of
 * the raw ResponseBody, so the caller decides how to parse it. Every method takes the full target
 * through @Url. The form, query, DELETE and JSON variants also send an access_token header, the
 * multipart one takes a whole header map, and the download one sends no header.
 */
package network

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RetrofitApi {

    /**
     * 下载
     *
     * @param url 外链
     * @return 数据流
     */
    @GET
    @Streaming
    fun getUrl(@Url url: String): Observable<ResponseBody>


    /**
     * 上传
     *
     * @param headerMap 请求头
     * @param url      外链
     * @param params 参数
     */
    @Multipart
    @POST
    fun postWithHeaders(
        @HeaderMap headerMap: MutableMap<String, String>,
        @Url url: String,
        @PartMap params: MutableMap<String, String>
    ):Observable<ResponseBody>

    /**
     * 发送POST请求
     *
     * @param token  鉴权
     * @param url    url
     * @param params 请求体
     */
    @FormUrlEncoded
    @POST
    fun postForm(
        @Header("access_token") token: String,
        @Url url: String,
        @FieldMap params: MutableMap<String, String>
    ): Observable<ResponseBody>

    /**
     * 发送GET请求
     *
     * @param token  鉴权
     * @param url    url
     * @param params 请求体
     */
    @GET
    fun getWithQuery(
        @Header("access_token") token: String,
        @Url url: String,
        @QueryMap params: MutableMap<String, String>,
    ): Observable<ResponseBody>

    /**
     * 发送DELETE请求
     *
     * @param token  鉴权
     * @param url    url
     * @param params 请求体
     */
    @HTTP(hasBody = true, method = "DELETE")
    fun deleteWithBody(
        @Header("access_token") token: String,
        @Url url: String,
        @Body params: MutableMap<String, String>
    ): Observable<ResponseBody>

    /**
     * 发送Json请求
     *
     * @param token  鉴权
     * @param url    url
     * @param params 请求体
     */
    @POST
    fun postJsonBody(
        @Header("access_token") token: String,
        @Url url: String,
        @Body params: RequestBody
    ): Observable<ResponseBody>
}
