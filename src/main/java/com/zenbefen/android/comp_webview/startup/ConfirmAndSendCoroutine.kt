/*
 * Asks for image storage permission, then saves the image data and reports the outcome to the web
 * callback as a JSON success flag.
 */
package com.zenbefen.android.comp_webview.startup

import android.content.Context
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction
import apk.install.CommonMethods

class ConfirmAndSendCoroutine(
    private val data: String,
    private val context: Context,
    private val callback: CallBackFunction,
) {
    suspend fun run() {
        val grant = CommonMethods.requestImageStoragePermission()
        if (grant) {
            CommonMethods.saveImage(
                data,
                context,
                callback = SuccessResultCallback(callback)
            )
        } else {
            // A denial reports failure at once, and saveImage is never called.
            val result = "{\"success\":\"0\"}"
            callback.onCallBack(result)
        }
    }
}
