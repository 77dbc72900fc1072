/*
 * Starts the push SDK through PushSdk.initialize inside initializeInternal, after the base class
 * step, logging one line before and one after the call.
 */
package com.zenbefen.android.comp_getuipush

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import da.PushSdk
import jc.AppLogger as Logger

/*
* 个推初始化-同意隐私
*/
class GetuiInitializerAfterPrivacy : BaseInitializer() {
    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)

        Logger.log("个推初始化 --- start ---")
        PushSdk.initialize(context)// 初始化个推
        Logger.log("个推初始化 --- end ---")
    }
}
