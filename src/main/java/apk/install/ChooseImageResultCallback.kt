/*
 * Resumes a suspended caller with the picker's selected images as a JSON array string. Each entry
 * holds the path, the name, the size as text, the MIME type and the encoded image data. A null or
 * empty selection, and a cancel, both resume with an empty string.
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

internal class ChooseImageResultCallback(
        private val continuation: Continuation<String>
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        val array = JSONArray()
        if (result != null) {
            for (img in result) {
                val json = JSONObject()
                // A JSONException drops only this entry; the loop still processes the items that
                // follow.
                try {
                    json.put("filePath", img?.realPath ?: "")
                    json.put("name", img?.fileName ?: "")
                    json.put("size", (img?.size ?: 0L).toString())
                    json.put("type", img?.mimeType ?: "")
                    // Only non-blank paths are encoded
                    val imagePath = if (img != null && !img.realPath.isBlank())
                        (FileEncoder.encodeImage(img.realPath)) else ""
                    // A null result from the encoder is stored as an empty string, so imageData is
                    // never JSON null.
                    json.put("imageData", imagePath ?: "")
                    array.put(json)
                } catch (e: JSONException) {
                }
            }
        }
        // When no entries were collected, the caller gets an empty string rather than "[]".
        val results = if (array.length() == 0) "" else array.toString()
        continuation.resume(results)
    }

    /**
     * Cancelling resumes the continuation once with an empty string, the same value as an empty
     * selection.
     */
    override fun onCancel() = continuation.resume("")
}
