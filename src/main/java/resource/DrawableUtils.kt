/*
 * Fetches drawables through ResourcesCompat, which picks the framework call that fits the running
 * API level; @JvmStatic lets Java call DrawableUtils.getDrawable directly, and theme may be null.
 */
package resource

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * Drawable lookups that work the same on every API level.
 */
object DrawableUtils {

    @JvmStatic
    fun getDrawable(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, id, theme)
}
