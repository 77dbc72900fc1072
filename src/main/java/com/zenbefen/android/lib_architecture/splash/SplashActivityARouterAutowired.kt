/*
 * When ARouter injects SplashActivity, copies the launching intent's urlScheme extra into its
 * urlScheme field. A missing extra or a null extras bundle leaves the field's current value.
 */
package com.zenbefen.android.lib_architecture.splash

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SplashActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SplashActivity
    substitute.urlScheme = substitute.intent.extras?.getString("urlScheme", substitute.urlScheme) ?: substitute.urlScheme
  }
}
