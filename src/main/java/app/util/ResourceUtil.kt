package app.util

import androidx.annotation.StringRes
import com.zenbefen.android.lib_base.base.BaseApplication

class ResourceUtil {

    companion object {
        /**
         * Resolves against the application context, so configuration overrides on an Activity are
         * not applied.
         */
        fun getString(@StringRes rid: Int): String {
            return BaseApplication.application.getString(rid)
        }
    }
}
