/*
 * Starts the background config requests and then plays the theme's splash animation before
 * continuing the launch chain. The advert cache, update check, dynamic config and home ad requests
 * fire on every run, before any check, so they run whether or not the animation plays. The
 * animation plays only when a theme config and download URL exist and the PAG file loads. In every
 * other case the chain continues at once. A listener removes the animation view when it ends and
 * calls proceed from there.
 */
package app.launch.interceptor

import android.text.TextUtils
import android.view.ViewGroup
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import jc.AppLogger
import interceptor.Interceptor
import interceptor.InterceptorRequest
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGView

class SplashInterceptor : Interceptor {
    private val TAG = "SplashInterceptor"

    override fun process(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        val contentLayout = request.container

        val config = ConfigCenter
        val themeConfig = config.themeConfig
        // Both values are read before the requests below are issued.
        val themeDownloadUrl = config.themeDownloadUrl

        config.requestAdvertCache()

        config.requestCheckUpdateConfig()

        config.requestDynamicConfigUpdate()

        config.requestHomeAd()

        // A null theme config or an empty download URL skips the animation.
        if (themeConfig == null || TextUtils.isEmpty(themeDownloadUrl)) {
            proceed(request, interceptors, index)
        } else {
            // A download URL of "/t" and a splash name of "s.pag" give "/t/image/s.pag".
            val splashPathUrl = (themeDownloadUrl + File.separator + "image" + File.separator
                    + themeConfig.animation.splash)
            val pagFile = PAGFile.Load(splashPathUrl)
            AppLogger.debug(TAG, "splash文件路径:" + pagFile)
            // PAGFile.Load gives null when the file cannot be loaded, and the chain then continues
            // without an animation.
            if (pagFile == null) {
                proceed(request, interceptors, index)
            } else {
                val context = contentLayout.context
                val pagView = PAGView(context)
                pagView.setScaleMode(3)
                pagView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                pagView.setComposition(pagFile)
                contentLayout.addView(pagView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // The listener keeps the interceptor and the chain arguments so it can call
                // proceed once the animation ends.
                pagView.addListener(
                    SplashAnimationListener(
                        contentLayout,
                        pagView,
                        this,
                        request,
                        interceptors,
                        index
                    )
                )
                pagView.play()
            }
        }
    }

    /**
     * Holds the view and chain state needed to remove the animation and continue when playback
     * ends.
     */
    class SplashAnimationListener(
        private val contentLayout: ViewGroup,
        private val pagView: PAGView,
        private val splashInterceptor: SplashInterceptor,
        private val request: InterceptorRequest,
        private val interceptors: List<Interceptor>,
        private val index: Int
    ) : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {}

        /**
         * The stored view is removed rather than the nullable parameter, and the chain then
         * continues. Only this callback continues; start, cancel, repeat and update do nothing.
         */
        override fun onAnimationEnd(pagView: PAGView?) {
            contentLayout.removeView(this.pagView)
            splashInterceptor.proceed(request, interceptors, index)
        }

        override fun onAnimationCancel(pagView: PAGView?) {}

        override fun onAnimationRepeat(pagView: PAGView?) {}

        override fun onAnimationUpdate(pagView: PAGView?) {}
    }
}
