/*
 * Fetches a content's comment count and its comment pages with a blocking OkHttp call made inside
 * withIO, then posts the outcome to LiveData supplied by the caller. Both methods build the URL
 * from the api map plus a string query map, read the body as text and parse it. The first lambda
 * given to withIO is the error path: for the count it posts "0", for the list it posts the error's
 * message.
 */
package com.zenbefen.android.factory.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam
import com.zenbefen.android.factory.comment.bean.XYCommentListParam
import com.zenbefen.android.factory.comment.bean.XYCommentListResult
import com.zenbefen.android.factory.ext.withIO
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.json.JsonUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The comments of the XY member system ("comment/xy_comment_count", "comment/xy_comment_list"): asked on an IO
 * thread, answered through the live data the caller passes.
 */
class XYCommentViewModel : ViewModel() {
    private val client = OkHttpClient()

    /**
     * A blocking call, which this class only makes inside withIO blocks. use closes the response,
     * and a missing body becomes an empty string rather than null.
     */
    private fun get(url: String): String =
        client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string().orEmpty() }

    fun getCommentCount(param: XYCommentCountParam, result: MutableLiveData<String>) {
        withIO({ result.postValue("0") }) {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/xy_comment_count",
                mapOf("source_type" to param.sourceType, "source_id" to param.sourceId, "module_id" to param.moduleId))
            // optString turns a numeric count into text, so {"count":12} posts "12", and a missing
            // key gives "0". A body that is not a JSON object, such as the empty string, makes
            // JSONObject throw instead.
            result.postValue(JSONObject(get(url)).optString("count", "0"))
        }
    }

    fun getCommentList(param: XYCommentListParam, result: MutableLiveData<XYCommentListResult>, error: MutableLiveData<String>) {
        withIO({ error.postValue(it.message) }) {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/xy_comment_list",
                mapOf("source_type" to param.sourceType, "source_id" to param.sourceId, "module_id" to param.moduleId,
                    "page" to param.page.toString()))
            val list = JsonUtil.getCommentBeanList(get(url))
            // Only a null list counts as the "no comments" error; a non-null list, even an empty
            // one, is posted as a result.
            if (list == null) error.postValue("no comments") else result.postValue(XYCommentListResult(list))
        }
    }
}
