/*
 * Posts each statistics event as JSON, {"customKey": key, "data": event text}, to the endpoint
 * held in the shared Api object, on a new background thread per event. Until setApiAccess is given
 * a non-empty url, send does nothing.
 */
package la

import android.content.Context
import jc.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import statistics.StatisticsSink
import kotlin.concurrent.thread

/**
 * 政务（宣传部）统计：把统计事件发到配置的接口地址（apiAccess），带上 customKey
 */
class PubDepartStatisticsImpl : StatisticsSink {

    /**
     * Process-wide settings shared by every instance; send reads them at call time, so a change
     * applies from the next event on.
     */
    object Api {
        private var apiAccess: String? = null
        private var customKey: String? = null

        fun setApiAccess(apiAccess: String?) {
            this.apiAccess = apiAccess
        }

        fun getApiAccess(): String? = apiAccess

        fun setCustomKey(customKey: String?) {
            this.customKey = customKey
        }

        fun getCustomKey(): String? = customKey
    }

    override fun send(context: Context, statisticsData: String) {
        val url = Api.getApiAccess()
        if (url.isNullOrEmpty()) return
        val body = JSONObject().put("customKey", Api.getCustomKey() ?: "").put("data", statisticsData).toString()
        // The response is closed without being read; thrown exceptions are logged and not passed
        // back to the caller.
        thread {
            try {
                val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()
                client.newCall(request).execute().close()
            } catch (e: Exception) {
                AppLogger.error("PubDepartStatistics", e)
            }
        }
    }

    /**
     * 每次配置加载完成都会登记一次：同一个统计只登记一个
     */
    override fun equals(other: Any?): Boolean = other is PubDepartStatisticsImpl

    /**
     * Consistent with equals: every instance hashes to the same class-name value.
     */
    override fun hashCode(): Int = javaClass.name.hashCode()

    companion object {
        private val client = OkHttpClient()
    }
}
