/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent hand the incoming intent to the
 * IWXAPI, which calls back onReq or onResp. A request carrying extension info is parsed for a
 * link, which is opened through the splash route or the Flutter router. Responses go to the login
 * handler, the SDK callback or the event dispatcher. Every response ends the activity, as does an
 * intent the API does not accept in onCreate.
 */
package com.zenbefen.android.qinghaisjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.comp_hgwechat.AccountWeChat;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.qinghaisjy.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ab.SdkRegistry;
import com.alibaba.android.arouter.launcher.ARouter;
import jc.AppLogger;
import router.FlutterRouter;
import xb.EventDispatcher;
import y9.AuthResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created and registered in onCreate; onNewIntent relies on it already being set.
     */
    public IWXAPI api;

    /**
     * 从extInfo中获取跳转的目标连接
     *
     * @param extInfo 微信小程序sdk返回的extinfo
     * @return 解析出来的路由连接
     */
    public final String extractLink(String extInfo) {
        // A null or empty extInfo gives null, which the caller treats as "no link".
        if (TextUtils.isEmpty(extInfo) || TextUtils.isEmpty("artLink") || TextUtils.isEmpty("link")) {
            return null;
        }

        try {
            JSONObject extInfoJo = new JSONObject(extInfo);
            // Stays "" when neither key is present, so valid JSON without a link returns "" rather
            // than null. "link" wins over "artLink": {"link":"a","artLink":"b"} gives "a".
            String link = "";
            if (extInfoJo.has("link")) {
                link = extInfoJo.getString("link");
            } else if (extInfoJo.has("artLink")) {
                link = extInfoJo.getString("artLink");
            }
            return link;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.Companion.log("WXEntryActivity", "onCreate");
        api = WXAPIFactory.createWXAPI(this, AccountWeChat.INSTANCE.getAppId(), true);
        api.registerApp(AccountWeChat.INSTANCE.getAppId());
        try {
            // handleIntent dispatches to onReq or onResp; when it returns false nothing was
            // handled, so the activity closes itself.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            AppLogger.Companion.log("WXEntryActivity", "exception occurred when handleIntent in onCreate menthod");
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.Companion.log("WXEntryActivity", "onNewIntent: " + intent);
        // Keeps getIntent() in step with the latest intent delivered to this running instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.Companion.log("WXEntryActivity", "onReq: " + req);
        //认为是小程序调起程序的回调
        if (req.getType() == 4 && req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showMessageReq = (ShowMessageFromWX.Req) req;
            String extInfo = showMessageReq.message.messageExt;
            AppLogger.Companion.log("WXEntryActivity", "extInfo: " + extInfo);
            String link = extractLink(extInfo);
            if (!TextUtils.isEmpty(link)) {
                // A count of 1 means this activity is the only one alive, so the app starts
                // through the splash scheme route with the link as "urlScheme"; otherwise the
                // running app opens the link directly.
                if (BaseApplication.application.getActivityCount() == 1) {
                    ARouter.getInstance().build("/launcher/splashScheme")
                            .withString("urlScheme", link)
                            .withTransition(R.anim.alpha_in_normal, R.anim.alpha_out_normal)
                            .navigation(this);
                } else {
                    FlutterRouter.INSTANCE.open(link, this);
                }
            }
            // Only requests matching the check above close the activity here; other requests leave
            // it open.
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.Companion.log("WXEntryActivity", "onResp: " + resp);
        // Only errCode 0 reaches a handler: a SendAuth response goes to the login handler, and any
        // other success invokes the registered SDK callback with true.
        if (resp.errCode == 0) {
            if (resp instanceof SendAuth.Resp) {
                //登录
                AuthResultHandler.INSTANCE.handle((SendAuth.Resp) resp);
            } else {
                SdkRegistry.Callbacks.callback().invoke(true);
            }
        }

        // Checked apart from errCode, so this dispatch also happens for failed responses of this
        // type.
        if (resp.getType() == 19) {
            //小程序回调通知
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            final String extraData = launchMiniProgramResp.extMsg;
            AppLogger.Companion.log("WXEntryActivity", "weixin : weixin_launch_mini_program : " + extraData);
            EventDispatcher.INSTANCE.dispatch("WeChat", this, resp);
        }
        // Always finishes, whatever the response type or result.
        finish();
    }
}
