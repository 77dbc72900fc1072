/*
 * Builds a horizontal row of clickable items, each an icon over an optional white caption, and
 * sends every click to one shared listener. Each item takes the view id of its MenuType. That id
 * is how setIcon finds the item later and how the listener tells the items apart. addItem must run
 * before setIcon for that type, and clicks that come before setOnMenuClick is called are dropped.
 */
package com.zenbefen.android.lib_hogeview.view.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenbefen.android.hoobase.util.DensityUtils
import com.zenbefen.android.lib_hogeview.R

/**
 * 播放器控制栏右侧的一排操作按钮（音量、亮度、画面尺寸、倍速、全屏），每个按钮的 id 由类型决定。
 */
class ActionMenuView(context: Context) : LinearLayout(context) {

    /**
     * The ids come from resources, so adding one type twice gives two views with the same id, and
     * findViewById returns the first one.
     */
    enum class MenuType(val viewId: Int) {
        MENU_VOLUME(R.id.player_action_volume),
        MENU_BRIGHT(R.id.player_action_bright),
        MENU_SCREEN(R.id.player_action_screen),
        MENU_SPEED(R.id.player_action_speed),
        MENU_FULLSCREEN(R.id.player_action_full_screen)
    }

    private var onMenuClick: ((View) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * 添加按钮：图标，文字不为空时显示在图标下方
     */
    fun addItem(menuType: MenuType, iconRes: Int, text: String = "", leftMargin: Int = 0, rightMargin: Int = 0) {
        val item = LinearLayout(context)
        item.orientation = VERTICAL
        item.gravity = Gravity.CENTER
        item.id = menuType.viewId
        val icon = ImageView(context)
        icon.setImageResource(iconRes)
        item.addView(icon, LayoutParams(DensityUtils.dp(22), DensityUtils.dp(22)))
        if (text.isNotEmpty()) {
            val label = TextView(context)
            label.text = text
            label.textSize = 10f
            label.setTextColor(Color.WHITE)
            item.addView(label)
        }
        // The listener is read at click time, so setting it after the items are added still takes
        // effect.
        item.setOnClickListener { onMenuClick?.invoke(it) }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Margins are taken in dp and converted to pixels here, not passed as pixels.
        params.leftMargin = DensityUtils.dp(leftMargin)
        params.rightMargin = DensityUtils.dp(rightMargin)
        addView(item, params)
    }

    fun setOnMenuClick(listener: (View) -> Unit) {
        onMenuClick = listener
    }

    fun setIcon(menuType: MenuType, iconRes: Int) {
        // Returns quietly when no item of that type was added. The icon is the item's first child
        // because addItem adds it before any caption.
        val item = findViewById<LinearLayout>(menuType.viewId) ?: return
        (item.getChildAt(0) as ImageView).setImageResource(iconRes)
    }
}
