/*
 * Dialog click listener that abandons the pending permission request by calling again(false),
 * whichever button index it receives.
 */
package apk.install

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

internal class PermissionRationaleDenyListener(
        private val callback: PermissionUtils.OnRationaleListener.ShouldRequest
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.again(false)
    }

}
