/*
 * Resumes a suspended caller with the picked media items as a JSON array string. Each item carries
 * its path, name, size as text, MIME type and data from the image encoder, under the imageData
 * key. A null or empty pick, or a cancel, resumes with an empty string.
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

internal class ChooseMediaResultCallback(
        private val continuation: Continuation<String>
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        val array = JSONArray()
        if (result != null) {
            for (media in result) {
                val json = JSONObject()
                // Any JSONException skips only the current item; the loop keeps going.
                try {
                    // A null media entry still produces an object, with empty strings and size
                    // "0".
                    json.put("filePath", media?.realPath ?: "")
                    json.put("name", media?.fileName ?: "")
                    json.put("size", (media?.size ?: 0L).toString())
                    json.put("type", media?.mimeType ?: "")
                    // Only non-blank paths are encoded
                    val file = if (media != null && !media.realPath.isBlank())
                        (FileEncoder.encodeImage(media.realPath)) else ""
                    // When the encoder returns null, an empty string is stored in its place.
                    json.put("imageData", file ?: "")
                    array.put(json)
                } catch (e: JSONException) {
                }
            }
        }
        // An empty array becomes "" so that callers can test for emptiness with one string check.
        val results = if (array.length() == 0) "" else array.toString()
        continuation.resume(results)
    }

    override fun onCancel() = continuation.resume("")
}
