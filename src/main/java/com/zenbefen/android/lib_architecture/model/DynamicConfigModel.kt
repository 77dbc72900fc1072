package com.zenbefen.android.lib_architecture.model

/**
 * 动态配置：审核状态与审核时隐藏的导航（逗号分隔的 sign）
 */
data class DynamicConfigModel(var isExamining: Int = 0, var hiddenTabSign: String? = null)
