/*
 * Receives a config map and hands it to ConfigCenter.handleConfigMap after a log line; errors are
 * only logged, and subscribe and complete do nothing.
 */
package com.zenbefen.android.lib_architecture.framework

import jc.AppLogger
import storage.Observer

class ConfigMapObserver : Observer<Map<String, String>> {

    override fun onSubscribe() {

    }

    override fun onComplete() {
    }

    override fun onNext(map: Map<String, String>) {
        AppLogger.info("ConfigCenter", "onNext")
        ConfigCenter.handleConfigMap(map)
    }

    override fun onError(e: Throwable) {
        AppLogger.error("ConfigCenter", e)
    }
}
