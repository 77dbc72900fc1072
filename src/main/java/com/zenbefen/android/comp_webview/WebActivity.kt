/*
 * Exposes the SDK web activity unchanged under router path /web/Default.
 */
package com.zenbefen.android.comp_webview

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenbefen.android.hoowebsdk.webactivity.HooWebActivity

@Route(path = "/web/Default")
class WebActivity : HooWebActivity()
