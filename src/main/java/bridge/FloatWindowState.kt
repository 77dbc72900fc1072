/*
 * Holds a process-wide boolean flag in LiveData, starting at false, and provides
 * location-permission checks and requests. setEnabled posts asynchronously, so isEnabled can still
 * return the old value until the main thread applies the post. observe registers a wrapper that
 * forwards every change and removes itself after the first true.
 */
package bridge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.PermissionUtils
import com.zenbefen.android.lib_base.base.BaseApplication
import permission.PermissionGroups

class FloatWindowState {
    companion object {
        private val liveData = MutableLiveData<Boolean>(false)

        /**
         * Comparing with true turns a null value into false.
         */
        fun isEnabled(): Boolean = liveData.value == true

        fun setEnabled(enabled: Boolean) {
            // postValue applies on the main thread later; several posts before that dispatch
            // deliver only the last value.
            liveData.postValue(enabled)
        }

        /**
         * 每次变化都回调，值为 true 时自动解除
         */
        fun observe(observer: Observer<Boolean>) {

            // 值为 true 后自动移除自身的代理
            val oneShotObserver = object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {
                    observer.onChanged(t)
                    if (t == true) {
                        liveData.removeObserver(this)
                    }
                }
            }

            // observeForever must be called on the main thread, and because a value is already
            // held the wrapper receives it at once: if the flag is already true, the observer
            // fires once and is removed immediately.
            liveData.observeForever(oneShotObserver)
        }

        /**
         * 是否已有定位权限（Flutter 取定位信息前检查）
         */
        fun isGranted(): Boolean =
            PermissionGroups.hasPermissions(BaseApplication.getInstance(), PermissionGroups.locationPermissions())

        /**
         * 申请定位权限，结果（是否全部授予）交给 [callback]
         */
        fun request(callback: (Boolean) -> Unit) {
            // granted is true only when every requested location permission was granted.
            PermissionUtils.permission(*PermissionGroups.locationPermissions())
                .callback(PermissionUtils.SingleCallback { granted, _, _, _ -> callback(granted) })
                .request()
        }
    }
}
