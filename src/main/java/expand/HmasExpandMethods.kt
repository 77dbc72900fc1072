/*
 * Forwards named host methods from the mini-program side to the IHooExpandMethod service looked up
 * in ServiceRegistrar. It also creates home-screen shortcuts through DravoNorFunctionUtil.
 */
package expand

import android.app.Activity
import com.zenbefen.android.lib_architecture.framework.HooAidlCallback
import com.zenbefen.android.lib_architecture.interfaces.IHooExpandMethod
import dravonor.DravoNorFunctionUtil
import jc.AppLogger
import vb.ServiceRegistrar

/**
 * 小程序模块调用宿主的扩展方法：交给登记的 IHooExpandMethod 服务（DravoNorInitializer 登记），
 * 结果经 callback 返回
 */
object HmasExpandMethods {

    /**
     * params defaults to an empty string and callback to one that drops the result, so a
     * fire-and-forget call needs only a name.
     */
    fun send(
        name: String,
        params: String = "",
        callback: HooAidlCallback = object : HooAidlCallback.Stub() {
            override fun callback(callback: String?) {
            }
        }
    ) {
        val service = ServiceRegistrar.get(IHooExpandMethod::class.java)
        // With no registered service the call is only logged and the callback is never invoked.
        if (service == null) {
            AppLogger.warn("HmasExpandMethods", "no expand method service for $name")
            return
        }
        service.callDravoNorExpandMethod(name, params, callback)
    }

    fun createShortcut(activity: Activity, bodyInfo: String) {
        DravoNorFunctionUtil.createShortCut(activity, bodyInfo)
    }
}
