/*
 * Shows a fixed low-version splash layout across the whole container, then continues the launch
 * chain once a delay of 400 passes through DelayedAction. Both adding the layout and the later
 * proceed call are posted to the container.
 */
package app.launch.interceptor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.databinding.HomeAdapteLowVersionSplashBinding
import apk.install.DelayedAction
import interceptor.Interceptor
import interceptor.InterceptorRequest

class LowVersionSplashInterceptor : Interceptor {
    override fun process(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        val container = request.container
        val context = container.context
        // Inflating and adding the splash is deferred through post rather than done inside
        // process.
        container.post { addLowVersionSplash(context, container, request, interceptors, index) }
    }

    /**
     * 增加低版本启动页
     */
    private fun addLowVersionSplash(
        context: Context,
        container: ViewGroup,
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        // Inflated with no parent and without attaching, so the addView call below supplies the
        // full-size layout params.
        val adapteSplashLayoutBinding = DataBindingUtil.inflate<HomeAdapteLowVersionSplashBinding>(
            LayoutInflater.from(context),
            R.layout.home_adapte_low_version_splash,
            null,
            false
        )
        container.addView(adapteSplashLayoutBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // proceed is posted back to the container, so the next interceptor runs through the
        // container's queue whatever thread the scheduled action calls back on. The splash view is
        // not removed here.
        DelayedAction().schedule({
            container.post {
                proceed(request, interceptors, index)
            }
        }, 400)
    }
}
