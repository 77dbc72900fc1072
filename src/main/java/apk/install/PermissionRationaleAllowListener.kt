/*
 * Dialog click listener that resumes the pending permission request by calling again(true),
 * whichever button index it receives.
 */
package apk.install

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

internal class PermissionRationaleAllowListener(
        private val callback: PermissionUtils.OnRationaleListener.ShouldRequest
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.again(true)
    }

}
