/*
 * A base detail-page MVVM activity that, after normal creation, turns the window's decor view
 * grayscale when the theme config in ConfigCenter has type "GRAY".
 */
package com.zenbefen.android.lib_architecture.base

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

import com.zenbefen.android.lib_architecture.framework.ConfigCenter

import app.util.ScreenUtils

abstract class BaseDetailMvvmActivity<T : ViewDataBinding, V : ViewModel> : BaseMvvmActivity<T, V>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //详情页灰度化处理
        val themeConfig = ConfigCenter.themeConfig
        if (themeConfig != null && themeConfig.type == "GRAY") {
            themeConfig.validRange?.let {
                //以global为优先
                val global = it.global
                // A global value of 1 skips this detail-page check. Any other value, or none, lets
                // detailPage == 1 alone turn on grayscale.
                if (global == null || global != 1) {
                    if (it.detailPage == 1) {
                        ScreenUtils.applyGrayScale(window.decorView)
                    }
                }
            }
        }
    }
}
