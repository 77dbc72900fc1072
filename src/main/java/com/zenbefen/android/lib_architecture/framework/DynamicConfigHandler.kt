/*
 * Parses a dynamic config response, which must be a JSON object whose result member is mapped to
 * DynamicConfigModel and passed to ConfigCenter.updateDynamicConfig.
 */
package com.zenbefen.android.lib_architecture.framework

import com.zenbefen.android.lib_architecture.model.DynamicConfigModel
import app.util.JsonUtils
import jc.AppLogger
import org.json.JSONObject

object DynamicConfigHandler : (String) -> Unit {

    override fun invoke(dyString: String) {
        handleDynamicConfig(dyString)
    }

    private fun handleDynamicConfig(dyString: String) {
        try {
            val json = JSONObject(dyString)
            // A body without result only logs a warning; malformed JSON or a non-object result
            // throws inside the try and is only logged, so the caller never sees the exception.
            if (json.has("result")) {
                val result = json.getJSONObject("result")
                val dynamicConfigBean = JsonUtils.fromJson(result.toString(), DynamicConfigModel::class.java)
                ConfigCenter.updateDynamicConfig(dynamicConfigBean)
            } else {
                AppLogger.warn("ConfigCenter", "dynamic data error !!!")
            }
        } catch (e: Exception) {
            AppLogger.error("ConfigCenter", e)
        }
    }
}
