/*
 * Resumes a suspended caller with one picked video's size and encoded data, as a JSON object
 * string. A cancel resumes with an empty string. When the result list is null, the continuation is
 * not resumed.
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

internal class ChooseVideoItemCallback(
        private val continuation: Continuation<String>
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        val array = JSONArray()
        if (result != null) {
            for (video in result) {
                val json = JSONObject()
                try {
                    // A null entry gives a size of "0", and an empty path is passed to the
                    // encoder.
                    json.put("size", (video?.size ?: 0L).toString())
                    // videoData holds whatever FileEncoder.encodeVideo returns for the video's
                    // real path.
                    json.put("videoData", FileEncoder.encodeVideo(video?.realPath ?: ""))
                    array.put(json)
                } catch (e: JSONException) {
                    continuation.resume("")
                }
                // Resumes with the single item's JSON, not the array
                continuation.resume(json.toString())
            }
        }
    }

    override fun onCancel() = continuation.resume("")
}
