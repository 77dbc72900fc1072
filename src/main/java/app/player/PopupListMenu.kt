package app.player

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zenbefen.android.lib_hogeview.R

/**
 * 全屏播放时从右侧滑出的选项列表（倍速、画面尺寸），选中项高亮。
 */
class PopupListMenu {

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private var items: List<String> = emptyList()
    private var listener: ItemClickListener? = null
    private var selected = -1
    private var popupWindow: PopupWindow? = null
    private var listView: LinearLayout? = null

    fun setItems(items: List<String>) {
        this.items = items
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun setSelected(position: Int) {
        selected = position
        val list = listView ?: return
        for (i in 0 until list.childCount) {
            list.getChildAt(i).isSelected = i == position
        }
    }

    fun show(context: Context) {
        val activity = context as? Activity ?: return
        val content = LayoutInflater.from(context).inflate(R.layout.player_dialog_more_list, null)
        val list = content.findViewById<LinearLayout>(R.id.player_menu_list)
        items.forEachIndexed { position, text ->
            val item = TextView(context)
            item.text = text
            item.gravity = Gravity.CENTER
            item.setTextColor(Color.WHITE)
            item.setBackgroundResource(R.drawable.player_menu_item)
            item.setOnClickListener { listener?.onItemClick(it, position) }
            list.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        listView = list
        setSelected(selected)
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.player_popup_anim
            showAtLocation(activity.window.decorView, Gravity.END, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
