/*
 * Stand-in for BGA QR code's ScanBoxView (cn.bingoogolapple:bga-qrcode-zxing is not served): the box over
 * the camera preview and its tip text. Only the tip text is kept; the box is a plain view.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    private String mTipText;

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }
}
