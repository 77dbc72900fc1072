/*
 * Finds the status bar height in pixels from the platform status_bar_height dimen. When that
 * lookup gives 0, it falls back to reflection on the internal R.dimen class. pxToDp converts
 * pixels to dp, rounding to the nearest value.
 */
package apk.install

import android.content.Context
import java.lang.reflect.Field

class ScreenUtils {

    companion object {

        fun getStatusBarHeight(context: Context): Int {
            val c: Class<*>
            val obj: Any
            val field: Field
            val resourcesId: Int
            var statusBarHeight = 0
            val x: Int
            try {
                // 读取Resource里status_bar_height的值
                resourcesId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the resource is unknown, which sends the method
                // down the reflective path.
                if (resourcesId > 0) {
                    statusBarHeight = context.resources.getDimensionPixelSize(resourcesId)
                }

                // 某些厂商做了定制，可能上面的方法读取无效，这里使用反射方式强制读取
                if (statusBarHeight > 0) {
                    return statusBarHeight
                }
                // Any of the caught reflection failures leaves the result at 0.
                c = Class.forName("com.android.internal.R\$dimen")
                obj = c.newInstance()

                field = c.getField("status_bar_height")
                x = Integer.parseInt(field.get(obj).toString())
                statusBarHeight = context.resources.getDimensionPixelSize(x)
            } catch (e1: ClassNotFoundException) {
            } catch (e1: IllegalAccessException) {
            } catch (e1: InstantiationException) {
            } catch (e1: IllegalArgumentException) {
            } catch (e1: SecurityException) {
            } catch (e1: NoSuchFieldException) {
            }
            return statusBarHeight
        }

        fun pxToDp(context: Context, px: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest value: 100 px at density 2.75
            // gives 36.36 + 0.5, so 36.
            return (px / context.getResources().getDisplayMetrics().density + 0.5).toInt()
        }
    }
}
