/*
 * Draws the percentage text over a horizontal progress bar, but only while the state set through
 * setStateType equals STATE_DOWNLOADING. Setting the state invalidates the view, so the text
 * appears or disappears at once.
 */
package com.zenbefen.android.lib_hogeview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar

/**
 * 带文字的横向进度条
 * 状态 [STATE_DOWNLOADING] 时在进度条中间显示下载百分比
 */
class ProgressTextBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    companion object {
        const val STATE_DOWNLOADING = 2
    }

    private var stateType = 0

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setStateType(type: Int) {
        stateType = type
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stateType == STATE_DOWNLOADING) {
            // Integer math truncates: progress 50 of max 200 shows 25%, and 1 of 3 shows 33%. When
            // max is 0, it shows 0%.
            val percent = if (max > 0) progress * 100 / max else 0
            // Centres the text vertically. ascent is negative, so with height 40, ascent -11 and
            // descent 3, the baseline is 20 + 4 = 24.
            val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText("$percent%", width / 2f, y, textPaint)
        }
    }
}
