/*
 * Stores the received string as ConfigCenter.themeDownloadUrl and only then calls
 * updateThemeConfig, so the update sees the new URL; errors are ignored.
 */
package com.zenbefen.android.lib_architecture.framework

import storage.Observer

class ThemeInfoObserver : Observer<String> {

    override fun onSubscribe() {

    }

    override fun onNext(t: String) {
        ConfigCenter.apply {
            themeDownloadUrl = t
            updateThemeConfig()
        }
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}
