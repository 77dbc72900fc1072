package app.util

/**
 * 状态栏高度（像素），取自应用的资源。
 */
object StatusBarUtil {
    val statusBarHeight: Int
        get() = ScreenUtils.getStatusBarHeight()
}
