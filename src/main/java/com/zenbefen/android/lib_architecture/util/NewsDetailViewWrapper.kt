package com.zenbefen.android.lib_architecture.util

import android.content.Context
import android.widget.FrameLayout

/**
 * 正文中原生控件（如播放器）的外层容器，放在网页正文的对应位置上。
 */
class NewsDetailViewWrapper(context: Context) : FrameLayout(context)
