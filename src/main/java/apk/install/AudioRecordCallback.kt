/*
 * Passes the outcome of an audio recording to a string callback. A null path yields an
 * error-prefixed string. Otherwise the recording's duration, its Base64 file content and its local
 * path are packed into a JSON string.
 */
package apk.install

import app.util.JsonUtils
import com.zenbefen.android.lib_base.base.BaseApplication
import java.util.HashMap

internal class AudioRecordCallback(
        private val callback: (String) -> Unit
) : AudioRecorder.AudioRecorderCallback {
    override fun onFinish(audioPath: String?) {
        if (audioPath == null) {
            callback.invoke("error:\u8bf7\u5148\u5f55\u97f3")
            return
        }
        val url = HashMap<String, Any>()
        url["audioDuration"] =
                AudioRecorder.getInstance(BaseApplication.getInstance()).duration()
        url["audioData"] = CommonMethods.fileToBase64(audioPath)
        url["localPath"] = audioPath
        callback.invoke(JsonUtils.toJson(url))
    }

    override fun onStart() {
    }

}
