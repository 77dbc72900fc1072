/*
 * Requests image storage permission and, only if it is granted, runs the save-and-reply step on
 * the main thread.
 */
package com.zenbefen.android.comp_webview.startup

import android.content.Context
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction
import apk.install.CommonMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmCoroutine(
    private val data: String,
    private val context: Context,
    private val callback: CallBackFunction,
) {
    suspend fun run() {
        val grant = CommonMethods.requestImageStoragePermission()
        // On denial this returns without calling the callback, and on grant
        // ConfirmAndSendCoroutine asks for permission a second time.
        if (!grant) return
        withContext(Dispatchers.Main) {
            ConfirmAndSendCoroutine(data, context, callback).run()
        }
    }
}
