/*
 * Lets an SDK take a page's activity results; data is null when the result carried none.
 */
package tb

import android.app.Activity
import android.content.Intent

/**
 * SDK 处理页面 onActivityResult 的回调
 */
interface ActivityResultCallback {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
