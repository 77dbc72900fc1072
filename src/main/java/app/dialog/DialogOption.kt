package app.dialog

import android.view.View

/**
 * 选项对话框中的一项：文字和点击
 */
class DialogOption(val option: String, val onClick: (View) -> Unit)
