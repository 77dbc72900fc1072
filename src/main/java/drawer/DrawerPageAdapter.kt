/*
 * Serves the pager's fragments straight from a fixed list, in list order. Whether there are
 * drawers is read from the list size alone.
 */
package drawer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of HogeDrawerPager: with drawers the pages are left drawer, main page and right drawer,
 * without them the main page alone.
 */
open class DrawerPageAdapter(activity: FragmentActivity, private val pages: List<Fragment>) :
    FragmentStateAdapter(activity) {

    /**
     * True when the drawers are on, so the main page sits at index 1 instead of 0.
     */
    val isDrawerOpen: Boolean
        get() = pages.size > 1

    /**
     * Three pages give 1, so the pager opens on the main page and not the left drawer; a single
     * page gives 0.
     */
    fun startPosition(): Int = if (isDrawerOpen) 1 else 0

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]
}
