/*
 * Holds a URL, an optional file and an optional AdFloat together; its companion turns the loosely
 * typed float field of an AdvertisementBean into a list of AdFloat by re-serializing that field to
 * JSON and decoding it either as one object or as an array.
 */
package com.zenbefen.android.mod_home.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbefen.android.lib_architecture.model.AdFloat
import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import jc.AppLogger
import app.util.JsonUtils
import java.io.File

class FileAdFloatHolder(
    var url: String,
    var file: File?,
    var adFloat: AdFloat?
) {
    companion object {
        val TILED = "tiled"
        val SLIDER = "slider"
        /**
         * Returns one element when float is a map, the decoded array when float is a list, and an
         * empty list for a null bean, any other shape or any exception thrown during decoding.
         */
        fun parseAdFloatList(advertisementBean: AdvertisementBean?): List<AdFloat> {
            val list = ArrayList<AdFloat>()
            var data: List<AdFloat> = list
            try {
                if (null != advertisementBean) {
                    val jsonMap = JsonUtils.toJson(advertisementBean.float)
                    AppLogger.debug("广告数据-------------->$jsonMap")
                    if (advertisementBean.float is Map<*, *>) {
                        // 对象
                        val adFloatMap = JsonUtils.fromJson<AdFloat>(
                            jsonMap,
                            AdFloat::class.java
                        )
                        list.add(adFloatMap)
                    } else if (advertisementBean.float is List<*>) {
                        data = Gson()
                            .fromJson(jsonMap, object : TypeToken<java.util.ArrayList<AdFloat?>?>() {
                            }.type)
                    }
                }
            } catch (_: Exception) {
            }
            return data
        }
    }
}
