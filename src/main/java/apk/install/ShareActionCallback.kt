package apk.install

import android.app.Activity
import com.zenbefen.android.lib_architecture.model.ShareModel
import jc.AppLogger

/**
 * Hands the share content to the share platform of its share type. No share SDK (WeChat, QQ,
 * Weibo) is part of this build, so every share reports a failure.
 */
internal class ShareActionCallback(
        private val activity: Activity,
        private val onFail: (Throwable) -> Unit,
        private val onSuccess: () -> Unit
) : (ShareModel) -> Unit {
    override fun invoke(model: ShareModel) {
        AppLogger.debug("CommonMethods", "share ${model.shareType}: ${model.title}")
        onFail(UnsupportedOperationException("no share platform for ${model.shareType}"))
    }
}
