package screen

import android.content.res.Resources

/** dp 转 px（按系统屏幕密度） */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** 整数 dp 转 px */
fun dp(value: Int): Float = dpToPx(value.toFloat())
