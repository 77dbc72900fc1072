/*
 * Lets a FrameLayout take over drag gestures from its children once the finger moves past a small
 * slop, but only after setInterceptDraggable(true). The listener passed to setOnTouchListener is
 * kept so that it still sees the down event, which the layout does not claim. Once a move returns
 * true, the children get a cancel and later events go to this layout's own touch handling.
 */
package com.zenbefen.android.lib_hogeview.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * 拦截手动滑动的FrameLayout
 * 可以自定义是否开启拦截
 */
class InterceptDragFrameLayout(private val context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    private val tag = "HandleInterceptFrameLayout"

    //按下的位置
    private var downX: Float = 0f
    private var downY: Float = 0f

    //是否拦截手动滑动
    private var interceptDraggable: Boolean = false

    //触发拦截的滑动阈值
    private var touchSlop: Int = min(
        ViewConfiguration.get(this.context).scaledTouchSlop / 4,
        8
    )

    //原来的touch监听
    private var touchListener: View.OnTouchListener? = null


    /**
     * 设置touch监听，并保存一份供拦截阶段回调
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        super.setOnTouchListener(l)
        touchListener = l
    }


    /**
     * 按下时记录坐标并回调原touch监听，移动超过阈值时拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (interceptDraggable) {
            // Raw screen coordinates keep the measured distance steady even if the layout itself
            // moves during the drag.
            val ex = ev?.rawX ?: 0f
            val ey = ev?.rawY ?: 0f
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    //保存坐标以及回调原来的touch监听事件
                    downX = ex
                    downY = ey
                    touchListener?.onTouch(this, ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ex - downX
                    val dy = ey - downY
                    if (abs(dx) >= touchSlop || abs(dy) >= touchSlop) { //滑动过程拦截
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


    /**
     * 设置是否需要拦截监听
     */
    fun setInterceptDraggable(draggable: Boolean) {
        this.interceptDraggable = draggable
    }


}
