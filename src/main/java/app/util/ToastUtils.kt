package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 短提示。
 */
object ToastUtils {

    fun showToast(@StringRes resId: Int) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show()
    }
}
