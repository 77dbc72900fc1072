/*
 * An initializer whose pre-initialization step logs a message and then registers the Weibo SDK
 * configuration with SdkRegistry; logTag supplies its fixed tag.
 */
package com.zenbefen.android.comp_weibo

import android.content.Context

import com.zenbefen.android.lib_base.base.BaseInitializer

import ab.SdkRegistry
import jc.AppLogger
import la.SdkConfig

class AccountWeiboInitializer : BaseInitializer() {

    private val TAG = "AccountWeiboInitializer"

    override fun preInitialize(context: Context) {
        AppLogger.log("注册微博 sdk")
        // 注册微博 sdk
        SdkRegistry.register(SdkConfig.weibo)
    }

    override fun logTag(): String {
        return TAG
    }
}
