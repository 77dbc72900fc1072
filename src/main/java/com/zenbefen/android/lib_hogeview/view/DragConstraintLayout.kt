/*
 * A ConstraintLayout that the user can drag up and down to resize it between the size of its first
 * layout and full screen, or drag down to dismiss, while working alongside an embedded WebView
 * that scrolls. onLayout records the starting size. onInterceptTouchEvent takes over a vertical
 * gesture once it passes touch slop. onTouchEvent changes layoutParams.height as the finger moves
 * and, on release, picks expand, restore or dismiss using dragThreshold. setWebView installs a
 * touch listener that switches parent interception on or off depending on full-screen state and
 * the WebView's scroll position. Size animations set isAnimating, which swallows touches until
 * they end.
 */
package com.zenbefen.android.lib_hogeview.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import com.zenbefen.android.util.LogUtil
import utils.ScreenUtil
import utils.animateSize
import utils.dpToPx

class DragConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    val TAG = "SlideConstraintLayout"
    var startX = 0f
    var startY = 0f // 触摸事件中的起始Y坐标，用于解决WebView滑动时的冲突
    /**
     * This holds the Y of the previous move, so each move in onTouchEvent resizes by an increment
     * and not by the total distance.
     */
    var lastY = 0f
    /**
     * Both are null until the first onLayout. restoreToInitial does nothing while either is null.
     */
    var initialHeight: Int? = null
    var initialWidth: Int? = null
    /**
     * This changes only in expand() and restoreToInitial(). A drag alone does not change it.
     */
    var isFullScreen = false
    /**
     * onInterceptTouchEvent sets this once a vertical move passes touchSlop. onTouchEvent resizes
     * only while it is true.
     */
    var isDraggingGesture = false
    private var isAnimating = false // 是否正在执行展开或恢复的动画
    private var slideListener: SlideListener? = null
    private var webView: WebView? = null

    var enableDrag = false
    /**
     * This is in pixels. It sets how far below full height the initial size must sit to allow
     * dragging, and how far a release must travel to change state.
     */
    var dragThreshold = dpToPx(50)

    // 触摸滑动距离
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private val screenWidth by lazy { context.resources.displayMetrics.widthPixels }
    /**
     * Because it is lazy, the value is fixed at first use, and later changes to the decor view's
     * height are not picked up. The context must be an Activity, or the cast throws.
     */
    private val screenHeight by lazy {
        var navigationBarHeight = 0
        // 读取导航栏高度
        if (ScreenUtil.hasNavigationBar(context)) {
            navigationBarHeight = ScreenUtil.getNavigationBarHeight()
        }
        (context as Activity).window.decorView.measuredHeight - navigationBarHeight
    } // 获得屏幕高度


    /**
     * These callbacks are the only place isAnimating is set or cleared.
     */
    private val mAnimationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            isAnimating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isAnimating = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    fun expand() {
        isFullScreen = true
        slideListener?.onExpand()
        // This sets isFullScreen before the animation starts, so touches during the animation
        // already see full-screen state.
        animateSize(screenWidth, screenHeight, 300, mAnimationListener)
    }

    /**
     * 恢复至drag前状态
     */
    fun restoreToInitial() {
        // The flag is cleared even when the method returns early because no initial size is known.
        isFullScreen = false
        if (initialWidth == null || initialHeight == null) {
            // 异常情况
            LogUtil.error(TAG, "恢复至初始状态异常 initialWidth = $initialWidth, initialHeight = $initialHeight")
            return
        }
        slideListener?.onRestore()
        animateSize(initialWidth!!, initialHeight!!, 300, mAnimationListener)
    }

    /**
     * 可滑动前提下有拦截处理
     */
    fun shouldIntercept(): Boolean {
        LogUtil.info(
            TAG,
            "isIntercept enableDrag = $enableDrag, initialHeight = ${initialHeight}, screenHeight = ${screenHeight}, dragThreshold = ${dragThreshold}"
        )
        // 拦截
        // 可滑动时, 当有预设大小且小于阈值范围外有全屏状态时拦截;
        return enableDrag && initialHeight != null && initialHeight!! < screenHeight - dragThreshold
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        LogUtil.info(TAG, "onInterceptTouchEvent event.action = ${event.action}")

        if (!shouldIntercept()) {
            // 不拦截
            LogUtil.info(TAG, "不拦截")
            return super.onInterceptTouchEvent(event)
        } else {
            LogUtil.info(TAG, "拦截 isAnimating = $isAnimating")
            // Intercepting here sends the rest of the gesture to onTouchEvent, which also swallows
            // it while animating.
            if (isAnimating) {
                LogUtil.info(TAG, "动画中，吞掉事件避免冲突") // 阻止子视图接收事件
                return true
            }
            LogUtil.info(TAG, "isWebViewAtTop() = ${isWebViewAtTop()}, scrollY = ${webView?.scrollY}")
            // 拦截
            when (event.action) {
                // Returning false lets children still receive the down event. The gesture state is
                // reset so a new drag starts from this point.
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    lastY = startY
                    isDraggingGesture = false
                    super.onInterceptTouchEvent(event)
                    LogUtil.info(TAG, "onInterceptTouchEvent MotionEvent.ACTION_DOWN")
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - startX
                    val deltaY = event.rawY - startY

                    LogUtil.info(TAG, "deltaX = $deltaX, deltaY = $deltaY")
                    // 如果横向滑动距离大于纵向，认为是横向滑动，忽略
                    if (abs(deltaX) > abs(deltaY)) {
                        LogUtil.info(TAG, "检测到横向滑动，忽略")
                        return false
                    }

                    // 全屏状态下，只有 WebView 已滚动到顶部且向下滑动时才拦截，否则交给 WebView 处理
                    val isDragging = abs(deltaY) > touchSlop
                    LogUtil.info(TAG, "isDragging = $isDragging deltaY = $deltaY")
                    if (isDragging) {
                        // In full screen, only a downward drag with the WebView scrolled to the
                        // top is taken. Upward drags stay with the WebView.
                        if (isFullScreen && deltaY > 0) {
                            LogUtil.info(TAG, "isWebViewAtTop() = ${isWebViewAtTop()}")
                            if (isWebViewAtTop()) {
                                // WebView 已经滚动到顶部，拦截事件
                                isDraggingGesture = true
                                return true
                            }
                        } else if( !isFullScreen ) {
                            isDraggingGesture = true
                            return true
                        }
                    }
                }
            }

        }
        // Up, cancel and moves still within slop fall through here and are not intercepted.
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The size is captured only once, so layouts caused later by dragging or animation do not
        // overwrite the restore target.
        if (initialHeight == null) {
            initialWidth = right - left
            initialHeight = bottom - top
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtil.info(TAG, "onTouchEvent event.action = ${event.action}")
        if (isAnimating) {
            LogUtil.info(TAG, "动画中，吞掉事件避免冲突") // 阻止子视图接收事件
            return true
        }
        // Only gestures that the intercept step claimed are handled here. Everything else goes to
        // the default handling.
        if (isDraggingGesture && shouldIntercept()) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.rawY
                    lastY = startY
                    isDraggingGesture = false
                    LogUtil.info(TAG, "onTouchEvent MotionEvent.ACTION_DOWN")
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Example: the finger moves from 1000 to 980, so deltaY is -20 and the height
                    // grows by 20 pixels.
                    val deltaY = event.rawY - lastY
                    lastY = event.rawY
                    LogUtil.info(TAG, "onTouchEvent MotionEvent.ACTION_MOVE")

                    if (abs(deltaY) > touchSlop) isDraggingGesture = true
                    // 逐像素移动
                    if (isDraggingGesture) {
                        slideListener?.onDrag(deltaY)
                        // Growth stops once the view reaches screenHeight, but shrinking with a
                        // downward drag is always allowed.
                        if (height < screenHeight || deltaY > 0) {
                            with(layoutParams) {
                                // The height is never allowed below the layout's minHeight.
                                this.height =
                                    (this.height - deltaY).toInt().coerceAtLeast(
                                        minHeight
                                    )
                                // Assigning layoutParams again makes the view request a new layout
                                // so the new height takes effect.
                                layoutParams = this
                            }
                        }
                    }
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    performClick()
                    // This is the total distance since startY, and a positive value means upward.
                    // Example: startY 1200 and a release at 1000 give 200. With a threshold of 150
                    // this counts as exceeded.
                    val deltaY = startY - event.rawY
                    val isUp = deltaY > 0
                    val backThresholdExceeded = abs(deltaY) > dragThreshold
                    LogUtil.info(TAG, "deltaY = $deltaY")

                    if (isDraggingGesture) {
                        // In full screen, an upward release or a short downward one expands again.
                        // Only a downward release past the threshold restores.
                        if (isFullScreen) {
                            if (isUp) {
                                LogUtil.error(TAG, "上滑 全屏")
                                expand()
                            } else {
                                LogUtil.info(TAG, "下滑 ${if (backThresholdExceeded) "初始" else "全屏"}")
                                if (backThresholdExceeded) restoreToInitial() else expand()
                            }
                        } else { // 非全屏
                            // When not full screen, an upward release past the threshold expands,
                            // and a shorter one restores. A downward release past the threshold
                            // dismisses, and a shorter one restores.
                            if (isUp) {
                                LogUtil.info(TAG, "上滑 ${if (!backThresholdExceeded) "初始" else "全屏"}")
                                if (backThresholdExceeded) expand() else restoreToInitial()
                            } else {
                                LogUtil.info(TAG, "下滑 ${if (backThresholdExceeded) "消失" else "初始"}")
                                // Dismiss only notifies the listener. The layout's size is not
                                // changed here.
                                if (backThresholdExceeded) slideListener?.onDismiss()
                                else restoreToInitial()
                            }
                        }
                    }
                    return true
                }
            }
            return super.onTouchEvent(event)
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * This always reports the click as handled, whatever the superclass returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * 需注意，此监听会拦截优先
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setWebView(view: WebView) {
        this.webView = view
        // 上一次触摸的Y坐标
        var rawY = 0f
        view.setOnTouchListener { touchedView, event -> // 处理 WebView 的触摸事件
            if (!enableDrag) { // 不可滑动时，按原逻辑处理
                touchedView.parent?.requestDisallowInterceptTouchEvent(true) // 阻止父视图拦截事件
                return@setOnTouchListener false // 让WebView继续自己的滚动处理
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    rawY = event.rawY
                    // Parents are blocked at the start of every gesture. Interception is allowed
                    // again only from a later move that qualifies.
                    touchedView.parent?.requestDisallowInterceptTouchEvent(true) // 阻止父视图拦截事件
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentY = event.rawY
                    val deltaY = currentY - rawY // 计算滑动距离
                    rawY = event.rawY // 更新 lastY

                    // 判断是否为全屏状态 且 WebView是否为滚动顶部，如果当前 WebView 已滚动到顶部，且是向下滚动
                    val isFullAndAtTop = isFullScreen && isWebViewAtTop() && deltaY > 0
                    val isNotFull = !isFullScreen

                    if (isFullAndAtTop || isNotFull) { // 全屏状态且 WebView 已滚动到顶部，或非全屏
                        touchedView.parent?.requestDisallowInterceptTouchEvent(false) // 允许父视图拦截事件
                    } else {
                        touchedView.parent?.requestDisallowInterceptTouchEvent(true) // 不允许父视图拦截事件
                    }
                }
            }
            // Returning false means the WebView also handles each event for its own scrolling.
            return@setOnTouchListener false // 继续处理 WebView 的滚动
        }
    }

    fun setSlideListener(listener: SlideListener) {
        this.slideListener = listener
    }

    interface SlideListener {
        fun onExpand()
        fun onRestore()
        fun onDismiss()
        fun onDrag(dy: Float)
    }

    /**
     * With no WebView set, this reports the top, so full-screen downward drags are always allowed.
     */
    fun isWebViewAtTop() = (webView?.scrollY ?: 0) <= 0

    companion object {

    }
}
