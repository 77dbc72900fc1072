/*
 * Page-container lifecycle hooks with empty defaults; the back-key hook defaults to not handled.
 */
package lifecycle

/**
 * Flutter 页面容器的生命周期监听；返回键 onBackPressed 返回 true 表示已处理
 */
interface LifecycleListener {
    fun onCreate() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onBackPressed(): Boolean = false
}
