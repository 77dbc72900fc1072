/*
 * Issues app API calls whose endpoints come from the main config.
 */
package network

import apk.install.CacheCleaner
import app.util.JsonUtils
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.Api
import com.zenbefen.android.lib_architecture.model.VersionUpdateBean
import db.HttpClient

/**
 * 接口请求
 */
object HttpRequester {

    /**
     * 版本检查：主配置 api 中的 checkVersion 接口；没有配置时交给 onError
     */
    fun checkVersion(onNext: (VersionUpdateBean) -> Unit, onError: (Throwable) -> Unit) {
        // The checkVersion node is looked up in the main config's api section and parsed as Api. A
        // missing config, node or inner api ends in onError.
        val apiX = ConfigCenter.mainJson?.api?.let { JsonUtils.findNode(it, "checkVersion") }
            ?.let { JsonUtils.fromJson(it, Api::class.java).api }
        if (apiX == null) {
            onError(IllegalStateException("no checkVersion api in the main config"))
            return
        }
        // The url joins host and path; the method defaults to GET, and no parameters are sent.
        HttpClient.requestTyped(
            CacheCleaner.joinPath(apiX.host, apiX.path),
            apiX.method ?: "GET",
            emptyMap(),
            VersionUpdateBean::class.java,
            onNext,
            onError
        )
    }
}
