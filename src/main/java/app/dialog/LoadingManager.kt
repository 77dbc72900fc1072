package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 加载中提示：绑定页面后显示一个转圈和可选的文字，dismiss 关闭
 */
object LoadingManager {

    private var activity: Activity? = null
    private var dialog: Dialog? = null

    fun attach(activity: Activity) {
        if (this.activity !== activity) {
            dismiss()
            this.activity = activity
        }
    }

    fun show(text: String) {
        val host = activity ?: return
        if (host.isFinishing) return
        dismiss()
        val content = LinearLayout(host).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(host))
            if (text.isNotEmpty()) addView(TextView(host).apply { this.text = text })
        }
        dialog = Dialog(host).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    val isShowing: Boolean
        get() = dialog?.isShowing == true
}
