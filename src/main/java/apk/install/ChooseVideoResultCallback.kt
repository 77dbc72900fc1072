/*
 * Resumes a suspended caller with all picked videos as a JSON array string, each entry holding the
 * size and the encoded video data. A null or empty selection, or a cancel, resumes with an empty
 * string.
 */
package apk.install

import com.luck.picture.lib.listener.OnResultCallbackListener
import app.util.FileEncoder
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ChooseVideoResultCallback(
        private val continuation: Continuation<String>
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        val array = JSONArray()
        if (result != null) {
            for (video in result) {
                val json = JSONObject()
                try {
                    // A null entry still yields an item, with size "0" and an empty path given to
                    // the encoder.
                    json.put("size", (video?.size ?: 0L).toString())
                    json.put("videoData", FileEncoder.encodeVideo(video?.realPath ?: ""))
                    array.put(json)
                } catch (e: JSONException) {
                }
            }
        }
        // If no entries were added, the result is "" rather than "[]".
        val results = if (array.length() == 0) "" else array.toString()
        continuation.resume(results)
    }

    override fun onCancel() = continuation.resume("")
}
