/*
 * An image view that is itself an OnLongClickListener2 and passes each onLongClick call on to the
 * listener stored in longClickListener. It starts neither clickable nor long-clickable, so the
 * view does not take those touch events itself.
 */
package com.zenbefen.android.comp_webview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenbefen.android.hoowebsdk.webview.event.OnLongClickListener2
import com.zenbefen.android.lib_hogeview.view.HogeImageView

class HogeWebImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HogeImageView(context, attrs, defStyleAttr), OnLongClickListener2 {

    /**
     * 这里用于转发OnLongClickListener
     */
    @JvmField
    var longClickListener: OnLongClickListener2? = null

    init {
        isClickable = false
        isLongClickable = false
    }

    override fun onLongClick(v: View?): Boolean {
        val listener = longClickListener
        // Returns false (not handled) when no listener is set.
        return listener?.onLongClick(v) ?: false
    }

    fun setOnLongClickListener2(listener: OnLongClickListener2?) {
        longClickListener = listener
    }

}
