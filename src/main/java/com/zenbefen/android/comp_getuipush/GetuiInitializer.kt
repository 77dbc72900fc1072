/*
 * Before full initialization, hands a new PushTokenListener to PushRegistry, then registers
 * GetuiInitializerAfterPrivacy with InitializerRegistry so that SDK startup runs as a separate
 * initializer step.
 */
package com.zenbefen.android.comp_getuipush

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import hc.PushRegistry
import ac.InitializerRegistry

class GetuiInitializer : BaseInitializer() {
    override fun preInitialize(context: Context) {
        super.preInitialize(context)

        //设置获取push cid监听者
        setOnGetPushTokenListener()

        //注册启动器
    InitializerRegistry.register(GetuiInitializerAfterPrivacy())
    }

    private fun setOnGetPushTokenListener(){
       PushRegistry.setPushTokenListener(PushTokenListener())
    }
}
