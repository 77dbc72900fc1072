/*
 * Base view for one dot. IndicatorContainer keeps a list of these and calls setActive(true) on the
 * selected one and setActive(false) on the rest.
 */
package com.zenbefen.android.lib_hogeview.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 设置指示器显示状态
     *
     * @param active 是否选中当前指示器
     */
    abstract fun setActive(active: Boolean)

}
