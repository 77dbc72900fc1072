/*
 * Adds nothing to AppCompatImageView; because the class is open, other views can subclass it.
 */
package com.zenbefen.android.lib_hogeview.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

open class HogeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

}
