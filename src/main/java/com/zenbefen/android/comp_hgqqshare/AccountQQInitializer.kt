/*
 * Registers the QqAccount SDK with SdkRegistry during preInitialize, logging that step, and
 * supplies its own tag for base-class logging.
 */
package com.zenbefen.android.comp_hgqqshare

import ab.SdkRegistry
import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import jc.AppLogger
import x9.QqAccount

/**
 * <p>
 * <b>描述：</b> QQ账号初始化<br/>
 */
class AccountQQInitializer  : BaseInitializer(){

    private val TAG = "AccountQQInitializer"
    override fun logTag(): String {
        return TAG
    }

    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        AppLogger.info("注册QQ sdk")
        SdkRegistry.register(QqAccount)
    }
}
