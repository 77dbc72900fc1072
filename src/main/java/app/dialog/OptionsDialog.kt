package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 选项对话框：一列选项，最后是取消；选项可在显示后再加（如识别出的二维码）
 */
class OptionsDialog(context: Context, options: List<DialogOption>, cancelText: String) : Dialog(context) {

    private val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    init {
        list.addView(row(cancelText).apply {
            setTextColor(Color.GRAY)
            setOnClickListener { dismiss() }
        })
        options.forEach { addOption(it) }
        setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 加在取消之前
     */
    fun addOption(option: DialogOption) {
        val view = row(option.option)
        view.setOnClickListener(option.onClick)
        list.addView(view, list.childCount - 1)
    }

    private fun row(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(Color.parseColor("#222222"))
        minHeight = (52 * resources.displayMetrics.density).toInt()
    }
}
