/*
 * Wraps the web action bar so callers receive this module's ActionType values instead of the base
 * item type; the title size setter takes pixels.
 */
package com.zenbefen.android.lib_hogeview.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenbefen.android.hoowebsdk.webactivity.view.WebActionBar

/**
 * 网页标题栏（返回、第二个左键、标题、菜单），点击按 [ActionType] 交给 [OnActionClickListener]
 */
class ActionBar(context: Context, attrs: AttributeSet?) : WebActionBar(context, attrs) {

    enum class ActionType { BACK, LEFT_SECOND, TITLE, MENU }

    interface OnActionClickListener {
        fun onActionClick(clickType: ActionType, view: View)
    }

    fun setClickListener(listener: OnActionClickListener) {
        // Maps by name through valueOf, so the base bar's item names must be BACK, LEFT_SECOND,
        // TITLE or MENU; any other name throws IllegalArgumentException.
        setClickListener(ActionBarClickListener { item, view -> listener.onActionClick(ActionType.valueOf(item.name), view) })
    }

    /** 标题字号（像素） */
    fun setTitleTextSize(sizePx: Int) {
        // Pixels are not rescaled, so 48 gives a 48px title on every screen and at every font
        // scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
    }
}
