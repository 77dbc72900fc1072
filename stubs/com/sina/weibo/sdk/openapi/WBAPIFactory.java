package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Stand-in for the Weibo SDK's WBAPIFactory (the Weibo SDK is not served; no Weibo app or server
 * is on this host). Calls are logged. isWBAppInstalled asks the package manager for the Weibo app.
 * A sign-in without the Weibo app would go to Weibo's web page, which no web engine here can show:
 * the listener gets onCancel. A share is handed to no one (no Weibo app) and is only logged.
 */
public final class WBAPIFactory {

    private static final String TAG = "WBAPI";

    private WBAPIFactory() {}

    public static IWBAPI createWBAPI(Context context) {
        final Context app = context.getApplicationContext();
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                Log.i(TAG, "registerApp " + authInfo.getAppKey());
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    app.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                Log.i(TAG, "authorize: no Weibo sign-in service runs on this host");
                // Answers onCancel at once, on the caller's thread, even when the Weibo app is
                // installed; the real SDK opens the Weibo app or its web sign-in page.
                listener.onCancel();
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                // Only logs: the listener-free call hands nothing on, where the real SDK passes
                // the message to the Weibo app.
                Log.i(TAG, "shareMessage: no Weibo app on this host");
            }
        };
    }
}
