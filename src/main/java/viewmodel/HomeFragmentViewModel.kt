/*
 * Builds the home bottom tab bar from the current style's tabbar config and maps a tab position
 * back to its page. loadTabs fills two LiveData for the fragment to observe; pageOf reads the
 * adapter they hold, so it returns null until loadTabs has succeeded.
 */
package viewmodel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import apk.install.AppStyleManager
import bottomtab.BottomTabAdapter
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.PageInfo
import com.zenbefen.android.lib_architecture.model.Tabbar
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import tabitem.ItemViewFactory
import ui.base.BaseViewModel

/**
 * 首页底部导航：标签取自当前风格的导航配置，每个标签对应配置中的一个页面。
 */
class HomeFragmentViewModel : BaseViewModel() {

    val bottomAdapter = MutableLiveData<BottomTabAdapter<Tabbar>>()
    val bottomTabBackground = MutableLiveData<Drawable>()

    fun loadTabs() {
        // With no tabbar nothing is set, so observers keep their previous values; these
        // assignments must run on the main thread.
        val tabbar = AppStyleManager.getCurrentTabbar() ?: return
        bottomTabBackground.value = ColorDrawable(Color.WHITE)
        bottomAdapter.value = TabbarAdapter(tabbar)
    }

    /**
     * 第 position 个标签的页面（按标签的 sign 对应）
     */
    fun pageOf(position: Int): PageInfo? {
        val item = bottomAdapter.value?.getItem()?.items?.getOrNull(position) ?: return null
        // Pages sharing a sign resolve to the first; no match or an out-of-range position gives
        // null.
        return ConfigCenter.pageInfoLst.firstOrNull { it.sign == item.sign }
    }

    /**
     * 标签的文字为配置的标题；图标没有配图时以颜色区分选中与未选中
     */
    private class TabbarAdapter(tabbar: Tabbar) : BottomTabAdapter<Tabbar>(tabbar) {
        override fun getCount(): Int = getItem().items.size

        override fun onBindTab(itemView: View, imageView: HogeImageView, position: Int, selected: Boolean) {
            val color = if (selected) SELECTED_COLOR else NORMAL_COLOR
            // The selection color fills the icon's background rather than tinting its image.
            imageView.setBackgroundColor(color)
            // A tab view without a label gets only the icon color.
            ItemViewFactory.findLabel(itemView)?.run {
                text = getItem().items[position].title
                setTextColor(color)
            }
        }
    }

    companion object {
        private val SELECTED_COLOR = Color.parseColor("#E53935")
        private val NORMAL_COLOR = Color.parseColor("#999999")
    }
}
