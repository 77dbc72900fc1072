/*
 * Each level defaults to a fresh instance, so a bare model already holds error_code, result,
 * template and template_notice.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 任务触发（如分享任务）接口的应答；template_notice 为完成任务的提示语
 */
data class TaskTriggerModel(var error_code: Int = 0, var result: TaskTriggerResult = TaskTriggerResult())

data class TaskTriggerResult(var template: TaskTemplate = TaskTemplate())

data class TaskTemplate(var template_notice: String = "")
