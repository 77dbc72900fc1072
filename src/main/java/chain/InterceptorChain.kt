/*
 * Runs the startup steps in turn, then signals navigation through LiveData. The list is shared
 * state: add fills it, execute copies it and hands the copy to the first step, and finish sets
 * navigate to true. Observers get that signal through observe, and clear resets both the steps and
 * the signal between runs.
 */
package chain

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import interceptor.Interceptor
import interceptor.InterceptorRequest

/**
 * 启动事件链
 *
 * 后加入的步骤先执行（最后加入的低版本启动页最先显示，最先加入的广告最后显示）；
 * 最后一步完成后通知观察者跳转（true）。
 */
object InterceptorChain {

    private val interceptors = mutableListOf<Interceptor>()

    private val navigate = MutableLiveData<Boolean?>()

    fun add(interceptor: Interceptor) {
        // Inserting at index 0 reverses the order: adding A and then B gives [B, A], so B runs
        // first.
        interceptors.add(0, interceptor)
    }

    /**
     * 清空步骤，并重置上次流程的结束状态
     */
    fun clear() {
        interceptors.clear()
        // LiveData replays its last value to new observers, so resetting to null stops a new
        // observer from acting on the previous run's true.
        navigate.value = null
    }

    fun observe(owner: LifecycleOwner, observer: (Boolean?) -> Unit) {
        navigate.observe(owner) { observer(it) }
    }

    fun execute(request: InterceptorRequest) {
        // A copy, so steps added or cleared during a run do not change the list being walked.
        val steps = interceptors.toList()
        // With no steps the flow finishes at once. Otherwise the first step gets the whole list
        // and index 0 to carry on from.
        if (steps.isEmpty()) finish(request) else steps[0].process(request, steps, 0)
    }

    /**
     * 流程结束：移除系统启动动画，通知跳转
     */
    fun finish(request: InterceptorRequest) {
        // screen may be null, and then only the navigation signal is sent.
        request.screen?.remove()
        navigate.value = true
    }
}
