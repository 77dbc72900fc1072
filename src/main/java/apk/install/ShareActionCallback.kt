package apk.install

import ab.SdkRegistry
import android.app.Activity
import com.zenbefen.android.lib_architecture.model.ShareModel
import jc.AppLogger

/**
 * Hands the share content to the share platform of its share type (SdkRegistry); the platform's
 * answer reaches onSuccess or onFail.
 */
internal class ShareActionCallback(
        private val activity: Activity,
        private val onFail: (Throwable) -> Unit,
        private val onSuccess: () -> Unit
) : (ShareModel) -> Unit {
    override fun invoke(model: ShareModel) {
        AppLogger.debug("CommonMethods", "share ${model.shareType}: ${model.title}")
        SdkRegistry.share(activity, model) { success ->
            if (success) onSuccess() else onFail(IllegalStateException("share to ${model.shareType} failed"))
        }
    }
}
