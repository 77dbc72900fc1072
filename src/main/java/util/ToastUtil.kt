/*
 * Shows short toasts through the application context, so no activity is needed; showText and
 * showRes both end in show.
 */
package util

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 短时提示
 */
object ToastUtil {

    fun showText(text: String?) {
        show(text, Gravity.NO_GRAVITY)
    }

    fun showRes(@StringRes resId: Int) {
        showText(BaseApplication.instance().getString(resId))
    }

    /**
     * [gravity] 为 Gravity.NO_GRAVITY 时在系统默认位置显示
     */
    fun show(text: String?, gravity: Int) {
        // Null or empty text shows nothing.
        if (text.isNullOrEmpty()) return
        val toast = Toast.makeText(BaseApplication.instance(), text, Toast.LENGTH_SHORT)
        if (gravity != Gravity.NO_GRAVITY) toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
