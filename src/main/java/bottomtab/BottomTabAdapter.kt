/*
 * Supplies a bottom navigation bar with its tab count and the binding of each tab. The whole
 * configuration is kept as item and handed back by getItem. By default no tab is the raised middle
 * one, and every click changes the selection.
 */
package bottomtab

import android.view.View
import com.zenbefen.android.lib_hogeview.view.HogeImageView

/**
 * 底部导航栏的数据：item 为整个导航配置，每个标签的图标、文字和选中状态由子类绑定。
 */
abstract class BottomTabAdapter<T>(private val item: T) {

    fun getItem(): T = item

    abstract fun getCount(): Int

    /**
     * 绑定第 position 个标签；itemView 为包装后的标签视图（没有包装时就是 imageView）
     */
    abstract fun onBindTab(itemView: View, imageView: HogeImageView, position: Int, selected: Boolean)

    /**
     * 中间凸起的标签
     */
    open fun isMiddle(position: Int): Boolean = false

    /**
     * 点击标签；返回 false 时不切换选中（例如打开外链的标签）
     */
    open fun onTabClick(position: Int): Boolean = true
}
