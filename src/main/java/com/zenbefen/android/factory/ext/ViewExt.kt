/*
 * Android view helpers that convert dp and sp through the system display metrics, toggle
 * visibility, find a host FragmentActivity, debounce clicks, attach text-change callbacks and edit
 * ConstraintLayout constraints. Click debouncing keeps one timestamp in a file-level variable, so
 * isFastDoubleClick and every safeClick listener share it. newCSet gives children without an id a
 * generated one before cloning, then applies the edited set back.
 */
package com.zenbefen.android.factory.ext

import android.content.ContextWrapper
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

/**
 * Uses Resources.getSystem(), so the density is the device's and ignores any context-specific
 * configuration.
 */
inline val Float.dpF: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    )

/**
 * Truncates toward zero: 1.5f at density 2.75 gives 4.125 and returns 4.
 */
inline val Float.dp: Int
    get() = dpF.toInt()

inline val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
    )

inline fun View.show(){
    visibility = View.VISIBLE
}
inline fun View.gone(){
    visibility = View.GONE
}
inline fun View.invisible(){
    visibility = View.INVISIBLE
}

// The view's context itself, or the base context of a wrapping ContextWrapper.
inline fun View.safeActivity() : FragmentActivity? = (context as? FragmentActivity) ?: (context as? ContextWrapper)?.baseContext as? FragmentActivity

inline fun View.isShow() = visibility == View.VISIBLE
inline fun View.isGone() = visibility == View.GONE

inline fun View.showOrGone(
    showPredicate : () -> Boolean,
){
    visibility = if(showPredicate()) View.VISIBLE else View.GONE
}

private var lastClickTime = 0L

// A click within 500 ms of the last accepted click counts as a double click.
fun isFastDoubleClick(): Boolean {
    val time = System.currentTimeMillis()
    // A rejected click leaves lastClickTime unchanged, so the 500 ms window counts from the last
    // accepted click: after a click accepted at 1000, taps at 1400 and 1600 return true and then
    // false.
    return if (time - lastClickTime < 500) {
        true
    } else {
        lastClickTime = time
        false
    }
}

inline fun View.safeClick(
    crossinline clickAction : (View) -> Unit
){
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            if (isFastDoubleClick())
                return
            clickAction(this@safeClick)
        }
    })
}

/**
 * Each call adds another TextWatcher, and any callback left null is skipped.
 */
fun EditText.whenTextChanged(
    before : ((CharSequence, Int, Int, Int) -> Unit)? = null,
    onChange : ((CharSequence, Int, Int, Int) -> Unit)? = null,
    after : ((Editable) -> Unit)? = null
){
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            before?.invoke(s, start, count, after)
        }
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            onChange?.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            after?.invoke(s)
        }
    })
}

inline fun ConstraintLayout.newCSet(transform : ConstraintSet.() -> Unit){
    val set = ConstraintSet()
    // ConstraintSet.clone records constraints by view id, so children without one are given a
    // generated id first.
    for (index in 0 until childCount){
        getChildAt(index).also {
            if (it.id == View.NO_ID) {
                it.id = View.generateViewId()
            }
        }
    }
    set.clone(this)
    set.transform()
    set.applyTo(this)
}
