/*
 * Maps an integer code to a float position: 0 gives RightBottom, 1 gives LeftBottom, and null or
 * any other value falls back to RightBottom.
 */
package com.zenbefen.android.mod_home.model

enum class FloatPosition {
    RightBottom, LeftBottom;

    companion object {
        fun convert(typeStr: Int?): FloatPosition {
            return when (typeStr) {
                0 -> {
                    RightBottom
                }
                1 -> {
                    LeftBottom
                }
                else -> {
                    RightBottom
                }
            }
        }
    }


}
