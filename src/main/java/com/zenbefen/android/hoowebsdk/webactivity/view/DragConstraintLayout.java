/*
 * Lets a partly shown web panel be resized by vertical drags. Dragging follows the finger, and on
 * release the panel animates to full screen (expand), animates back to the size captured at its
 * first layout (restore), or asks the SlideListener for full screen. onInterceptTouchEvent decides
 * when a vertical move becomes a drag, onTouchEvent resizes the panel and settles it, and the
 * WebView touch listener from setWebView tells the parent when it may intercept. Dragging stays
 * off until enableDrag is true and a first layout has set initialHeight; with dragging on, touches
 * are swallowed while a size animation runs.
 */
package com.zenbefen.android.hoowebsdk.webactivity.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import hoo.ui.LayoutHelper;

import com.zenbefen.android.hoobase.util.DensityUtils;
import com.zenbefen.android.hoobase.util.LogUtils;
import com.zenbefen.android.hoobase.util.ScreenUtils;
import com.zenbefen.android.hoobase.util.StatusBarUtils;

import common.AppUtils;

/**
 * 支持手势上滑全屏、手势下滑还原高度等拖动功能
 */
public class DragConstraintLayout extends ConstraintLayout {

    /**
     * Minimum movement in pixels before a vertical move counts as a drag.
     */
    public final int touchSlop;
    /**
     * Raw screen coordinates from ACTION_DOWN. ACTION_UP measures the whole gesture from downY,
     * while lastY holds the previous move for per-step deltas and is also written by the WebView's
     * touch listener.
     */
    public float downY;
    public float downX;
    public float lastY;
    /**
     * Screen size in pixels; screenHeight excludes a visible status bar. Both are refreshed before
     * each animation.
     */
    public int screenWidth, screenHeight;
    /**
     * Size taken at the first layout and used as the restore target; restore only animates once
     * both are set.
     */
    public Integer initialHeight = null, initialWidth = null; // 初始尺寸
    /**
     * Pixels converted from a dp value; 50 dp until setDragEnabled replaces it.
     */
    public float dragThreshold; // 拖动手势距离超过该值时触发
    public boolean isFullScreen = false;
    public boolean isDragging = false;
    public boolean isAnimating = false;
    public boolean enableDrag = false;
    public WebView webView;
    public Context context;

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragThreshold = DensityUtils.dp2px(50.0F);
        updateScreenSize();
    }

    public SlideListener slideListener;

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.debug("SlideConstraintLayout", "onInterceptTouchEvent event.action = " + ev.getAction());
        // Before the first layout, or while disabled, touches take the normal ConstraintLayout
        // path.
        if (isDragDisabled()) {
            LogUtils.debug("SlideConstraintLayout", "不拦截");
            return super.onInterceptTouchEvent(ev);
        }

        LogUtils.debug("SlideConstraintLayout", "拦截 isAnimating = " + isAnimating);
        // 动画执行中完全拦截所有事件，避免冲突
        if (isAnimating) {
            LogUtils.debug("SlideConstraintLayout", "动画中，吞掉事件避免冲突");
            return true; // 返回true表示拦截但不处理，相当于"空吞"
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the ACTION_DOWN point, so direction is judged over the
                // whole gesture so far, not one step.
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;

                // 横向滑动优先时交给WebView处理
                if (Math.abs(dx) > Math.abs(dy)) return false;

                if (Math.abs(dy) > touchSlop) {
                    // 全屏下允许收起（下滑且webview到达顶部后）
                    if (isFullScreen) {
                        // 全屏状态下，只有向下滑动且WebView在顶部时才拦截
                        if (dy > 0 && isWebViewAtTop()) {
                            isDragging = true;
                            return true;
                        }
                    } else {
                        // 非全屏状态拦截事件，把事件交给onTouchEvent处理
                        isDragging = true;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                lastY = downY = ev.getRawY();
                isDragging = false;
                // ACTION_DOWN is never intercepted, so children still see the press, and the
                // layout only takes over once a later move qualifies.
                super.onInterceptTouchEvent(ev);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 1. 先判断动画状态，动画期间完全忽略所有事件
        if (isAnimating) {
            return true; // 返回true表示消费事件，但什么都不做
        }

        // 2. 非拖动状态或禁用拖动时，交给父类处理
        if (!isDragging || isDragDisabled()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getRawY();
                isDragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Per-move delta; a positive value means the finger moved down, which shrinks the
                // panel.
                final float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();

                if (Math.abs(deltaY) > touchSlop) {
                    isDragging = true;
                }

                // 3. 拖动过程中只更新UI，不触发动画
                if (isDragging) {
                    if (slideListener != null) {
                        slideListener.onDragProgress(deltaY);
                    }

                    // 高度未满屏或向下拖动时实时调整布局高度
                    if (getHeight() < screenHeight || deltaY > 0) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                        // Height grows when the finger moves up and never drops below the minimum
                        // height. Example: height 1000 with deltaY -20 gives 1020, and deltaY 30
                        // gives 970. The cast needs a FrameLayout parent.
                        params.height = Math.max(getHeight() - (int) deltaY, getMinimumHeight());
                        setLayoutParams(params);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                performClick();
                // A positive totalDrag means an upward gesture. Example: downY 800 and release at
                // 600 give 200; with a 50 dp threshold at density 3 (150 px) that exceeds the
                // threshold.
                float totalDrag = downY - event.getRawY();
                boolean isGestureUp = totalDrag > 0;
                /**
                 * 手势位移是否超过阈值
                 */
                boolean isGestureExceededThreshold = Math.abs(totalDrag) > dragThreshold;

                if (isDragging) {
                    // 4. 手势结束后才触发动画逻辑
                    if (isFullScreen) {
                        // In full screen, an upward or short drag returns to full screen; only a
                        // long downward drag restores the initial size.
                        if (isGestureUp || !isGestureExceededThreshold) {
                            expand();
                        } else {
                            restore();
                        }
                    } else {
                        // Outside full screen, a long downward drag asks the listener for full
                        // screen instead of animating, a long upward drag expands, and short drags
                        // restore.
                        if (!isGestureUp) {
                            if (isGestureExceededThreshold) {
                                if (slideListener != null) {
                                    slideListener.onFullScreenRequest();
                                }
                            } else {
                                restore();
                            }
                        } else {
                            if (isGestureExceededThreshold) {
                                expand();
                            } else {
                                restore();
                            }
                        }

                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 动画开始与结束时更新动画状态
     */
    private abstract class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animator) {
            // While the flag is set, both touch methods swallow every event.
            setAnimating(DragConstraintLayout.this, false);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            setAnimating(DragConstraintLayout.this, true);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * 设置动画状态
     */
    public static boolean setAnimating(DragConstraintLayout layout, boolean animating) {
        // Returns the value it stored.
        layout.isAnimating = animating;
        return animating;
    }

    public void updateScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        // 需要时从屏幕高度中扣除状态栏高度
        int statusBarHeight = AppUtils.isStatusBarVisible(this.context) ? StatusBarUtils.getStatusBarHeight() : 0;
        screenHeight = ScreenUtils.getScreenHeight() - statusBarHeight;
    }

    public void expand() {
        // The flag is set before the animation starts, so touch handling already treats the panel
        // as full screen while it runs.
        isFullScreen = true;
        if (slideListener != null) slideListener.onExpandStart();

        // Refreshed so the target matches the current screen and status bar.
        updateScreenSize();

        LayoutHelper.animateSize(this, screenWidth, screenHeight, 300L, new AnimatorEndListener() {
        });
    }

    public void restore() {
        isFullScreen = false;
        if (initialWidth != null && initialHeight != null) {
            if (slideListener != null) slideListener.onRestoreStart();

            updateScreenSize();
            LayoutHelper.animateSize(this, initialWidth, initialHeight, 300L, new AnimatorEndListener() {
            });
        } else {
            LogUtils.error("SlideConstraintLayout", "恢复至初始状态异常 initialWidth = " + initialWidth + ", initialHeight = " + initialHeight);
        }
    }

    public final boolean isDragDisabled() {
        LogUtils.debug("SlideConstraintLayout", "isIntercept enableDrag = " + enableDrag + ", initialHeight = " + initialHeight + ", screenHeight = " + screenHeight + ", dragThreshold = " + dragThreshold);
        // Only these two values gate dragging; the logged screenHeight and dragThreshold do not
        // affect the result.
        return !enableDrag || initialHeight == null;
    }


    public void setDragEnabled(boolean enabled, int threshold) {
        enableDrag = enabled;
        // threshold is in dp, so passing 50 gives the same pixel threshold as the constructor
        // default.
        dragThreshold = DensityUtils.dp2px(threshold);
        LogUtils.debug("SlideConstraintLayout", "enableDrag = " + enableDrag + ", dragThreshold = " + dragThreshold);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded; later layouts, including those caused by dragging and
        // animations, leave the restore target unchanged.
        if (initialHeight == null) {
            initialWidth = right - left;
            initialHeight = bottom - top;
        }
    }

    @Override
    public boolean performClick() {
        // Always reports the click as handled; onTouchEvent calls it on ACTION_UP.
        super.performClick();
        return true;
    }

    /**
     * Callbacks with empty defaults; onDragProgress receives the same per-move deltaY used to
     * resize the panel.
     */
    public interface SlideListener {
        default void onExpandStart() {
        }

        default void onRestoreStart() {
        }

        default void onDragProgress(float deltaY) {
        }

        default void onFullScreenRequest() {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setWebView(WebView webView) {
        this.webView = webView;
        // Replaces any touch listener on the WebView; onDragTouch returns false, so the WebView
        // still handles every touch itself.
        webView.setOnTouchListener(this::onDragTouch);
    }

    public final boolean isWebViewAtTop() {
        // A missing WebView counts as being at the top.
        return webView == null || webView.getScrollY() <= 0;
    }

    private boolean onDragTouch(View v, MotionEvent event) {
        if (!enableDrag) {
            // With dragging off, the parent is told not to intercept, so the WebView keeps the
            // whole gesture.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                // Each press starts with interception blocked; lastY is shared with the layout's
                // own touch handlers.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = event.getRawY();
                float offsetY = nowY - lastY;
                lastY = nowY;
                // 只有全屏且WebView在顶部且向下滑动时（或非全屏时）允许父布局拦截
                boolean allowScroll = isFullScreen && isWebViewAtTop() && offsetY > 0;
                // The flag is re-evaluated on every move, so a gesture that starts by scrolling
                // content can hand over to the parent once the page reaches its top.
                v.getParent().requestDisallowInterceptTouchEvent(!(allowScroll || !isFullScreen));
                break;
        }
        return false;
    }
}
