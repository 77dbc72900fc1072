/*
 * Holds one launch ad, and parse fills it from a JSON string. parse returns the same instance, so
 * construction and parsing can chain. A key absent from the JSON keeps the field's current value,
 * and JSONObject throws JSONException on text that is not a JSON object.
 */
package com.zenbefen.android.lib_architecture.model

import org.json.JSONObject

/**
 * 一条启动广告；开始、结束时间为秒，空为不限
 */
class Launch(var id: Int) {
    var url = ""

    /** image 或 video */
    var mtype = ""
    var link = ""
    var link_text = ""
    var start_time = ""
    var end_time = ""
    var param: Param? = null

    /**
     * 从广告接口的一条 launch 读入；没有的键保持原值
     */
    fun parse(data: String): Launch {
        val json = JSONObject(data)
        id = json.optInt("id", id)
        url = json.optString("url", url)
        mtype = json.optString("mtype", mtype)
        link = json.optString("link", link)
        link_text = json.optString("link_text", link_text)
        start_time = json.optString("start_time", start_time)
        end_time = json.optString("end_time", end_time)
        json.optJSONObject("param")?.let {
            // param is replaced only when an object is present, and time falls back to 5 seconds
            // when it is missing.
            param = Param(it.optInt("time", 5), it.optString("is_over"), it.optString("is_over_all"))
        }
        return this
    }

    /**
     * 展示秒数，是否可跳过（"1"），跳过时是否跳过全部（"1"）
     */
    data class Param(val time: Int?, val is_over: String?, val is_over_all: String?)
}
