/*
 * Hosts a FlutterBoost page that, on a configuration change that ScreenUtils reports as a screen
 * change, posts the new configuration with the page's url and uniqueId to the
 * "hmasRefreshPlatformWebView" EventBus channel before the base class handles the change. The
 * companion builds the launch Intent on a cached engine with a transparent background, keeping the
 * engine after the activity ends. The companion also recognises the news-detail page by its exact
 * name.
 */
package com.zenbefen.android.mod_flutter.activity.compat

import android.content.Intent
import android.content.res.Configuration
import ic.EventBus
import com.zenbefen.android.mod_flutter.activity.HogeFlutterActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import app.util.ScreenUtils

/**
 * Flutter 折叠屏适配 Activity - 支持屏幕旋转时自动刷新 WebView
 * 继承自 HogeFlutterActivity，并重写 onConfigurationChanged 方法
 */
class HogeFlutterFoldScreenActivity : HogeFlutterActivity() {
    companion object FoldScreenLauncher {
        /**
         * 构建打开该页面的 Intent
         */
        fun createIntent(options: FlutterBoostRouteOptions, arguments: MutableMap<String?, Any>): Intent {
            // The engine is not destroyed with this activity, so the cached engine outlives the
            // page; the route's page name becomes the url and the arguments become the url params.
            return FlutterBoostActivity.CachedEngineIntentBuilder(HogeFlutterFoldScreenActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false).uniqueId(options.uniqueId()).url(options.pageName()).urlParams(arguments).build(
                    FlutterBoost.instance().currentActivity()
                )
        }

        /**
         * 判断是否为新闻详情页面
         */
        fun isNewsDetailPage(pageName: String): Boolean {
            // An exact, case-sensitive comparison with the single constant below.
            return pageName == PAGE_NEWS_DETAIL
        }

        /**
         * 常量：新闻详情页面名称
         */
        private const val PAGE_NEWS_DETAIL = "f_news_detail"
    }

    /**
     * 会在因横竖屏转换 或 语言变化的时候，被回调到
     * @param newConfig configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only screen-related changes post the event; any other configuration change, such as a
        // language change, goes straight to the base class.
        if (ScreenUtils.isScreenChanged(
                context,
                newConfig
            )
        ) {
            // 屏幕配置发生变化时通知 Flutter 刷新平台 WebView
            EventBus.channel("hmasRefreshPlatformWebView", Map::class.java, null).postValue(
                mapOf(
                    "configuration" to newConfig,
                    "url" to url,
                    "uniqueId" to uniqueId,
                )
            )
        }

        // Called after the event is posted, so the event always goes out before the base handling
        // runs.
        super.onConfigurationChanged(newConfig)
    }
}
