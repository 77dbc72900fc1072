/*
 * Adds floating views as application windows over the caller's context and tracks them by tag, so
 * a new float under a tag replaces the old one. create builds the view, its window parameters and
 * its touch handling, then stores a FloatHandle. dismiss through that handle unregisters the float
 * at once and removes the window afterwards. The popup builder's callbacks report result, show,
 * click, long click, touch and dismissal.
 */
package manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig

/**
 * Shows the floats FloatWindow builds, one per tag ("tag" when none is set), in the window of the
 * builder's activity.
 */
object FloatManager {
    /**
     * Keyed by config.floatTag, or by "tag" when it is null, so untagged floats share one slot.
     */
    private val floats = mutableMapOf<String, FloatHandle>()

    class FloatHandle(val view: View, private val windowManager: WindowManager,
                      private val params: WindowManager.LayoutParams, private val config: FloatConfig) {
        /** Removes the float, after its exit animation when the config has an animator. */
        fun dismiss() {
            // Unregistered before the exit animation runs, so get returns null and a new float
            // with this tag can be created while this one is still animating out.
            floats.remove(config.floatTag ?: "tag")
            val exit = config.floatAnimator?.createExitAnimator(view, params, windowManager, config.sidePattern)
            if (exit == null) {
                remove()
                return
            }
            exit.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = remove()
            })
            exit.start()
        }

        private fun remove() {
            windowManager.removeViewImmediate(view)
            config.popupBuilder?.builder?.dismissAction?.invoke(view)
        }
    }

    fun get(tag: String?): FloatHandle? = floats[tag ?: "tag"]

    /**
     * Inflates the layout (or takes the custom view), lets the invoker fill it and adds it; a float
     * already shown under the same tag is dismissed first. The result callback says whether it
     * was added.
     */
    fun create(context: Context, config: FloatConfig) {
        get(config.floatTag)?.dismiss()
        val callbacks = config.popupBuilder?.builder
        val view = config.customView ?: LayoutInflater.from(context).inflate(config.layoutId, null)
        config.layoutInvoker?.invoke(view)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath; FLAG_LAYOUT_NO_LIMITS
        // lets the float extend past the screen edges.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            // A gravity of 0 means unset, so layoutGravity is used instead.
            gravity = if (config.gravity != 0) config.gravity else config.layoutGravity
            x = config.gravityOffset.first
            y = config.gravityOffset.second
        }
        try {
            // If adding fails, the result callback gets false and the exception message, and the
            // float is not registered.
            windowManager.addView(view, params)
        } catch (e: RuntimeException) {
            callbacks?.resultAction?.invoke(false, e.message ?: "", view)
            return
        }
        floats[config.floatTag ?: "tag"] = FloatHandle(view, windowManager, params, config)
        config.floatAnimator?.createEnterAnimator(view, params, windowManager, config.sidePattern)?.start()
        view.setOnClickListener { callbacks?.clickAction?.invoke(it) }
        // The long click is consumed only when a longClickAction is set.
        view.setOnLongClickListener { callbacks?.longClickAction?.invoke(it); callbacks?.longClickAction != null }
        if (config.dragEnable) drag(view, windowManager, params, config)
        callbacks?.resultAction?.invoke(true, "", view)
        callbacks?.showAction?.invoke()
    }

    /** Moves the float with the finger; a touch that does not move stays a click. */
    @SuppressLint("ClickableViewAccessibility")
    private fun drag(view: View, windowManager: WindowManager, params: WindowManager.LayoutParams, config: FloatConfig) {
        // Kept per view by the closure and reset on each ACTION_DOWN.
        var lastX = 0f
        var lastY = 0f
        var moved = false
        view.setOnTouchListener { v, event ->
            val callbacks = config.popupBuilder?.builder
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    moved = false
                    callbacks?.touchDownAction?.invoke(v, event)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves by the raw screen delta since the last event. Example: a down at (100,
                    // 200) followed by a move to (110, 195) shifts the window by x +10 and y -5.
                    params.x += (event.rawX - lastX).toInt()
                    params.y += (event.rawY - lastY).toInt()
                    moved = moved || event.rawX != lastX || event.rawY != lastY
                    if (moved) {
                        // Once the finger has moved, the pending long press and the pressed state
                        // are cleared so the drag does not turn into a long click.
                        v.cancelLongPress()
                        v.isPressed = false
                    }
                    lastX = event.rawX
                    lastY = event.rawY
                    windowManager.updateViewLayout(v, params)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callbacks?.touchUpAction?.invoke(v, event)
            }
            // Returning moved lets the view handle an unmoved touch itself, as a click or long
            // click. After a move it consumes the events, ACTION_UP included, so no click fires.
            moved
        }
    }
}
