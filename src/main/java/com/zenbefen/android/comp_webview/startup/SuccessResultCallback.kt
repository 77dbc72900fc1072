/*
 * Adapts a boolean result to the web callback's JSON: true sends {"success":"1"} and false sends
 * {"success":"0"}.
 */
package com.zenbefen.android.comp_webview.startup

import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction

class SuccessResultCallback(
    private val function: CallBackFunction,
) : (Boolean) -> Unit {

    private fun reportSuccess(result: Boolean) {
        val success = run {
            if (result) 1 else 0
        }
        // The flag is sent as a quoted string, not as a number.
        val resultJson = "{\"success\":\"$success\"}"
        function.onCallBack(resultJson)
    }

    override fun invoke(p1: Boolean) = reportSuccess(p1)
}
