/*
 * Supplies the factory Flutter uses to build the native news/web view. Each create call builds a
 * PlatformWebView wired to FlutterBoost's Dart executor, and links opened inside the page go to
 * FlutterRouter.push with that view's context.
 */
package platformview

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory as FlutterPlatformViewFactory
import router.FlutterRouter

/**
 * Flutter 平台视图的工厂
 */
object PlatformViewFactories {

    /** Dart 端创建新闻/网页视图时用的视图类型 */
    const val WEB_VIEW_TYPE = "hmas_native_news_webview"

    /**
     * 新闻详情/网页视图：PlatformWebView，页面内点开的链接交给 FlutterRouter
     */
    class PlatformViewFactory : FlutterPlatformViewFactory(StandardMessageCodec.INSTANCE) {

        /**
         * The id the factory is registered under; Dart-side views ask for it by this same string.
         */
        val viewType: String = WEB_VIEW_TYPE

        override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
            @Suppress("UNCHECKED_CAST")
            val params = (args as? Map<String, Any?>) ?: emptyMap()
            return PlatformWebView(context, messenger(), viewId, params) { urlLink ->
                FlutterRouter.push(urlLink, context, null)
            }
        }

        /**
         * Read on every create call from FlutterBoost's shared engine, so that engine has to exist
         * before Flutter asks for a view.
         */
        private fun messenger() = com.idlefish.flutterboost.FlutterBoost.instance().engine.dartExecutor
    }
}
