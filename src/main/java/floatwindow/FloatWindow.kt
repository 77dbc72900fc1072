package floatwindow

import android.app.Activity
import android.content.Context
import manager.FloatManager
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import app.tracker.ActivityTracker
import popup.LayoutInvoker
import popup.PopupAnimator
import popup.PopupBuilder

/**
 * 悬浮窗口控制器
 * 用于创建和管理悬浮窗
 */
class FloatWindow {
    companion object {
        /**
         * 创建FloatBuilder实例
         * @param activity 上下文，如果不是Activity类型会尝试获取顶部Activity
         * @return FloatBuilder实例
         */
        fun create(activity: Context): FloatBuilder {
            // A non-Activity context is swapped for the top Activity when one is tracked; if none
            // is, the given context is kept as is, so the builder may end up holding an
            // application context.
            val activityContext = if (activity is Activity) activity 
            else ActivityTracker.getTopActivity() ?: activity
            return FloatBuilder(activityContext)
        }
    }

    /**
     * 悬浮窗构建器
     * 提供链式调用API来配置悬浮窗
     * @param activity 上下文
     */
    class FloatBuilder(private val activity: Context) {
        /**
         * Each builder owns one config, and every setter mutates it in place and returns this for
         * chaining.
         */
        private val config = FloatConfig()
        
        /**
         * 设置悬浮窗布局
         * @param resource 布局资源ID
         * @param invokeView 布局填充回调
         */
        fun setLayout(resource: Int, invokeView: LayoutInvoker?): FloatBuilder {
            config.layoutId = resource
            config.layoutInvoker = invokeView
            return this
        }

        /**
         * 设置悬浮窗边距
         * @param left 左边距
         * @param top 上边距
         * @param right 右边距
         * @param bottom 下边距
         */
        fun setMargins(left: Int, top: Int, right: Int, bottom: Int): FloatBuilder {
            config.leftMargin = left
            config.topMargin = top
            config.rightMargin = right
            config.bottomMargin = bottom
            return this
        }

        /**
         * 设置悬浮窗重力位置和偏移
         * @param gravity 重力位置
         * @param offsetX X轴偏移
         * @param offsetY Y轴偏移
         */
        fun setGravityOffset(gravity: Int, offsetX: Int, offsetY: Int): FloatBuilder {
            config.gravity = gravity
            // The offsets are stored together as one (x, y) pair, for example (10, -20) means 10
            // along X and -20 along Y.
            config.gravityOffset = Pair(offsetX, offsetY)
            return this
        }

        /**
         * 设置动画器
         * @param floatAnimator 动画对象
         */
        fun setFloatAnimator(floatAnimator: PopupAnimator?): FloatBuilder {
            config.floatAnimator = floatAnimator
            return this
        }

        /**
         * 设置是否可拖动
         * @param dragEnable 是否允许拖动
         */
        fun setDragEnable(dragEnable: Boolean): FloatBuilder {
            config.dragEnable = dragEnable
            return this
        }

        /**
         * 设置监听回调
         * @param builder 回调配置
         */
        fun configureListener(builder: PopupBuilder.Callbacks.() -> Unit): FloatBuilder {
            // Each call builds a fresh PopupBuilder, so a second configureListener call replaces
            // all callbacks set by the first.
            val popupBuilder = PopupBuilder()
            popupBuilder.configure(builder)
            config.popupBuilder = popupBuilder
            return this
        }

        /**
         * 设置悬浮窗重力
         * 重力 位置
         * @param gravity Gravity.LEFT or Gravity.TOP
         * @return FloatBuilder
         */
        fun setGravity(gravity: Int): FloatBuilder {
            // This writes layoutGravity, a field separate from the gravity that setGravityOffset
            // writes.
            config.layoutGravity = gravity
            return this
        }

        /**
         * 设置悬浮窗显示的样式，移除、显示、隐藏
         * @param showPattern [ShowPattern]
         * @return this
         */
        fun setShowPattern(showPattern: ShowPattern): FloatBuilder {
            config.showPattern = showPattern
            return this
        }

        /**
         * 设置悬浮窗标签
         * @param floatTag [String]
         * @return this
         */
        fun setFloatTag(floatTag: String?): FloatBuilder {
            config.floatTag = floatTag
            return this
        }

        /**
         * 显示悬浮窗
         */
        fun show() {
            // Hands the accumulated config to FloatManager; calling show twice passes the same
            // config object both times.
            FloatManager.create(activity, config)
        }
        
        /**
         * 当配置完成后显示悬浮窗
         * 要求必须设置了布局或自定义视图
         */
        fun showIfReady() {
            // A custom view, a layout invoker or a non-zero layoutId set through setLayout is
            // enough to show the window here.
            if (config.customView != null || config.layoutInvoker != null || (config.layoutId ?: 0) != 0) {
                show()
            }
        }
        
        /**
         * 关闭悬浮窗
         */
        fun dismiss(): Unit? {
            // This looks up the tag passed to setFloatTag, falling back to "tag" when none was set,
            // and returns null when no window is registered under that tag.
            return FloatManager.get(config.floatTag ?: "tag")?.dismiss()
        }
    }
}
