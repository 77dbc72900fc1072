/*
 * Fetches one item's detail by id through Storage's network repository and turns the reply text
 * into a JSONObject before calling success.
 */
package db

import api.ApiCallback
import api.ApiRequest
import org.json.JSONObject
import storage.Observer
import storage.Repository
import storage.Storage

/**
 * 正文内容：按 id 请求详情接口，应答是详情的 JSON 对象（hmas_html、hmas_attachments、hmas_sign ...）
 */
object ContentRepository {

    fun fetchContent(url: String, id: String, success: (JSONObject) -> Unit, failure: (Throwable) -> Unit) {
        Storage.dispatch(
            ApiRequest(url, mutableMapOf("id" to id)),
            ApiCallback(String::class.java, observer = object : Observer<String> {
                // Parsing happens inside onNext; text that is not a JSON object makes the
                // JSONObject constructor throw JSONException here.
                override fun onNext(t: String) = success(JSONObject(t))

                override fun onError(e: Throwable) = failure(e)
            }),
            Repository.Network
        )
    }
}
