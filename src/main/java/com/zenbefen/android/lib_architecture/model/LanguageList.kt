package com.zenbefen.android.lib_architecture.model

/**
 * 主配置 multilingual.languageList 中的一种语言：[sign] 为应用内标识，[commonSign] 为通用语言标识
 */
data class LanguageList(var sign: String? = null, var commonSign: String? = null)
