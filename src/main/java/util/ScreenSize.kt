/*
 * Holds the screen width and height in pixels; both stay 0 until the setters run.
 */
package util

/**
 * 屏幕的宽高（像素），详情页打开时记下
 */
object ScreenSize {
    var width = 0
        private set
    var height = 0
        private set

    fun setScreenWidth(width: Int) {
        this.width = width
    }

    fun setScreenHeight(height: Int) {
        this.height = height
    }
}
