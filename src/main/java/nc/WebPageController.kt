/*
 * Finds live web container activities in BaseApplication's activity list and finishes them; the
 * order of that list decides which page counts as topmost.
 */
package nc

import android.app.Activity
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 网页容器页的控制（web://closeLast、web://showWithSign）。
 * 网页容器页是经 /web/Default 打开的页面，intent 带 url；uniqueSign 是打开时传入的页面标识。
 */
object WebPageController {

    private fun webPages(): List<Activity> =
        BaseApplication.getInstance().activities.filter { !it.isFinishing && it.intent.hasExtra("url") }

    /**
     * 关闭最上层的网页
     */
    fun closeLast() {
        webPages().lastOrNull()?.finish()
    }

    /**
     * 显示带该标识的网页：关闭它之上的网页；没有这个网页时什么也不做
     */
    fun showWithSign(uniqueSign: String) {
        val pages = webPages()
        // The last match wins when several pages share the sign. Example: with pages [A, B(sign),
        // C, D], C and D are finished.
        val index = pages.indexOfLast { it.intent.getStringExtra("uniqueSign") == uniqueSign }
        if (index < 0) return
        pages.drop(index + 1).forEach { it.finish() }
    }
}
