package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the QQ Connect SDK's Tencent (the QQ SDK is not served; no QQ app or QQ server is
 * on this host). Calls are logged. A share needs the QQ app: without it the listener gets the
 * SDK's "QQ not installed" error. A login without the QQ app would go to QQ's web login page,
 * which no web engine here can show: the listener gets onCancel.
 */
public class Tencent {

    private static final String TAG = "Tencent";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.i(TAG, "createInstance " + appId);
        return new Tencent(appId, context);
    }

    private boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Always answers onCancel at once and returns 0, even with the QQ app installed; the real SDK
     * opens QQ or its web login page.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, "login " + scope + ": no QQ login service runs on this host");
        listener.onCancel();
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQzone", params, listener);
    }

    private void share(String what, Bundle params, IUiListener listener) {
        Log.i(TAG, what + " " + params);
        if (!isQQInstalled(context)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        // With QQ installed the share still goes nowhere and ends in onCancel; the real SDK hands
        // it to the QQ app.
        Log.i(TAG, what + ": no QQ service runs on this host");
        listener.onCancel();
    }
}
