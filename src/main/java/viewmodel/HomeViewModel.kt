/*
 * Holds the drawer pager's adapter and both drawers' transform modes for the home activity to
 * observe.
 */
package viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import drawer.DrawerPageAdapter
import drawer.PageTransformMode
import home.HomeFragment
import ui.base.BaseViewModel

/**
 * 首页：抽屉翻页器的页面与左右抽屉的切换效果。
 * 配置里没有抽屉页，翻页器只有主页面（底部导航的各个标签页在 HomeFragment 中）。
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Modes are stored as enum ordinals, so reordering PageTransformMode changes their meaning.
     */
    val leftDrawerMode = MutableLiveData(PageTransformMode.TILE_COVERAGE.ordinal)
    val rightDrawerMode = MutableLiveData(PageTransformMode.TILE_COVERAGE.ordinal)
    val drawerPageAdapter = MutableLiveData<DrawerPageAdapter>()

    /**
     * 页面（重新）创建时为它建立翻页器的页面
     */
    fun bindActivity(activity: FragmentActivity) {
        // Each call builds a new adapter with a fresh HomeFragment, replacing the previous one.
        drawerPageAdapter.value = DrawerPageAdapter(activity, listOf(HomeFragment()))
    }
}
