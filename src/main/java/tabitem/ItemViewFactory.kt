/*
 * Builds one bottom tab as a vertical LinearLayout that centres an icon over an optional text
 * label, sized from ItemStyle in dp. findLabel later finds that label again by walking the view
 * tree. Without an ItemStyle, only the icon is added, at 22dp.
 */
package tabitem

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenbefen.android.hoobase.util.DensityUtils
import com.zenbefen.android.lib_hogeview.view.HogeImageView

/**
 * 生成底部标签：图标在上、文字在下；style 为 "icon" 或中间凸起的标签只显示图标（凸起的图标加倍）。
 */
object ItemViewFactory {

    fun createItemView(
        context: Context,
        hogeImageView: HogeImageView,
        isMiddle: Boolean,
        style: String,
        itemStyle: ItemStyle?
    ): View {
        val item = LinearLayout(context)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER
        // Without a style, the height follows the content.
        itemStyle?.let { item.minimumHeight = DensityUtils.dp(it.height) }
        // Example: iconSize 24 gives 24dp, or 48dp for the middle tab; with no style, the sizes
        // are 22dp and 44dp.
        val iconSize = DensityUtils.dp(itemStyle?.iconSize ?: 22) * (if (isMiddle) 2 else 1)
        item.addView(hogeImageView, LinearLayout.LayoutParams(iconSize, iconSize))
        // Background and text come only with a style, and never for the middle tab or for style
        // "icon".
        if (itemStyle != null && !isMiddle && style != "icon") {
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on anything else.
            item.setBackgroundColor(Color.parseColor(itemStyle.backgroundColor))
            val label = TextView(context)
            label.text = itemStyle.text
            // TextView.textSize is in sp, so this value is not converted like the dp values.
            label.textSize = itemStyle.textSize
            label.gravity = Gravity.CENTER
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // spacing sets the gap between the icon and the text below it.
            params.topMargin = DensityUtils.dp(itemStyle.spacing)
            item.addView(label, params)
        }
        return item
    }

    /**
     * 标签里的文字，没有时为 null
     */
    fun findLabel(itemView: View): TextView? {
        // Searches depth-first in child order; the first TextView found wins, including the item
        // itself.
        if (itemView is TextView) return itemView
        if (itemView is ViewGroup) {
            for (i in 0 until itemView.childCount) {
                findLabel(itemView.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
