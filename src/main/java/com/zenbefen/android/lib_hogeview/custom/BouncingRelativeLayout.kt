/*
 * Drops the layout in from one screen height above its resting place and lets it bounce to a stop.
 * startBounce sets the flag and starts a long ValueAnimator whose ticks serve only as frame steps.
 * Each tick adds gravity to the velocity and the velocity to the offset, then reflects the layout
 * at zero with damping.
 */
package com.zenbefen.android.lib_hogeview.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import kotlin.math.abs

/**
 * 自定义view，通过自如的动画来实现view顶部的弹性效果
 */
class BouncingRelativeLayout @JvmOverloads constructor(
    context: Context,//上下文
    attrs: AttributeSet? = null,//自定义属性集合
    defStyleAttr: Int = 0//style
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 相关参数，可调
     */
    private val gravity: Float = 9.8f //重力
    private val damping: Float = 0.55f //速度折减系数
    private val restThreshold: Float = 1.0f //停止阈值

    private var bouncing = false //是否开始弹性
    private var velocity: Float = 0f //速度
    private val screenHeight: Float = context.resources.displayMetrics.heightPixels.toFloat() //屏幕高
    private var offsetY = -screenHeight //从头顶开始的状态下的偏移量


    /**
     * 开始下落（弹性动画）
     */
    fun startBounce() {
        bouncing = true //开始弹性动画
        startBounceAnimator()
    }

    /**
     * 开启自定义的动画，灵活运用速度和加速度
     */
    fun startBounceAnimator() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                if (!bouncing) return@addUpdateListener

                // Speed grows by 9.8 × 0.15 = 1.47 px per tick and the listener ignores the
                // animated value, so the tick count sets the pace rather than the interpolator.
                velocity += gravity * 0.15f //位移增量因子
                offsetY += velocity //控件高度偏移量更新

                //底部碰撞点（0f）反弹
                if (offsetY >= 0f) {
                    offsetY = 0f
                    velocity = -velocity * damping //反弹
                    // Example: a hit at 10 px per tick rebounds at -5.5, then -3.025 and so on;
                    // once a rebound is under 1 the flag clears and offsetY stays at 0.
                    if (abs(velocity) < restThreshold) {
                        bouncing = false //停止动画
                    }
                }

                translationY = offsetY
                invalidate() //重绘
            }

            interpolator = DecelerateInterpolator()
            duration = 100000L //足够长的时长
            start()
        }
    }

}
