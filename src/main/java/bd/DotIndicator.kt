/*
 * Draws an indicator dot as a circle centred in the view, filling its shorter side. The view asks
 * for 18 pixels each way. setActive keeps the state in the view's selected flag and redraws, and
 * onDraw reads that flag to pick the colour.
 */
package bd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.zenbefen.android.lib_hogeview.view.indicator.Indicator

/**
 * A round dot of IndicatorContainer: white when active, half-transparent white otherwise. The
 * state is kept as the view's selected state.
 */
class DotIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Indicator(context, attrs, defStyleAttr) {

    private val dotSize = 18
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun setActive(active: Boolean) {
        isSelected = active
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps 18 for a wrap-content spec, lowers it to an AT_MOST limit that is
        // smaller, and takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize(dotSize, widthMeasureSpec), resolveSize(dotSize, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (isSelected) Color.WHITE else 0x80FFFFFF.toInt()
        // The radius is half the shorter side, so a 30×18 view gets a 9-pixel circle centred at
        // (15, 9).
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
