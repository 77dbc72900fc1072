/*
 * Reports a task event to an endpoint taken from the remote config. It finds the "taskTrigger"
 * node under mainJson's api section and parses it for host, path and method. It then sends
 * task_key plus a seconds timestamp through HttpClient.requestTyped. A TaskTriggerModel reply is
 * logged and handed to the listener as JSON; a failure is passed to the listener and logged.
 */
package com.zenbefen.android.lib_architecture.reflect.task

import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.Api
import com.zenbefen.android.lib_architecture.model.ApiX
import com.zenbefen.android.lib_architecture.model.TaskTriggerModel
import apk.install.CacheCleaner
import db.HttpClient
import listener.ResponseListener
import jc.AppLogger
import app.util.JsonUtils

class ReflectTaskTrigger {

    private val TAG = "ReflectTaskTrigger"

    fun triggerTask(params: Map<String, String>, responseListener: ResponseListener?) {
        var url: String? = null
        var httpMethod: String? = null
        val tasks = ConfigCenter.mainJson
        var jsonApi: ApiX? = null
        // If the config, its api section or the taskTrigger node is missing, url stays null, no
        // request is sent and the listener is never called.
        if (tasks != null && tasks.api != null) {
            val apiForkV2 = JsonUtils.findNode(tasks.api!!, "taskTrigger")
            jsonApi = if (apiForkV2 != null) JsonUtils.fromJson(apiForkV2, Api::class.java)
                .api else null
        }
        if (jsonApi != null) {
            url = CacheCleaner.joinPath(jsonApi.host, jsonApi.path)
            httpMethod = jsonApi.method
        }
        // A missing taskType reaches the server as the text "null", because toString is called on
        // the nullable value.
        val taskType = params["taskType"]
        if (url != null) {
            // Falls back to POST when the config gave no method.
            HttpClient.requestTyped(
                url, httpMethod ?: "POST", mapOf(
                    "task_key" to taskType.toString(),
                    "timestamp" to (System.currentTimeMillis() / 1000L).toString()
                ), TaskTriggerModel::class.java,
                { model: TaskTriggerModel ->
                    AppLogger.info(TAG, model.toString())
                    responseListener?.onSuccess(JsonUtils.toJson(model))
                },  {
                    responseListener?.onError(it)
                    AppLogger.error(
                        TAG,
                        taskType + " taskTrigger failed !!! " + it.message
                    )
                })
        }
    }

}
