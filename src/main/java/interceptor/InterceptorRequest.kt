package interceptor

import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * 启动流程的请求：各步骤往 [container] 里放自己的页面；
 * 由系统启动动画开始时带上 [screen]，流程结束时移除它。
 */
class InterceptorRequest(val container: ViewGroup, val screen: SplashScreenViewProvider? = null)
