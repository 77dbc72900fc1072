package com.zenbefen.android.comp_geyan

import ac.InitializerRegistry
import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer

/**
 * <p>
 * <b>描述：</b> bugly 异常日志收集组件初始化<br/>
 */
class BuglyInitializer : BaseInitializer() {

    /**
     * Bugly is not started here; the real setup is deferred to a separate initializer handed to
     * InitializerRegistry.
     */
    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        InitializerRegistry.register(BuglyInitializerAfterPrivacy())
    }


}
