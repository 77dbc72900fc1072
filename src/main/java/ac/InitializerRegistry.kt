package ac

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import jc.AppLogger

/**
 * 同意隐私政策后才能初始化的组件
 *
 * 组件在 preInitialize 中登记；用户同意隐私政策（或已同意过）时 release，
 * 登记的组件各执行一次 initializeInternal。release 之后登记的组件立即执行。
 */
object InitializerRegistry {

    private val pending = mutableListOf<BaseInitializer>()

    private var context: Context? = null

    fun register(initializer: BaseInitializer) {
        val released = synchronized(this) {
            context ?: run {
                pending.add(initializer)
                null
            }
        }
        if (released != null) initializer.initializeInternal(released)
    }

    fun add(initializer: BaseInitializer) = register(initializer)

    /**
     * 隐私政策已同意：执行登记的组件（只执行一次）
     */
    fun release(context: Context) {
        val ready = synchronized(this) {
            if (this.context != null) return
            this.context = context.applicationContext
            pending.toList().also { pending.clear() }
        }
        AppLogger.info("InitializerRegistry", "隐私政策已同意，初始化 ${ready.size} 个组件")
        ready.forEach { it.initializeInternal(context.applicationContext) }
    }
}
