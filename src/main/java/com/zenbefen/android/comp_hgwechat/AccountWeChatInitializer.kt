/*
 * Hands the AccountWeChat singleton to SdkRegistry during preInitialize and supplies its own log
 * tag.
 */
package com.zenbefen.android.comp_hgwechat

import ab.SdkRegistry
import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer

/**
 * <p>
 * <b>描述：</b> 微信账号初始化<br/>
 */
class AccountWeChatInitializer : BaseInitializer() {

    private val TAG = "AccountWeChatInitializer"
    override fun logTag(): String {
        return TAG
    }

    override fun preInitialize(context: Context) {
        SdkRegistry.register(AccountWeChat)
    }
}
