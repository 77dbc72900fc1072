/*
 * Builds one equal-width tab per adapter position and keeps each tab's outer view paired with its
 * icon. Clicks go through the adapter, and only a click the adapter accepts changes the selection.
 * select rebinds every tab with its selected flag and then notifies the listener, so the adapter
 * owns all tab appearance.
 */
package com.zenbefen.android.lib_hogeview.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import bottomtab.BottomTabAdapter

/**
 * 底部导航栏：按适配器的数量排列标签，点击切换选中的标签并通知监听。
 * 子类可以用 wrapItemView 给图标加上文字等包装。
 */
open class BottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var adapter: BottomTabAdapter<*>? = null
    private val tabs = mutableListOf<Pair<View, HogeImageView>>()
    private var onTabSelected: ((Int) -> Unit)? = null

    /**
     * -1 means no tab is selected; it stays -1 when the adapter has no tabs, because select(0)
     * then finds no index 0.
     */
    var selectedPosition = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    open fun initView() {
    }

    /**
     * 包装标签图标；返回 null 时直接使用图标
     */
    open fun wrapItemView(hogeImageView: HogeImageView, isMiddle: Boolean): View? = null

    fun getAdapter(): BottomTabAdapter<*>? = adapter

    fun setAdapter(adapter: BottomTabAdapter<*>?) {
        this.adapter = adapter
        removeAllViews()
        tabs.clear()
        adapter ?: return
        for (position in 0 until adapter.getCount()) {
            val imageView = HogeImageView(context)
            val itemView = wrapItemView(imageView, adapter.isMiddle(position)) ?: imageView
            itemView.setOnClickListener {
                // If onTabClick returns false, the selection stays as it is.
                if (adapter.onTabClick(position)) select(position)
            }
            // Width 0 with weight 1 splits the bar evenly; for example, four tabs each take a
            // quarter.
            addView(itemView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(itemView to imageView)
        }
        // Reset so that select(0) is not skipped as the current position; a new adapter always
        // starts on tab 0, which is bound and reported.
        selectedPosition = -1
        select(0)
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelected = listener
    }

    fun select(position: Int) {
        val adapter = adapter ?: return
        // An out-of-range position or a repeat of the selected one does nothing, so the listener
        // is never told twice about the same tab.
        if (position !in tabs.indices || position == selectedPosition) return
        selectedPosition = position
        tabs.forEachIndexed { index, (itemView, imageView) ->
            adapter.onBindTab(itemView, imageView, index, index == position)
        }
        onTabSelected?.invoke(position)
    }
}
