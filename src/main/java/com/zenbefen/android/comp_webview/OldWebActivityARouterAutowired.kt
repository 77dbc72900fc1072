/*
 * Copies the activity's launch extras into its autowired fields, reading each from the key with
 * the same name. Every read passes the field's current value as the default, so a missing extra
 * keeps the initializer value; url is the exception and is assigned only when present. Ints and
 * floats come from getIntExtra and getFloatExtra. Strings come from the extras bundle, with an
 * elvis fallback for a null bundle or a null value.
 */
package com.zenbefen.android.comp_webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * inject expects an OldWebActivity; any other target fails the cast.
 */
class `OldWebActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OldWebActivity
    // With no url extra, the lateinit url stays unset.
    substitute.intent.extras?.getString("url")?.let { substitute.url = it }
    substitute.widthPercent = substitute.intent.getFloatExtra("widthPercent", substitute.widthPercent)
    substitute.heightPercent = substitute.intent.getFloatExtra("heightPercent", substitute.heightPercent)
    substitute.customWidth = substitute.intent.getIntExtra("customWidth", substitute.customWidth)
    substitute.customHeight = substitute.intent.getIntExtra("customHeight", substitute.customHeight)
    substitute.customPosition = substitute.intent.extras?.getString("customPosition", substitute.customPosition) ?: substitute.customPosition
    substitute.pageTransition = substitute.intent.extras?.getString("pageTransition", substitute.pageTransition) ?: substitute.pageTransition
    substitute.uniqueSign = substitute.intent.extras?.getString("uniqueSign", substitute.uniqueSign) ?: substitute.uniqueSign
    // A title extra stored as null keeps the current title through the elvis fallback.
    substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    substitute.hiddenTitle = substitute.intent.getIntExtra("hiddenTitle", substitute.hiddenTitle)
    substitute.forbiddenLeftSlid = substitute.intent.getIntExtra("forbiddenLeftSlid", substitute.forbiddenLeftSlid)
    substitute.hideTopView = substitute.intent.getIntExtra("hideTopView", substitute.hideTopView)
    substitute.hiddenFullButton = substitute.intent.getIntExtra("hiddenFullButton", substitute.hiddenFullButton)
    substitute.showShareButton = substitute.intent.getIntExtra("showShareButton", substitute.showShareButton)
    substitute.showOutlinkMenu = substitute.intent.getIntExtra("showOutlinkMenu", substitute.showOutlinkMenu)
    substitute.showProgress = substitute.intent.getIntExtra("showProgress", substitute.showProgress)
    substitute.progressColor = substitute.intent.extras?.getString("progressColor", substitute.progressColor) ?: substitute.progressColor
    substitute.hgWebShareTitle = substitute.intent.extras?.getString("hgWebShareTitle", substitute.hgWebShareTitle) ?: substitute.hgWebShareTitle
    substitute.hgWebShareContentUrl = substitute.intent.extras?.getString("hgWebShareContentUrl", substitute.hgWebShareContentUrl) ?: substitute.hgWebShareContentUrl
    substitute.hgWebShareImgUrl = substitute.intent.extras?.getString("hgWebShareImgUrl", substitute.hgWebShareImgUrl) ?: substitute.hgWebShareImgUrl
    substitute.hgWebShareBrief = substitute.intent.extras?.getString("hgWebShareBrief", substitute.hgWebShareBrief) ?: substitute.hgWebShareBrief
    substitute.navBarColor = substitute.intent.extras?.getString("navBarColor", substitute.navBarColor) ?: substitute.navBarColor
    substitute.showStatusBar = substitute.intent.getIntExtra("showStatusBar", substitute.showStatusBar)
  }
}
