/*
 * Resource lookups: strings come from the application object, so no caller context is needed,
 * while drawables go through ContextCompat and may be null.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zenbefen.android.lib_base.base.BaseApplication

class ResourceUtil {

    companion object {
        fun getString(@StringRes rid: Int): String {
            return BaseApplication.application.getString(rid)
        }

        fun getDrawable(context: Context, @DrawableRes rid: Int): Drawable? {
            return ContextCompat.getDrawable(context, rid)
        }
    }
}
