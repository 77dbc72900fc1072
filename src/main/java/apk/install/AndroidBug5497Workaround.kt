/*
 * Resizes the activity's content child on each global layout. When more than a quarter of the root
 * view lies below the visible display frame, the child's height shrinks to that frame's bottom.
 * Otherwise it returns to the height captured on the first layout. Instances come only from attach
 * and stay reachable through the layout listener registered in init.
 */
package apk.install

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

class AndroidBug5497Workaround private constructor(activity: Activity) {

    companion object {

        /**
         * 使用这个方法
         */
        fun attach(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }


    private val mChildOfContent: View
    private var usableHeightPrevious: Int = 0
    private var fullHeight: Int = 0
    /** 全面屏时的额外高度 */
    private var extraHeight: Int = 0
    private var firstLayout = true

    private val contentLayoutParams: FrameLayout.LayoutParams

    init {
        val content = activity
                .findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent!!.getViewTreeObserver().addOnGlobalLayoutListener { onGlobalLayout() }
        contentLayoutParams = mChildOfContent
                .layoutParams as FrameLayout.LayoutParams
    }

    private fun onGlobalLayout() {
        if (firstLayout) {
            fullHeight = mChildOfContent!!.height
            firstLayout = false
        }
        possiblyResizeChildOfContent()

    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent!!.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootViewHeight = mChildOfContent!!.rootView
                    .height
            val heightDifference = rootViewHeight - usableHeightNow
            // Example: a root of 2000 with a visible bottom of 1200 gives 800, which is more than
            // 500, so the height becomes 1200 plus extraHeight; a bottom of 1950 gives 50 and
            // restores fullHeight.
            if ((heightDifference > rootViewHeight / 4)) {
                contentLayoutParams.height = rootViewHeight - heightDifference + extraHeight
            } else {
                contentLayoutParams.height = fullHeight
            }
            mChildOfContent!!.requestLayout()
            // Recording the value stops later layouts with the same visible bottom from setting
            // the height again.
            usableHeightPrevious = usableHeightNow
        }
    }
}
