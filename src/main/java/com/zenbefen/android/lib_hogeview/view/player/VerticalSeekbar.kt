/*
 * Turns a horizontal seek bar upright by measuring and sizing it with width and height swapped,
 * then rotating the canvas before the normal drawing. Touches are handled here instead of by the
 * base class: the vertical position sets the progress, and the stored listener gets the start and
 * stop of tracking.
 */
package com.zenbefen.android.lib_hogeview.view.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 竖向的进度条（音量、亮度弹层）：底部为 0，向上增大。
 */
class VerticalSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    private var listener: OnSeekBarChangeListener? = null

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Kept here as well, because onTouchEvent calls the start and stop callbacks itself.
        listener = l
        super.setOnSeekBarChangeListener(l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        // After the -90 degree rotation the track would lie above the view; shifting by -height
        // brings it back, with 0 at the bottom.
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_MOVE -> updateFromTouch(event)
            MotionEvent.ACTION_UP -> {
                updateFromTouch(event)
                listener?.onStopTrackingTouch(this)
            }
            // A cancelled gesture ends tracking without changing the progress.
            MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        return true
    }

    private fun updateFromTouch(event: MotionEvent) {
        // For example, with height 200, a touch at y 50 and max 100, the ratio is 0.75 and the
        // progress is 75. Touches outside the view clamp to 0 or max.
        val ratio = 1f - (event.y / height).coerceIn(0f, 1f)
        progress = (max * ratio).toInt()
        onSizeChanged(width, height, 0, 0)
    }
}
