/*
 * Installs QrDecoder as QrUtil's decoder in the pre-initialize step, so code reading
 * QrUtil.decoder gets QrDecoder.
 */
package com.zenbefen.android.comp_scan

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import apk.install.QrUtil
import scanner.QrDecoder

class ScanInitializer : BaseInitializer(){
    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        QrUtil.decoder = QrDecoder
    }
}
