/*
 * Fills NewsDetailActivity's customParameter and pageSign from the launching intent's extras when
 * ARouter injects it; a missing extra, or a missing extras bundle, keeps the field's current
 * value.
 */
package com.zenbefen.android.mod_newsdetail

import com.alibaba.android.arouter.facade.template.ISyringe

class `NewsDetailActivity$$ARouter$$Autowired`: ISyringe {
  override fun inject(target: Any) {
    val substitute = target as NewsDetailActivity
    substitute.customParameter = substitute.intent.extras?.getString("hmas_page_custom_parameter", substitute.customParameter) ?: substitute.customParameter
    substitute.pageSign = substitute.intent.extras?.getString("hmas_page_sign", substitute.pageSign) ?: substitute.pageSign
  }
}
