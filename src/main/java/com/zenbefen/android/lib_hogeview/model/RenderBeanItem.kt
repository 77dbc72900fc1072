package com.zenbefen.android.lib_hogeview.model

/**
 * One render entry with its type, name, class, image radius, source and optional position.
 */
data class RenderBeanItem(
    val `class`: String,
    val imageRadius: Int,
    val name: String,
    val position: Position?,
    val src: Any,
    val type: String
)
