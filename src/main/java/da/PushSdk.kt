/*
 * Starts the push SDK by initializing its PushManager singleton with the given context.
 */
package da

import android.content.Context
import com.igexin.sdk.PushManager

/**
 * 推送 SDK（个推）
 */
object PushSdk {

    fun initialize(context: Context) {
        PushManager.getInstance().initialize(context)
    }
}
