/*
 * Shows the image clipped to a circle, with an optional mask tint and up to two concentric rings
 * around it. The init block reads widths and colors from styled attributes. onSizeChanged derives
 * the radius and square bounds that onDraw needs. onDraw shrinks the image inside an offscreen
 * layer, erases everything outside the circle, then draws the rings unscaled after the layer is
 * restored.
 */
package com.zenbefen.android.lib_hogeview.view

import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.zenbefen.android.lib_hogeview.R

class HogeCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var borderWidth: Int = 0
    private var borderColor: Int = Color.BLACK

    private var borderWidth2: Int = 0
    private var borderColor2: Int = Color.BLACK
    private var maskColor: Int = 0
    private var width: Int = 0
    private var height: Int = 0

    private var radius: Float = 0f
    private val circleBounds = RectF()

    private var xfermode: Xfermode? = null
    private val paint = Paint()
    private val clipPath = Path()
    private var differencePath: Path? = null

    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Attributes missing from the layout keep the field defaults, because each getter takes the
     * current value as its fallback.
     */
    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0)

        val indexCount = typeArray.indexCount
        for (i in 0 until indexCount) {
            val attr = typeArray.getIndex(i)
            when (attr) {
                R.styleable.CircleImageView_border_width -> borderWidth = typeArray.getDimensionPixelSize(attr, borderWidth)
                R.styleable.CircleImageView_border_color -> borderColor = typeArray.getColor(attr, borderColor)
                R.styleable.CircleImageView_border_width2 -> borderWidth2 = typeArray.getDimensionPixelSize(attr, borderWidth2)
                R.styleable.CircleImageView_border_color2 -> borderColor2 = typeArray.getColor(attr, borderColor2)
                R.styleable.CircleImageView_mask_color -> maskColor = typeArray.getColor(attr, maskColor)
            }
        }
        typeArray.recycle()

        // Up to API 27 the circle itself is drawn with DST_IN, which keeps only the pixels under
        // it; later levels erase a rect-minus-circle shape with DST_OUT, which needs
        // differencePath.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        } else {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            differencePath = Path()
        }
    }

    fun getBorderWidth(): Int = borderWidth

    fun getBorderWidth2(): Int = borderWidth2

    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        invalidate()
    }

    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
        invalidate()
    }

    fun setBorderWidth2(innerBorderWidth: Int) {
        this.borderWidth2 = innerBorderWidth
        invalidate()
    }

    fun setBorderColor2(color: Int) {
        this.borderColor2 = color
        invalidate()
    }

    fun setMaskColor(color: Int) {
        this.maskColor = color
        invalidate()
    }

    /**
     * The outer stroke is centered half its width inside the radius, so it ends at the circle
     * edge. The inner ring sits just inside it: radius 100, borderWidth 10 and borderWidth2 6 give
     * spans of 90 to 100 and 84 to 90.
     */
    private fun drawBorders(canvas: Canvas) {
        if (borderWidth > 0) {
            drawRing(canvas, borderWidth, borderColor, radius - borderWidth.toFloat() / 2)
        }
        if (borderWidth2 > 0) {
            drawRing(canvas, borderWidth2, borderColor2, radius - borderWidth.toFloat() - borderWidth2.toFloat() / 2)
        }
    }

    private fun drawRing(canvas: Canvas, borderWidth: Int, borderColor: Int, radius: Float) {
        prepareStroke(borderWidth, borderColor)
        // prepareStroke has just reset clipPath, so the path holds only this ring.
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW)
        canvas.drawPath(clipPath, paint)
    }

    private fun prepareStroke(borderWidth: Int, borderColor: Int) {
        clipPath.reset()
        paint.strokeWidth = borderWidth.toFloat()
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
    }

    private fun updateBounds() {
        // Half the shorter side, so the circle fits a non-square view: 300 by 200 gives radius 100
        // and bounds 50,0 to 250,200.
        radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer makes the xfermode pass below erase only image pixels, not whatever
        // is already behind the view.
        canvas.saveLayer(circleBounds, null, Canvas.ALL_SAVE_FLAG)
        // Shrinks the image about the center by the space both rings take on each side: width 200,
        // borderWidth 10 and borderWidth2 5 give 170/200 = 0.85.
        canvas.scale(1f * (width - borderWidth * 2 - borderWidth2 * 2) / width, 1f * (height - borderWidth * 2 - borderWidth2 * 2) / height, width / 2f, height / 2f)

        paint.reset()

        clipPath.reset()
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW)

        canvas.clipPath(clipPath)
        super.onDraw(canvas)

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.xfermode = xfermode

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(clipPath, paint)
        } else {
            differencePath!!.addRect(circleBounds, Path.Direction.CCW)
            differencePath!!.op(clipPath, Path.Op.DIFFERENCE)
            canvas.drawPath(differencePath!!, paint)
        }
        paint.xfermode = null

        // Zero skips the tint; otherwise the color fills the circle, so its alpha decides how much
        // image shows through.
        if (maskColor != 0) {
            paint.color = maskColor
            canvas.drawPath(clipPath, paint)
        }

        canvas.restore()

        // Drawn after restore, so the scale above does not shrink the rings.
        drawBorders(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        width = w
        height = h

        // radius and circleBounds stay zero until this runs.
        updateBounds()
    }

    // 设置旋转动画
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setAnimation(switch: Boolean) {
        // The first call creates and starts the animator whatever switch is; later calls resume on
        // true and pause on false. One full turn takes 20 seconds and repeats without end.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", -1f, 359f)
            rotationAnimator?.duration = 20000
            rotationAnimator?.interpolator = LinearInterpolator()
            rotationAnimator?.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator?.repeatMode = ObjectAnimator.RESTART
            rotationAnimator?.start()
        } else if (switch) {
            rotationAnimator?.resume()
        } else {
            rotationAnimator?.pause()
        }
    }

}
