/*
 * Bottom tab bar whose item views are built by ItemViewFactory from the adapter's Tabbar style and
 * a fixed ItemStyle assigned in initView; each item's label is then coloured with that style's
 * text colour.
 */
package com.zenbefen.android.mod_home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.zenbefen.android.lib_architecture.model.Tabbar
import com.zenbefen.android.lib_hogeview.view.BottomTabView
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import tabitem.ItemStyle
import tabitem.ItemViewFactory

class BottomWithTextTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomTabView(context, attrs, defStyleAttr) {

    private var tabStyle: ItemStyle? = null

    override fun wrapItemView(hogeImageView: HogeImageView, isMiddle: Boolean): View? {
        // Falls back to an empty style when the adapter or its item is missing or the item is not
        // a Tabbar.
        val style: String = if (getAdapter()?.getItem() is Tabbar) (getAdapter()?.getItem() as Tabbar).base.style else ""
        val wrapItem = ItemViewFactory.createItemView(context, hogeImageView, isMiddle, style, tabStyle)
        ItemViewFactory.findLabel(wrapItem)?.run {
            // While tabStyle is still null, the label keeps the colour the factory gave it.
            tabStyle?.let {
                this.setTextColor(Color.parseColor(it.textColor))
            }
        }
        return wrapItem
    }

    override fun initView() {
        super.initView()
        tabStyle = ItemStyle("#FFFFFF", "#333333", 9.0f, 22, 44, "首页", 4)
    }
}
