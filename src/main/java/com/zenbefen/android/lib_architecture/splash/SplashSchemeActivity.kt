package com.zenbefen.android.lib_architecture.splash

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 启动页（scheme）
 */
@Route(path = "/launcher/splashScheme")
class SplashSchemeActivity : SplashActivity()
