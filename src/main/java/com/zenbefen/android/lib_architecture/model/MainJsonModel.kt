/*
 * Models the main configuration as nested data classes whose properties all have defaults, so a
 * missing section is null or takes its default. The api and fontList sections stay raw Gson
 * JsonObject trees looked up by name. tabbar, guide and the language list reuse this package's
 * Tabbar, GuideConfig and LanguageList.
 */
package com.zenbefen.android.lib_architecture.model

import com.google.gson.JsonObject

/**
 * 主配置（configs/main.json）
 */
data class MainJsonModel(
    var basicInfo: BasicInfo? = null,
    /** 接口配置：名称 -> Api */
    var api: JsonObject? = null,
    var basicProperty: JsonObject? = null,
    var customHeader: CustomHeader? = null,
    var tabbar: Tabbar? = null,
    var guide: GuideConfig? = null,
    /** 隐私政策正文（html） */
    var privacyPolicy: String? = null,
    var alternateIcons: List<AlternateIcon>? = null,
    var multilingual: Multilingual? = null,
    /** 字体：名称 -> 字体文件名 */
    var fontList: JsonObject? = null,
    var taskTrigger: TaskTrigger? = null
) {
    data class BasicInfo(
        var appId: String = "",
        var appSecret: String = "",
        var companyId: String = "",
        var appVersion: String = "",
        var appName: String = "",
        var buildNumber: String = "",
        var buildType: String = "",
        var configVersion: String = "",
        var newsInfoVersion: String = ""
    )

    data class CustomHeader(var referer: String? = null, var userAgent: String? = null)

    /**
     * 备用应用图标及其生效时间（秒）
     */
    data class AlternateIcon(var sign: String = "", var startTime: String = "0", var endTime: String = "0")

    /**
     * Language settings: a default sign, a followSystem flag held as a string, and the languages
     * that can be chosen.
     */
    data class Multilingual(
        var defaultLanguageSign: String? = null,
        var followSystem: String? = null,
        var languageList: List<LanguageList>? = null
    )

    /**
     * 任务触发：各任务的 task_key
     */
    data class TaskTrigger(var share: String? = null)
}
