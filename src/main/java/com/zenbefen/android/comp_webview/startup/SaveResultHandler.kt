/*
 * Turns a save-to-album result into a success or failure toast, posting it to the activity so the
 * toast shows on the UI thread whatever thread invokes it.
 */
package com.zenbefen.android.comp_webview.startup

import android.app.Activity
import com.zenbefen.android.lib_base.R
import app.util.ToastUtils

class SaveResultHandler(
    private val activity: Activity,
) : (Boolean) -> Unit {

    private fun saveImageResult(result: Boolean) {
        activity.runOnUiThread {
            showSaveToast(result)
        }
    }

    override fun invoke(p1: Boolean) = saveImageResult(p1)

    companion object {
        fun showSaveToast(result: Boolean) {
            // True picks the success string and false the failure string.
            val message = run {
                if (result) R.string.hmas_successfully_saved_to_album
                else R.string.hmas_save_failure
            }
            ToastUtils.showToast(message)
        }
    }
}
