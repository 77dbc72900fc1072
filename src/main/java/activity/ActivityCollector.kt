package activity

import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 页面收集器：启动页之上打开的页面（如隐私政策里的链接页）
 */
object ActivityCollector {

    /**
     * 关闭启动页之上的所有页面
     */
    fun finishAll() {
        BaseApplication.getInstance().finishAllSecondActivity()
    }
}
