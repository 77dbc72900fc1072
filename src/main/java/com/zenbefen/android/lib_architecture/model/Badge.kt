/*
 * Holds a badge's display settings, with a default set on each property, and fills them from a
 * JSON string through parse, which returns the same instance for chaining. Helper methods derive
 * the overflow text and, for the dot style, a size in pixels taken from the padding. equals,
 * hashCode and toString look only at enable, so two badges that differ in any other setting
 * compare equal.
 */
package com.zenbefen.android.lib_architecture.model

import nc.Padding
import nc.asBoolean
import nc.asFloat
import nc.asInt
import nc.asPadding
import nc.asString
import nc.toPx
import org.json.JSONObject
import app.util.JsonUtils

data class Badge(var enable: Boolean = false) {

    /**
     * 徽标样式 number:数字徽标，dot:红点徽标
     */
    var style = "number"

    /**
     * 徽标显示的最大数字，例：maxNum=99显示"99+"
     */
    var maxNum = 99

    var backgroundColor = "#FF0000"
    var textColor = "#FFFFFF"

    /**
     * 徽标内文字大小
     */
    var textSize = 8f

    /**
     * 徽标相对于默认显示位置的偏移距离
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    /**
     * 徽标内边距；红点样式下用于计算红点大小，未设置时红点大小为6
     */
    var padding = Padding(0, 0, 0, 0)

    /**
     * 徽标的角标
     */
    var sign: String = ""

    /**
     * 徽标内文字是否加粗，默认为false
     */
    var textBold: Boolean = false

    /**
     * Null or invalid input leaves every field unchanged. Otherwise each key is read with opt and
     * converted with the field's current value passed as the default argument.
     */
    fun parse(data: String?): Badge {
        if (JsonUtils.isValid(data)) {
            val json = JSONObject(data!!)
            enable = json.opt("enable")
                .asBoolean(enable)
            style = json.opt("style")
                .asString(style)
            maxNum = json.opt("maxNum")
                .asInt(maxNum)
            backgroundColor = json.opt("backgroundColor")
                .asString(backgroundColor)
            textColor = json.opt("textColor")
                .asString(textColor)
            textSize = json.opt("textSize")
                .asFloat(textSize)
            offsetX = json.opt("offsetX")
                .asFloat(offsetX)
            offsetY = json.opt("offsetY")
                .asFloat(offsetY)
            padding = json.opt("padding")
                .asPadding(padding)
            sign = json.opt("sign")
                .asString(sign)
            textBold = json.opt("textBold")
                .asBoolean(textBold)
        }
        return this
    }

    /**
     * 数字徽标超出最大数字时显示的文字
     */
    fun getNumberBadgeMaxText(): String {
        // With maxNum 99 this returns "99+".
        return "$maxNum+"
    }

    /**
     * 是否是红点样式
     */
    fun isDotBadgeStyle(): Boolean {
        return style == "dot"
    }

    /**
     * 红点大小
     */
    fun getDotBadgeWidth(): Float {
        // Takes the larger of the horizontal and vertical padding sums, falls back to 6 when that
        // sum is not positive, then converts to px. For example, left 2, right 2, top 3, bottom 3
        // gives max(4, 6) = 6, and all-zero padding also gives 6.
        return (maxOf(padding.left + padding.right, padding.top + padding.bottom)
            .takeIf { it > 0 }
            ?: 6)
            .toPx()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge) return false
        return enable == other.enable
    }

    override fun hashCode(): Int {
        return if (enable) 1 else 0
    }

    override fun toString(): String {
        return "Badge(enable=$enable)"
    }
}
