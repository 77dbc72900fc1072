/*
 * Wraps each mode's color int in value for callers to pass on.
 */
package utils

import android.graphics.Color

/**
 * 状态栏模式（DeviceUtils.setStatusBarMode 的值）
 */
enum class StatusBarMode(val value: Int) {
    WHITE(Color.WHITE)
}
