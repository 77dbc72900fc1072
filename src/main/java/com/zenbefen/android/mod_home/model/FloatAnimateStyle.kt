/*
 * Maps a style string to an enum: lowercase keys or exact constant names match, so "slide" gives
 * Slide, while null or "SLIDE" fall back to None.
 */
package com.zenbefen.android.mod_home.model

enum class FloatAnimateStyle {
    None, Slide;

    companion object {
        fun convert(typeStr: String?): FloatAnimateStyle {
            return when (typeStr) {
                "none", None.name -> {
                    None
                }

                "slide", Slide.name -> {
                    Slide
                }

                else -> {
                    None
                }
            }
        }
    }
}
