package app.util

import android.content.Context
import android.graphics.Bitmap
import helper.FileUtil
import util.ToastUtil

/**
 * 图片存到相册，提示保存结果
 */
object ImageSaver {
    fun saveToAlbum(context: Context, bitmap: Bitmap) {
        FileUtil.saveBitmapToGallery(context, bitmap, true) { saved ->
            ToastUtil.showText(if (saved) "已保存到相册" else "保存失败")
        }
    }
}
