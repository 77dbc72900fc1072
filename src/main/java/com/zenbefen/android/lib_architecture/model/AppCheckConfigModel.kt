/*
 * Config-check response. news, configs and theme each carry is_update plus a version or download
 * address, and every level defaults to a fresh instance, so a bare model holds the whole tree.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 配置检查接口的应答：正文模版、配置资源、主题各自的更新信息
 */
data class AppCheckConfigModel(var error_code: Int = 0, var result: Result = Result()) {
    data class Result(var news: News = News(), var configs: Configs = Configs(), var theme: Theme = Theme())
}

data class News(var is_update: Int = 0, var version: String = "", var download_url: String = "")

data class Configs(var is_update: Int = 0, var version: String = "", var config_url: String = "")

data class Theme(var is_update: Int = 0, var enable: Int = 0, var download_url: String = "")
