/*
 * Receives a config map read from cache, logs success and hands the map to
 * ConfigCenter.handleConfigMap; errors are only logged, and subscribe and complete do nothing.
 */
package com.zenbefen.android.lib_architecture.framework

import jc.AppLogger
import storage.Observer

class CacheConfigObserver : Observer<Map<String, String>> {
    override fun onSubscribe() {}

    override fun onNext(map: Map<String, String>) {
        AppLogger.info("ConfigCenter", "从缓存读取配置文件信息 ---- 成功")
        ConfigCenter.handleConfigMap(map)
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        AppLogger.error("ConfigCenter", e)
    }
}
