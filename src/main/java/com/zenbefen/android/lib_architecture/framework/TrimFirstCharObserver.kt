/*
 * Drops the first character of each received string and stores the rest as
 * ConfigCenter.newsVersion.
 */
package com.zenbefen.android.lib_architecture.framework

import storage.Observer

class TrimFirstCharObserver : Observer<String> {

    override fun onSubscribe() {

    }

    override fun onNext(t: String) {
        // Strings of length 0 or 1 are ignored, leaving newsVersion unchanged; for example, "v12"
        // becomes "12".
        if (t.length > 1) {
            ConfigCenter.apply {
                newsVersion = t.substring(1, t.length)
            }
        }
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}
