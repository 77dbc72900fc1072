package com.zenbefen.android.lib_hogeview.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * Behaves the same as AppCompatButton, with the same three constructors.
 */
open class HogeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle) : AppCompatButton(context, attrs, defStyleAttr) {

}
