package com.zenbefen.android.lib_hogeview

import android.view.View
import androidx.fragment.app.FragmentActivity
import bottomtab.BottomTabAdapter
import com.zenbefen.android.lib_hogeview.view.BottomTabView
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomTabViewTest {

    /** Tabs by title; a title starting with "http" opens a link and is not selected. */
    private class Tabs(titles: List<String>) : BottomTabAdapter<List<String>>(titles) {
        val selected = mutableListOf<Boolean>()
        override fun getCount() = getItem().size
        override fun onBindTab(itemView: View, imageView: HogeImageView, position: Int, selected: Boolean) {
            if (position == 0) this.selected.clear()
            this.selected.add(selected)
        }
        override fun onTabClick(position: Int) = !getItem()[position].startsWith("http")
    }

    @Test
    fun choosingATabSelectsItAndALinkTabKeepsTheCurrentOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bar = BottomTabView(activity)
        val tabs = Tabs(listOf("home", "video", "http://cdn.example/live", "mine"))
        val chosen = mutableListOf<Int>()
        bar.setOnTabSelectedListener { chosen.add(it) }
        bar.setAdapter(tabs)
        assertEquals(0, bar.selectedPosition)

        bar.getChildAt(1).performClick()
        assertEquals(1, bar.selectedPosition)
        assertEquals(listOf(false, true, false, false), tabs.selected)

        bar.getChildAt(2).performClick()
        assertEquals(1, bar.selectedPosition)
        assertEquals(listOf(0, 1), chosen)
    }
}
