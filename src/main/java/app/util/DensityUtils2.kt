package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * 视图显示/隐藏的简写。
 */
object DensityUtils2 {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * 视图当前显示的图像（按视图的大小画出）
     */
    fun getImageUrl(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
