/*
 * When run from a coroutine, passes one fixed reply string to a web callback.
 */
package com.zenbefen.android.comp_webview.startup

import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction

class ReplyCoroutine5(
    private val function: CallBackFunction,
    private val reply: String,
) {
    suspend fun run() {
        function.onCallBack(reply)
    }
}
