/*
 * Tab bar settings: a base style and height, plus an ordered, mutable list of Item.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 底部导航
 */
data class Tabbar(var base: Base = Base(), var items: MutableList<Item> = mutableListOf()) {
    data class Base(var style: String = "", var height: Int = 0)
}
