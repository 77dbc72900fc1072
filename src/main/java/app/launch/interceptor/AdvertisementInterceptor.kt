/*
 * Shows splash ads as one step of the launch interceptor chain. process loads the splash launches
 * from ConfigCenter and appends them to ConfigCenter.launches. With no launches it passes control
 * on at once. Otherwise it posts showAd, which fills the container with a pager and calls proceed
 * only from the pager's finish callback. process sets container, context and launches, and showAd
 * reads them, so showAd must never run before process.
 */
package app.launch.interceptor

import android.content.Context
import android.view.ViewGroup
import com.zenbefen.android.lib_architecture.interceptor.launcher.custom.CustomSplashPagerLayout
import com.zenbefen.android.lib_architecture.model.Launch
import interceptor.Interceptor
import interceptor.InterceptorRequest
import jc.AppLogger
import com.zenbefen.android.lib_architecture.framework.ConfigCenter

class AdvertisementInterceptor : Interceptor {
    private val TAG = "AdvertisementInterceptor"

    private lateinit var container: ViewGroup
    private lateinit var context: Context
    private var launches: ArrayList<Launch> = ArrayList()

    override fun process(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        AppLogger.info(TAG, "进入启动页广告")
        container = request.container
        context = container.context
        // ConfigCenter.launches below receives this same list, appended on every run of process.
        launches = ConfigCenter.loadSplashLaunches(true)
        ConfigCenter.launches.addAll(launches)
        if (launches.isEmpty()) {
            proceed(request, interceptors, index)
        } else {
            // The post defers building the pager until the container's message queue runs it,
            // after the current work finishes.
            container.post {
                showAd(request, interceptors, index)
            }
        }
    }

    private fun showAd(request: InterceptorRequest, interceptors: List<Interceptor>, index: Int) {
        // Views left by earlier steps are cleared, so the pager alone fills the container.
        container.removeAllViews()
        val splash = CustomSplashPagerLayout(context)
        splash.setLaunchData(launches)
        splash.setupPager(context)
        // The chain continues only through this callback; until it fires, the next interceptor is
        // not reached.
        splash.setOnAdFinishCallback {
            AppLogger.info(TAG, "启动页广告结束")
            proceed(
                request,
                interceptors,
                index
            )
        }

        container.addView(
            splash, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}
