/*
 * Opens the outlink extra through FlutterRouter when it is non-empty, then always finishes, so
 * this activity never stays on screen by itself.
 */
package com.zenbefen.android.lib_architecture.base

import android.app.Activity
import android.os.Bundle
import router.FlutterRouter

/**
 * 桌面快捷方式的入口：打开快捷方式带的链接（extra outlink），然后结束
 */
class ShortcutRouteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val outLink = intent.getStringExtra("outlink")
        if (!outLink.isNullOrEmpty()) {
            FlutterRouter.open(outLink, this)
        }
        finish()
    }
}
