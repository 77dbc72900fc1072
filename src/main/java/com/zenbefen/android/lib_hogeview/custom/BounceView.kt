/*
 * Hosts children that scroll with a bouncing ease driven by a Scroller; each draw pass calls
 * computeScroll, which moves the content to the scroller's current offset and asks for another
 * frame until the animation ends, then may hide the view.
 */
package com.zenbefen.android.lib_hogeview.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import android.widget.Scroller

class BounceView(private val context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val scroller = Scroller(context, BounceInterpolator())

    private var screenHeight: Int
    private var screenWidth: Int
    /**
     * When true, the view turns GONE on any computeScroll pass where the scroller reports no
     * running animation.
     */
    var hideWhenIdle: Boolean = false


    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        screenHeight = outMetrics.heightPixels
        screenWidth = outMetrics.widthPixels
        setBackgroundColor(Color.argb(0, 0, 0, 0))
    }


    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
        }else{
            if(hideWhenIdle){
                visibility = View.GONE
            }
        }
    }
}
